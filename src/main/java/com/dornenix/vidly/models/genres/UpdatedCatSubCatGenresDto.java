package com.dornenix.vidly.models.genres;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Reply of the navigation call: the server's top-level categories, in menu order.
 */
public class UpdatedCatSubCatGenresDto {
    @SerializedName("respCode")
    private String respCode;

    @SerializedName("respData")
    private ArrayList<UpdatedCatSubCatGenresRespDatum> respData;

    public String getRespCode() {
        return respCode;
    }

    public ArrayList<UpdatedCatSubCatGenresRespDatum> getRespData() {
        return respData;
    }
}
