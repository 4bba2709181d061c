package com.dornenix.vidly.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One payment method of the older subscription sheet (id 5 is Telenor billing) and its operator.
 */
public class PackagesResponseDto {
    @SerializedName("id")
    private int id;

    @SerializedName("operatorId")
    private String operatorId;

    /** The method's packages; the sheet subscribes to the first. */
    @SerializedName("respData")
    private List<AllPaymentResponseDto.Package> respData;

    public int getId() {
        return id;
    }

    public String getOperatorId() {
        return operatorId;
    }

    public List<AllPaymentResponseDto.Package> getRespData() {
        return respData;
    }
}
