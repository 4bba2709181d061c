package com.dornenix.vidly.models;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of the stream link call: the item with its playable links. respCode "00" means the user
 * may watch it in full; "01", "03" and "05" are the not-entitled answers, where only a free item
 * or its free preview plays.
 */
public class StreamLinkResponseDto {
    @SerializedName("respCode")
    private String respCode;

    @SerializedName("msg")
    private String msg;

    @SerializedName("respData")
    private ContentDataDto respData;

    public String getRespCode() {
        return respCode;
    }

    public String getMsg() {
        return msg;
    }

    public ContentDataDto getRespData() {
        return respData;
    }
}
