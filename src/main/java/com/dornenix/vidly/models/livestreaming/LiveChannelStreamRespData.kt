package com.dornenix.vidly.models.livestreaming

import com.google.gson.annotations.SerializedName

class LiveChannelStreamRespData {
    @SerializedName("streamUrl")
    var streamUrl: String? = null

    /**
     * Seconds a non-subscriber may watch; 0 means no preview.
     */
    @SerializedName("freeStreamDuration")
    var freeStreamDuration: Long = 0

    /**
     * 1 when the channel plays without a subscription. Callers set it to 1 on a "00" reply.
     */
    @SerializedName("isFree")
    var isFree: Long = 0
}
