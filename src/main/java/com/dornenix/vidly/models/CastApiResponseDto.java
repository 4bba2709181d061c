package com.dornenix.vidly.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Reply of the cast call: the artists of one content item.
 */
public class CastApiResponseDto {
    @SerializedName("respCode")
    private String respCode;

    @SerializedName("msg")
    private String msg;

    @SerializedName("respData")
    private ArrayList<CastDto> respData;

    public String getRespCode() {
        return respCode;
    }

    public String getMsg() {
        return msg;
    }

    public ArrayList<CastDto> getRespData() {
        return respData;
    }
}
