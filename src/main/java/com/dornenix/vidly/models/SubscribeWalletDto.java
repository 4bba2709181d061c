package com.dornenix.vidly.models;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of a wallet or Thuraya payment. respCode "00" means subscribed; "0000" means the wallet
 * sent an OTP, and respData then holds the user id for the OTP step.
 */
public class SubscribeWalletDto {
    @SerializedName("respCode")
    private String respCode;

    @SerializedName("msg")
    private String msg;

    @SerializedName("respData")
    private String respData;

    public String getRespCode() {
        return respCode;
    }

    public String getMsg() {
        return msg;
    }

    public String getRespData() {
        return respData;
    }
}
