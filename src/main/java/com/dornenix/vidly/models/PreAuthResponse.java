package com.dornenix.vidly.models;

import com.google.gson.annotations.SerializedName;

/**
 * A pre-auth token, which lets a signed-out user generate and verify a PIN and sign up.
 */
public class PreAuthResponse {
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
        @SerializedName("token")
        private String token;

        public String getToken() {
            return token;
        }
    }
}
