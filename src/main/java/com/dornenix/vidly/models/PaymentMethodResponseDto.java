/*
 * Gson reply of the older sheet's payment-methods call, holding a success flag, a message, a
 * response code and a list of method groups. Each group is a PaymentMethodDto whose own respData
 * holds PackagesResponseDto entries, each with its packages.
 */
package com.dornenix.vidly.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The payment methods of the older subscription sheet.
 */
public class PaymentMethodResponseDto {
    @SerializedName("success")
    private boolean success;

    @SerializedName("msg")
    private String msg;

    @SerializedName("respCode")
    private String respCode;

    @SerializedName("respData")
    private ArrayList<PaymentMethodDto> respData;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public String getRespCode() {
        return respCode;
    }

    public ArrayList<PaymentMethodDto> getRespData() {
        return respData;
    }
}
