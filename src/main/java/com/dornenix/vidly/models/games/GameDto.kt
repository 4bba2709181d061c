package com.dornenix.vidly.models.games

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Parcelize builds the Parcel writing and reading code from the primary constructor properties.
 */
@Parcelize
data class GameDto(
    var id: Int,
    @SerializedName("game_code")
    var gameCode: String,
    var title: String,
    @SerializedName("itune_url")
    var ituneUrl: String?,
    @SerializedName("playstore_url")
    var playstoreUrl: String,
    var description: String?,
    var image: String?,
    var priority: Int?,
    var totalContent: Int,
    var categoryId: Int?,
    var active: Boolean,
    var free: Boolean
) : Parcelable{
    companion object{
        /**
         * Returns a new mutable list of four equal but separate GameDto objects, since each comes
         * from its own getMock call.
         */
        fun getMockList():MutableList<GameDto>{
            return mutableListOf<GameDto>().apply {
                add(getMock())
                add(getMock())
                add(getMock())
                add(getMock())
            }
        }

        /**
         * Each call builds a new GameDto with the same fixed values: totalContent is 0, and active
         * and free are both false.
         */
        fun getMock():GameDto{
            return GameDto(
                id = 1,
                gameCode = "com.example.terrorist.shooter.fps",
                title = "Yalghaar",
                description = "CSGO",
                ituneUrl = "https://apps.apple.com/us/app/example-game/id0000000000",
                playstoreUrl = "https://play.google.com/store/apps/details?id=com.example.terrorist.shooter.fps",
                image = "https://media.example/image/tv-assets/video-3x.png",
                priority = 1,
                totalContent = 0,
                categoryId = 0,
                active = false,
                free = false
            )
        }
    }
}
