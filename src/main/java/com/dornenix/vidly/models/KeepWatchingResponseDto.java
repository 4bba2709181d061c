package com.dornenix.vidly.models;

import com.dornenix.vidly.models.playlist.PlayListDto;
import com.google.gson.annotations.SerializedName;

/**
 * A reply whose data is one playlist: the keep-watching list, or a page of a playlist's items.
 */
public class KeepWatchingResponseDto {
    @SerializedName("isSuccess")
    private boolean success;

    @SerializedName("msg")
    private String msg;

    @SerializedName("respCode")
    private String respCode;

    @SerializedName("respData")
    private PlayListDto respData;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public String getRespCode() {
        return respCode;
    }

    public PlayListDto getRespData() {
        return respData;
    }
}
