package com.dornenix.vidly.models;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of a PIN check after "forgot password" (and the older PIN dialogs' reading of a sign-up
 * PIN check): respData is the verified value, above 0 once the PIN matched, which the next step
 * (set password) goes on with.
 */
public class PinVerificationResponseDto {
    @SerializedName("respCode")
    private String respCode;

    @SerializedName("msg")
    private String msg;

    @SerializedName("respData")
    private int respData;

    public String getRespCode() {
        return respCode;
    }

    public String getMsg() {
        return msg;
    }

    public int getRespData() {
        return respData;
    }
}
