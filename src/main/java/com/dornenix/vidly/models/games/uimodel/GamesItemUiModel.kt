/*
 * Defines a game item for the UI that can pass through Android Parcels. Four values come in
 * through the constructor, and seven mutable strings are set afterwards and default to empty.
 * writeToParcel writes all eleven values in a fixed order. The Creator, exposed as CREATOR, reads
 * them back in that same order: it rebuilds the object with the constructor and then assigns the
 * body properties. The companion also builds sample items.
 */
package com.dornenix.vidly.models.games.uimodel

import android.os.Parcel
import android.os.Parcelable

data class GamesItemUiModel(
        val title: String,
        val imgUrl: String,
        val actionName: String,
        val listOfScreenShots: List<String>) : Parcelable {
    /**
     * These body properties are not part of the data class's equals, hashCode, copy or toString.
     * Two items that differ only here therefore compare equal, and copy() resets these properties
     * to empty.
     */
    var stars: String = ""
    var downloads: String = ""
    var bgDetailImgage: String = ""
    var uigameCode: String = ""
    var ageRAting: String = ""
    var categryTitle: String = ""
    var subCategoryTitle: String = ""

    /**
     * The four constructor fields, then the seven body properties. The order here must match the
     * reads in createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(imgUrl)
        parcel.writeString(actionName)
        // This is paired with createStringArrayList on the read side, so the screenshots come back
        // as an ArrayList.
        parcel.writeStringList(listOfScreenShots)
        parcel.writeString(stars)
        parcel.writeString(downloads)
        parcel.writeString(bgDetailImgage)
        parcel.writeString(uigameCode)
        parcel.writeString(ageRAting)
        parcel.writeString(categryTitle)
        parcel.writeString(subCategoryTitle)
    }

    override fun describeContents(): Int {
        // Returns 0 because the parcel carries only strings, with no file descriptors.
        return 0
    }

    class Creator : Parcelable.Creator<GamesItemUiModel> {
        override fun createFromParcel(parcel: Parcel): GamesItemUiModel {
            // Reads follow the write order. The !! holds because every field is non-null when
            // written.
            return GamesItemUiModel(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.createStringArrayList()!!).apply {
                // These values are assigned inside apply because they are not constructor
                // parameters. The reads must still run after the four constructor reads to keep
                // the parcel order.
                stars = parcel.readString()!!
                downloads = parcel.readString()!!
                bgDetailImgage = parcel.readString()!!
                uigameCode = parcel.readString()!!
                ageRAting = parcel.readString()!!
                categryTitle = parcel.readString()!!
                subCategoryTitle = parcel.readString()!!
            }
        }

        override fun newArray(size: Int): Array<GamesItemUiModel?> {
            // Fills the array with nulls, and Android fills in the slots when it unparcels an
            // array of items.
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GamesItemUiModel> = Creator()

        /**
         * Returns six items that share one image URL and have empty screenshot lists. Their body
         * properties stay as empty strings.
         */
        fun getSampleObjectList(): ArrayList<GamesItemUiModel> {
            return arrayListOf(
                    GamesItemUiModel("Model1", "https://staging.media.example:9443/static/theme/images/default-game.jpg", "Action1", listOf()),
                    GamesItemUiModel("Model2", "https://staging.media.example:9443/static/theme/images/default-game.jpg", "Action2", listOf()),
                    GamesItemUiModel("Model3", "https://staging.media.example:9443/static/theme/images/default-game.jpg", "Action3", listOf()),
                    GamesItemUiModel("Model4", "https://staging.media.example:9443/static/theme/images/default-game.jpg", "Action4", listOf()),
                    GamesItemUiModel("Model5", "https://staging.media.example:9443/static/theme/images/default-game.jpg", "Action5", listOf()),
                    GamesItemUiModel("Model6", "https://staging.media.example:9443/static/theme/images/default-game.jpg", "Action6", listOf())
                    )

        }

        fun getSampleObject(): GamesItemUiModel {
            return GamesItemUiModel("MOdelItem", "https://staging.media.example:9443/static/theme/images/default-game.jpg", "ACtionName", listOf())
        }

    }
}
