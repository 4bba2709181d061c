/*
 * Holds the URLs of one image in four crops. Gson fills it from JSON, and it can be passed between
 * screens either by Java serialization or as a Parcelable. The Parcel constructor and
 * writeToParcel must handle the four strings in the same order (horizontal, mobileHorizontal,
 * mobileSquare, square), and Android rebuilds an instance from a Parcel through CREATOR.
 */
package com.dornenix.vidly.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One image in several crops. Content, album, playlist and game thumbnails all have this shape;
 * any crop may be absent.
 */
public class ThumbnailListDto implements Serializable, Parcelable {
    @SerializedName("horizontal")
    private String horizontal;

    @SerializedName("mobileHorizontal")
    private String mobileHorizontal;

    @SerializedName("mobileSquare")
    private String mobileSquare;

    @SerializedName("square")
    private String square;

    /**
     * Leaves every crop null.
     */
    public ThumbnailListDto() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them; swapping two reads would put one
     * crop's URL in another crop's field.
     */
    protected ThumbnailListDto(Parcel in) {
        horizontal = in.readString();
        mobileHorizontal = in.readString();
        mobileSquare = in.readString();
        square = in.readString();
    }

    public String getHorizontal() {
        return horizontal;
    }

    public String getMobileHorizontal() {
        return mobileHorizontal;
    }

    public String getMobileSquare() {
        return mobileSquare;
    }

    public String getSquare() {
        return square;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(horizontal);
        dest.writeString(mobileHorizontal);
        dest.writeString(mobileSquare);
        dest.writeString(square);
    }

    @Override
    public int describeContents() {
        // 0, because no field is a file descriptor.
        return 0;
    }

    public static final Creator<ThumbnailListDto> CREATOR = new Creator<ThumbnailListDto>() {
        @Override
        public ThumbnailListDto createFromParcel(Parcel in) {
            return new ThumbnailListDto(in);
        }

        @Override
        public ThumbnailListDto[] newArray(int size) {
            return new ThumbnailListDto[size];
        }
    };
}
