/*
 * Holds one quality and URL pair that Gson fills from JSON, and lets it cross Intents or Bundles
 * either as Serializable or as a Parcel. Parcel reading and writing must keep the same field
 * order.
 */
package com.dornenix.vidly.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One playable rendition of a content item: its quality label (for example "auto", "720p") and
 * its stream URL.
 */
public class AdaptiveStreamLinkDto implements Serializable, Parcelable {
    @SerializedName("quality")
    private String quality;

    @SerializedName("url")
    private String url;

    /**
     * No-argument constructor for Gson and Java serialization; both fields stay null until filled.
     */
    public AdaptiveStreamLinkDto() {
    }

    protected AdaptiveStreamLinkDto(Parcel in) {
        // Reads quality then url, matching writeToParcel; swapping either side would swap the two
        // values.
        quality = in.readString();
        url = in.readString();
    }

    public String getQuality() {
        return quality;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(quality);
        dest.writeString(url);
    }

    @Override
    public int describeContents() {
        // No file descriptors inside, so no special content flags.
        return 0;
    }

    /**
     * Android finds this field by its name CREATOR when unparceling; renaming it makes reading
     * fail.
     */
    public static final Creator<AdaptiveStreamLinkDto> CREATOR = new Creator<AdaptiveStreamLinkDto>() {
        @Override
        public AdaptiveStreamLinkDto createFromParcel(Parcel in) {
            return new AdaptiveStreamLinkDto(in);
        }

        @Override
        public AdaptiveStreamLinkDto[] newArray(int size) {
            return new AdaptiveStreamLinkDto[size];
        }
    };
}
