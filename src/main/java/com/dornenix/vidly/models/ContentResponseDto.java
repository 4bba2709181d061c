package com.dornenix.vidly.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One entry of a playlist's dataList: the item itself is under "data".
 */
public class ContentResponseDto implements Serializable {
    @SerializedName("data")
    private ContentDataDto data;

    public ContentDataDto getData() {
        return data;
    }
}
