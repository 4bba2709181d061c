package com.dornenix.vidly.models.livestreaming

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * One live TV channel. Serializable, because the channel list is handed to the player screen among
 * its extras.
 */
class LiveChannelsRespDatum : Serializable {
    @SerializedName("id")
    var id: Long = 0

    @SerializedName("title")
    var title: String? = null

    @SerializedName("image")
    var image: String? = null
}
