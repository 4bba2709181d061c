/*
 * Holds an access token and a refresh token as public fields.
 */
package com.dornenix.vidly.webservices.helpers;

public class AuthToken {
    public String access_token;
    public String refresh_token;
}
