package com.dornenix.vidly.models;

import com.google.gson.annotations.SerializedName;

/**
 * One cast member (artist) of a content item.
 */
public class CastDto {
    @SerializedName("title")
    private String title;

    public String getTitle() {
        return title;
    }
}
