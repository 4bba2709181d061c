/*
 * Holds a Gson-mapped response envelope for live channels: a success flag, a message, a response
 * code and a list of LiveChannelsRespDatum entries. The class is also Parcelable, so it can be put
 * into Android bundles and intents. Its CREATOR companion rebuilds instances through the Parcel
 * constructor.
 */
package com.dornenix.vidly.models.livestreaming

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

class LiveChannelsDto() : Parcelable {

    @SerializedName("isSuccess")
    var isSuccess: Boolean = false

    @SerializedName("msg")
    var msg: String? = null

    @SerializedName("respCode")
    var respCode: String? = null

    /**
     * Stays null when the JSON has no respData key, so callers must null-check it before
     * iterating.
     */
    @SerializedName("respData")
    var respData: ArrayList<LiveChannelsRespDatum>? = null

    constructor(parcel: Parcel) : this() {
        parcel.readInt()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR, so it is exposed as the static CREATOR field that Android's
     * Parcelable lookup requires.
     */
    companion object CREATOR : Parcelable.Creator<LiveChannelsDto> {
        override fun createFromParcel(parcel: Parcel): LiveChannelsDto {
            return LiveChannelsDto(parcel)
        }

        override fun newArray(size: Int): Array<LiveChannelsDto?> {
            // Returns an array filled with nulls, as Parcelable.Creator allows.
            return arrayOfNulls(size)
        }
    }
}
