/*
 * Gson reply of the section content call, holding a success flag, a response code and one page of
 * the section's playlists. Each playlist is a PlayListDto with its own page of items and its total
 * count.
 */
package com.dornenix.vidly.models.playlist;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Reply of the section content call: the section's playlists, one page.
 */
public class GetPlayListsResponse {
    @SerializedName("isSuccess")
    private boolean success;

    @SerializedName("respCode")
    private String respCode;

    @SerializedName("respData")
    private ArrayList<PlayListDto> respData;

    public boolean isSuccess() {
        return success;
    }

    public String getRespCode() {
        return respCode;
    }

    public ArrayList<PlayListDto> getRespData() {
        return respData;
    }
}
