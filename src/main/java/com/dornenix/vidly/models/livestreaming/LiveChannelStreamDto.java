package com.dornenix.vidly.models.livestreaming;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of the live channel stream call. respCode "00" means the user may watch; "01", "03" and
 * "05" are the not-entitled answers, where only a free channel or its free preview plays.
 */
public class LiveChannelStreamDto {
    @SerializedName("respCode")
    private String respCode;

    @SerializedName("msg")
    private String msg;

    @SerializedName("respData")
    private LiveChannelStreamRespData respData;

    public String getRespCode() {
        return respCode;
    }

    public String getMsg() {
        return msg;
    }

    public LiveChannelStreamRespData getRespData() {
        return respData;
    }
}
