package com.dornenix.vidly.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.dornenix.vidly.models.AdaptiveStreamLinkDto;
import com.dornenix.vidly.models.ContentDataDto;
import com.dornenix.vidly.models.UserContentDto;
import com.dornenix.vidly.sharedprefs.ProfileSharedPref;
import com.dornenix.vidly.webservices.apis.subscription.UserDetailsApi;

import java.util.ArrayList;

/**
 * App-wide operations shared by the screens: refreshing the stored user and picking stream links.
 */
public class AppOP {

    /**
     * Reloads the signed-in user's profile from the server; UserDetailsApi stores it when the answer
     * is "00" (a payment or a sign-in changed it). Does nothing when no user is signed in.
     */
    public static void getUserDetails(Context context) {
        UserContentDto user = ProfileSharedPref.getUserData();
        if (user == null) {
            return;
        }
        new UserDetailsApi(context).getUserData(user.getUserId(), null);
    }

    /**
     * The URL of the "auto" rendition, else the first rendition that has a URL, else "".
     */
    public static String getPreferredStreamUrl(ContentDataDto dataDto) {
        ArrayList<AdaptiveStreamLinkDto> links = dataDto.getAdaptiveStreamLinks();
        if (links == null) {
            return "";
        }
        for (AdaptiveStreamLinkDto link : links) {
            if ("auto".equalsIgnoreCase(link.getQuality()) && !TextUtils.isEmpty(link.getUrl())) {
                return link.getUrl();
            }
        }
        for (AdaptiveStreamLinkDto link : links) {
            if (!TextUtils.isEmpty(link.getUrl())) {
                return link.getUrl();
            }
        }
        return "";
    }

    /**
     * The stream URL moved to the given streaming server: its host (and its port, when
     * serverAddress names one as "host:port") is replaced; scheme, path and query stay. An empty
     * serverAddress leaves the URL as it is.
     */
    public static String generateSecureLink(String serverAddress, String url) {
        if (TextUtils.isEmpty(serverAddress) || TextUtils.isEmpty(url)) {
            return url;
        }
        Uri uri = Uri.parse(url);
        String authority = serverAddress;
        if (!serverAddress.contains(":") && uri.getPort() != -1) {
            authority = serverAddress + ":" + uri.getPort();
        }
        return uri.buildUpon().encodedAuthority(authority).build().toString();
    }
}
