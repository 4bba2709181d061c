package com.dornenix.vidly.models;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of "forgot password": a PIN was sent, for the user whose id is in respData.
 */
public class ForgotPasswordDto {
    @SerializedName("respCode")
    private String respCode;

    @SerializedName("msg")
    private String msg;

    @SerializedName("respData")
    private RespData respData;

    public String getRespCode() {
        return respCode;
    }

    public String getMsg() {
        return msg;
    }

    public RespData getRespData() {
        return respData;
    }

    public static class RespData {
        @SerializedName("userId")
        private String userId;

        public String getUserId() {
            return userId;
        }
    }
}
