package com.dornenix.vidly.models;

import com.google.gson.annotations.SerializedName;

/**
 * The user's profile, as returned by user details and by adding to or removing from My List.
 */
public class UserDetailsDto {
    @SerializedName("respCode")
    private String respCode;

    @SerializedName("msg")
    private String msg;

    @SerializedName("respData")
    private UserContentDto respData;

    public String getRespCode() {
        return respCode;
    }

    public String getMsg() {
        return msg;
    }

    public UserContentDto getRespData() {
        return respData;
    }
}
