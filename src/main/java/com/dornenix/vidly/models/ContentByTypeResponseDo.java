package com.dornenix.vidly.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A page of catalog items: content of one type or category, or the user's list.
 */
public class ContentByTypeResponseDo {
    @SerializedName("isSuccess")
    private boolean success;

    @SerializedName("msg")
    private String msg;

    @SerializedName("respData")
    private ArrayList<ContentDataDto> respData;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public ArrayList<ContentDataDto> getRespData() {
        return respData;
    }
}
