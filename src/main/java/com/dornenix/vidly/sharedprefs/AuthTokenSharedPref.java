package com.dornenix.vidly.sharedprefs;

import com.dornenix.vidly.webservices.helpers.AuthToken;
import com.google.gson.Gson;

/**
 * Persists the access and refresh tokens that AuthTokenAccess caches.
 */
public class AuthTokenSharedPref {
    private static final String KEY_AUTH_TOKEN = "authToken";

    /**
     * Never null: an empty AuthToken (both fields null) when none is stored.
     */
    public static AuthToken getAuthToken() {
        String json = SharedPref.get(KEY_AUTH_TOKEN, (String) null);
        AuthToken authToken = json == null ? null : new Gson().fromJson(json, AuthToken.class);
        return authToken != null ? authToken : new AuthToken();
    }

    public static void setAuthToken(AuthToken authToken) {
        SharedPref.set(KEY_AUTH_TOKEN, new Gson().toJson(authToken));
    }
}
