package com.dornenix.vidly.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Reply of the home and category calls: the sections to show, in order. respCode "00" is
 * success; msg "NO MORE CONTENT" means an empty result.
 */
public class SectionsApiResponseDto {
    @SerializedName("respCode")
    private String respCode;

    @SerializedName("msg")
    private String msg;

    @SerializedName("respData")
    private ArrayList<SectionDto> respData;

    public String getRespCode() {
        return respCode;
    }

    public String getMsg() {
        return msg;
    }

    public ArrayList<SectionDto> getRespData() {
        return respData;
    }
}
