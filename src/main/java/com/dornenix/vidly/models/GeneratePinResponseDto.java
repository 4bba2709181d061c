package com.dornenix.vidly.models;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of a PIN request: the id of the (new or existing) user the PIN was sent for.
 */
public class GeneratePinResponseDto {
    @SerializedName("respCode")
    private String respCode;

    @SerializedName("msg")
    private String msg;

    @SerializedName("respData")
    private GeneratePinRespData respData;

    public String getRespCode() {
        return respCode;
    }

    public String getMsg() {
        return msg;
    }

    public GeneratePinRespData getRespData() {
        return respData;
    }

    public static class GeneratePinRespData {
        @SerializedName("userId")
        private String userId;

        public String getUserId() {
            return userId;
        }
    }
}
