package com.dornenix.vidly.models;

import com.google.gson.annotations.SerializedName;

/**
 * One payment method of the older subscription sheet (id 5 is Telenor billing) and its operator.
 */
public class PackagesResponseDto {
    @SerializedName("id")
    private int id;

    @SerializedName("operatorId")
    private String operatorId;

    /** Read by no caller, so it is kept as whatever JSON the server sends. */
    @SerializedName("respData")
    private Object respData;

    public int getId() {
        return id;
    }

    public String getOperatorId() {
        return operatorId;
    }

    public Object getRespData() {
        return respData;
    }
}
