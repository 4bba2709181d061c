/*
 * Holds one game record and converts it to a GamesItemUiModel. toGameUIItemModel passes the title,
 * the mobileSquare thumbnail, the subcategory title and the comma-split thumbList to the
 * constructor, then fills the remaining display fields as strings. Missing thumbnails become empty
 * strings.
 */
package com.dornenix.vidly.models.games.gamecategory

import com.dornenix.vidly.models.games.uimodel.GamesItemUiModel
import com.dornenix.vidly.showLog

data class GamesCategoryJsonDataX(
    val active: Boolean,
    val ageRating: Int,
    val categoryId: Int,
    val categoryTitle: String,
    val subcategoryTitle: String,
    val createdAt: String,
    val description: String,
    val downloads: Int,
    val free: Boolean,
    val gameCode: String,
    val gameThumbnailList: GameThumbnailList?,
    val genreId: Any,
    val id: Int,
    val image: String,
    val isActive: Boolean,
    val isFree: Int,
    val isLeaderboard: Int,
    val ituneUrl: String,
    val plays: Int,
    val playstoreUrl: String,
    val priority: Int,
    val shares: Int,
    val stars: Int,
    val subcategoryId: Int,
    val thumbList: String?,
    val title: String,
    val updatedAt: String,
    val webUrl: String
){
    fun toGameUIItemModel(): GamesItemUiModel {
        return GamesItemUiModel(title,getGameThumnbNailFullUrl(),subcategoryTitle,getScreenShotList()).apply {
            // Numbers are turned into text here; this@GamesCategoryJsonDataX picks this record's
            // values where the model has same-named properties, such as stars.
            stars = this@GamesCategoryJsonDataX.stars.toString()
            downloads = this@GamesCategoryJsonDataX.downloads.toString()
            bgDetailImgage = this@GamesCategoryJsonDataX.gameThumbnailList?.mobileHorizontal?:""
            uigameCode = gameCode
            // An ageRating of 12 becomes "12+".
            ageRAting = "$ageRating+"
            categryTitle = categoryTitle
            subCategoryTitle = subcategoryTitle
        }

    }

    fun getGameThumnbNailFullUrl(): String {
       // Gives an empty string when gameThumbnailList or its mobileSquare is null.
       return this.gameThumbnailList?.mobileSquare?:""
    }

    fun getScreenShotList():List<String>{
        val list = mutableListOf<String>()
        showLog(thumbList?:"","gameslistImages")
        // "a.jpg,b.jpg" gives two entries and null gives none, but an empty thumbList gives one
        // empty entry.
        list.addAll(thumbList?.split(",")?: emptyList())
        return list
    }

}
