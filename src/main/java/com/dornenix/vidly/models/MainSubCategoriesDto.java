package com.dornenix.vidly.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Reply listing the sub-categories of a category. The install-campaign call answers in the same
 * envelope.
 */
public class MainSubCategoriesDto {
    @SerializedName("isSuccess")
    private boolean success;

    @SerializedName("respData")
    private ArrayList<CategoryDto> respData;

    public boolean isSuccess() {
        return success;
    }

    public ArrayList<CategoryDto> getRespData() {
        return respData;
    }
}
