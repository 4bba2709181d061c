package com.dornenix.vidly.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One group of payment methods in PaymentMethodResponseDto.
 */
public class PaymentMethodDto {
    @SerializedName("respData")
    private List<PackagesResponseDto> respData;

    public List<PackagesResponseDto> getRespData() {
        return respData;
    }
}
