package com.dornenix.vidly.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Reply of the album call: one page of an album's or season's items.
 */
public class AlbumApiResponse {
    @SerializedName("respCode")
    private String respCode;

    @SerializedName("msg")
    private String msg;

    @SerializedName("respData")
    private ArrayList<ContentDataDto> respData;

    public String getRespCode() {
        return respCode;
    }

    public String getMsg() {
        return msg;
    }

    public ArrayList<ContentDataDto> getRespData() {
        return respData;
    }
}
