package com.dornenix.vidly.models;

import android.content.Context;

/**
 * App-wide values. Plain static fields, because Java callers read and assign them directly and
 * Kotlin callers assign IP and gContext.
 */
public class Constants {
    /** Public IP of this device, set from the IP lookup at start. */
    public static String IP = "";

    /** Country of the app's catalog and payments; sent to the server with most requests. */
    public static int COUNTRYID = 2;

    /** Operator sent with catalog requests; the wallet sheets reset it to 0. */
    public static int OPERATORID = 0;

    /** Username type of the older screens, which send email or mobile number alike. */
    public static final String USERNAMETYPE = "USERNAME";
    public static final String USERNAMETYPEEMAIL = "EMAIL";
    public static final String USERNAMETYPEMSISDN = "MSISDN";

    public static final String SOCIAL_LOGIN_GMAIL = "GMAIL";
    public static final String SOCIAL_LOGIN_FACEBOOK = "FACEBOOK";

    /** When set, the email sign-in screen shows its "session expired" line. */
    public static boolean isSessionExpired = false;

    /** When set, stream links are rebuilt against the server stored under IP. */
    public static boolean streamServerChanged = false;

    /** The dashboard activity, set on each of its resumes. */
    public static Context gContext;
}
