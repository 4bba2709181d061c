/*
 * Maps one response section to a UI category by converting every item of each playlist, in
 * playlist order, into a UI item.
 */
package com.dornenix.vidly.models.games.gamecategory

import com.dornenix.vidly.models.games.uimodel.GamesCategoryUiModel
import com.dornenix.vidly.models.games.uimodel.GamesItemUiModel

data class GamesCategoryJsonRespData(
        val playLists: List<GamesCategoryJsonPlayLists>,
        val sectionId: Int,
        val sectionName: String,
        val sectionType: String) {

    // Flattens the items of all playlists in this section into one UI category.
    fun toGameCategoryModel(): GamesCategoryUiModel {
        val listItemGame = ArrayList<GamesItemUiModel>()
        playLists.forEach { playList ->
            playList.dataList.forEach {
                listItemGame.add(it.data.toGameUIItemModel())
            }
        }
        // The numeric section id becomes the string category id, so 12 becomes "12". An empty
        // playlist list yields a category with no items.
        return GamesCategoryUiModel(sectionId.toString(), sectionName, listItemGame)
    }
}
