/*
 * Gson envelope shared by the auth calls. respCode and msg describe the outcome, and respData
 * carries the user profile together with the auth token. Sign-up reads getRespData().getUser() and
 * getUserAuthToken().getToken() only after it has checked for a "00" code.
 */
package com.dornenix.vidly.models;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of login, sign-up, PIN verification, QR login and the subscribe calls: the user and the
 * user's auth token.
 */
public class UserDto {
    @SerializedName("respCode")
    private String respCode;

    @SerializedName("msg")
    private String msg;

    @SerializedName("respData")
    private RespData respData;

    public String getRespCode() {
        return respCode;
    }

    public String getMsg() {
        return msg;
    }

    public RespData getRespData() {
        return respData;
    }

    /**
     * Its two parts are stored separately: the user as profile data and the token as the
     * authentication token.
     */
    public static class RespData {
        @SerializedName("user")
        private UserContentDto user;

        @SerializedName("userAuthToken")
        private UserAuthToken userAuthToken;

        public UserContentDto getUser() {
            return user;
        }

        public UserAuthToken getUserAuthToken() {
            return userAuthToken;
        }
    }

    /**
     * Wraps only the raw token string; no "Bearer " prefix is added here.
     */
    public static class UserAuthToken {
        @SerializedName("token")
        private String token;

        public String getToken() {
            return token;
        }
    }
}
