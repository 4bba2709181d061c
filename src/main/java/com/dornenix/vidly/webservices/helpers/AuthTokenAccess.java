/*
 * Keeps one process-wide AuthToken in a static field, loaded lazily from AuthTokenSharedPref on
 * first read. setAuthToken updates that cached copy and persists the new token, so later reads
 * skip storage.
 */
package com.dornenix.vidly.webservices.helpers;

import com.dornenix.vidly.sharedprefs.AuthTokenSharedPref;

public class AuthTokenAccess {
    private static AuthToken authToken;

    public static AuthToken getInstance(){
        if (authToken == null){
            authToken = AuthTokenSharedPref.getAuthToken();
        }
        return authToken;
    }

    public static String getAccessToken(){
        return getInstance().access_token;
    }

    public static String getRefreshToken(){
        return getInstance().refresh_token;
    }

    public static void setAuthToken(AuthToken newAuthToken){
        // The fields are copied into the existing object, so callers holding a reference from
        // getInstance see the new tokens.
        if (authToken == null) authToken = new AuthToken();
        authToken.access_token = newAuthToken.access_token;
        authToken.refresh_token = newAuthToken.refresh_token;

        AuthTokenSharedPref.setAuthToken(newAuthToken);
    }

}
