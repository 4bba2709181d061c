package com.dornenix.vidly.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The signed-in user's profile as the server sends it (login, sign-up, user details, my list, and
 * the TV's QR login socket message). Kept in ProfileSharedPref as Gson JSON.
 */
public class UserContentDto {
    @SerializedName("userId")
    private String userId;

    @SerializedName("msisdn")
    private String msisdn;

    @SerializedName("email")
    private String email;

    @SerializedName("operatorId")
    private int operatorId;

    /** Content ids in the user's "My List". */
    @SerializedName("likedContentIds")
    private List<Long> likedContentIds;

    /** 0 until the user has agreed to the bluTv add-on. */
    @SerializedName("blutvStatus")
    private int blutvStatus;

    @SerializedName("isSubscribed")
    private Boolean isSubscribed;

    public String getUserId() {
        return userId;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public String getEmail() {
        return email;
    }

    public int getOperatorId() {
        return operatorId;
    }

    public List<Long> getLikedContentIds() {
        return likedContentIds;
    }

    public int getBlutvStatus() {
        return blutvStatus;
    }

    public Boolean isSubscribed() {
        return isSubscribed;
    }
}
