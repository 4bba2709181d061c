package com.dornenix.vidly.sharedprefs;

import android.text.TextUtils;

import com.dornenix.vidly.models.GetAllOperatorsResponseDto;
import com.dornenix.vidly.models.UserConfig;
import com.dornenix.vidly.models.UserContentDto;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;

/**
 * The stored profile: the signed-in user and the per-install settings. Objects are kept as Gson
 * JSON in SharedPref.
 */
public class ProfileSharedPref {
    private static final String KEY_USER_DATA = "userData";
    private static final String KEY_IS_LOGGED_IN = "isLogedin";
    private static final String KEY_AUTHENTICATION_TOKEN = "authenticationToken";
    private static final String KEY_APP_CONFIG = "appConfig";
    private static final String KEY_HEADER_ENRICHMENT_NUMBER = "headerEnrichmentNumber";
    private static final String KEY_ALL_OPERATORS = "allOperatorsData";
    private static final String KEY_APP_LAUNCH_AFTER_INSTALL = "appLaunchAfterInstall";
    private static final String KEY_CAMPAIGN_PARAMS = "campaignParams";
    private static final String KEY_UPDATE_COUNTER = "updateCounter";
    private static final String KEY_BLUE_TV_CONSENT = "blueTvConsentAgreed_";
    private static final String KEY_SUBSCRIBED_VIA_IN_APP_BILLING = "subscribedViaInAppBilling";

    private static final String TOPIC_GUEST = "guest";
    private static final String TOPIC_SUBSCRIBED = "subscribed";
    private static final String TOPIC_UNSUBSCRIBED = "unsubscribed";

    private static final Gson gson = new Gson();

    public static void saveUserData(UserContentDto userData) {
        SharedPref.set(KEY_USER_DATA, gson.toJson(userData));
    }

    /**
     * The stored user, or null for a logged-out user (or when none is stored).
     */
    public static UserContentDto getUserData() {
        if (!getIsLogedin()) return null;
        String json = SharedPref.get(KEY_USER_DATA, (String) null);
        return json == null ? null : gson.fromJson(json, UserContentDto.class);
    }

    public static void setIsLogedin(boolean isLogedin) {
        SharedPref.set(KEY_IS_LOGGED_IN, isLogedin);
    }

    public static boolean getIsLogedin() {
        return SharedPref.get(KEY_IS_LOGGED_IN, false);
    }

    public static void setAuthenticationToken(String token) {
        SharedPref.set(KEY_AUTHENTICATION_TOKEN, token);
    }

    /**
     * "" when no token is stored.
     */
    public static String getAuthenticationToken() {
        return SharedPref.get(KEY_AUTHENTICATION_TOKEN, "");
    }

    /**
     * Only what the server said about the stored user counts: false for a logged-out user, for
     * none stored, and when the user's subscription flag is missing.
     */
    public static boolean isSubscribed() {
        UserContentDto userData = getUserData();
        return userData != null && Boolean.TRUE.equals(userData.isSubscribed());
    }

    public static void setUserSubscribedViaInAppBilling(boolean subscribed) {
        SharedPref.set(KEY_SUBSCRIBED_VIA_IN_APP_BILLING, subscribed);
    }

    public static void saveAppConfig(UserConfig userConfig) {
        SharedPref.set(KEY_APP_CONFIG, gson.toJson(userConfig));
    }

    /**
     * The app config carries no Cast setting, so the Cast feature is always offered; CastApplication
     * still returns no CastContext when the device cannot cast.
     */
    public static boolean isCastFeatureAvailable() {
        return true;
    }

    public static void saveHeaderEnrichmentNumber(String msisdn) {
        SharedPref.set(KEY_HEADER_ENRICHMENT_NUMBER, msisdn);
    }

    public static String getHeaderEnrichmentNumber() {
        return SharedPref.get(KEY_HEADER_ENRICHMENT_NUMBER, "");
    }

    /**
     * True when a header-enrichment number has been saved.
     */
    public static boolean checkHeaderEnrichment() {
        return !TextUtils.isEmpty(getHeaderEnrichmentNumber());
    }

    public static void saveAllOperatorsData(GetAllOperatorsResponseDto allOperatorsData) {
        SharedPref.set(KEY_ALL_OPERATORS, gson.toJson(allOperatorsData));
    }

    public static GetAllOperatorsResponseDto getAllOperatorsData() {
        String json = SharedPref.get(KEY_ALL_OPERATORS, (String) null);
        return json == null ? null : gson.fromJson(json, GetAllOperatorsResponseDto.class);
    }

    /**
     * True until setAppLaunchAfterInstall() is called.
     */
    public static boolean isAppLaunchAfterInstall() {
        return SharedPref.get(KEY_APP_LAUNCH_AFTER_INSTALL, true);
    }

    public static void setAppLaunchAfterInstall() {
        SharedPref.set(KEY_APP_LAUNCH_AFTER_INSTALL, false);
    }

    public static void setCampaignParams(String campaign) {
        SharedPref.set(KEY_CAMPAIGN_PARAMS, campaign);
    }

    public static int getUpdateCounter() {
        return SharedPref.get(KEY_UPDATE_COUNTER, 0);
    }

    public static void incrementUpdateCounter() {
        SharedPref.set(KEY_UPDATE_COUNTER, getUpdateCounter() + 1);
    }

    public static void resetUpdateCounter() {
        SharedPref.set(KEY_UPDATE_COUNTER, 0);
    }

    /**
     * key is the user id for a logged-in user and the device id for a guest.
     */
    public static boolean isBlueTvConsentAgreed(String key) {
        return SharedPref.get(KEY_BLUE_TV_CONSENT + key, false);
    }

    public static void setBlueTvConsentAgreed(String key, boolean agreed) {
        SharedPref.set(KEY_BLUE_TV_CONSENT + key, agreed);
    }

    /**
     * Puts the device in the one messaging topic that matches the user's state (guest, subscribed
     * or unsubscribed) and takes it out of the other two.
     */
    public static void subscribeUnSubscribeToMessaging() {
        String topic = !getIsLogedin() ? TOPIC_GUEST : isSubscribed() ? TOPIC_SUBSCRIBED : TOPIC_UNSUBSCRIBED;
        FirebaseMessaging messaging = FirebaseMessaging.getInstance();
        for (String other : new String[]{TOPIC_GUEST, TOPIC_SUBSCRIBED, TOPIC_UNSUBSCRIBED}) {
            if (!other.equals(topic)) messaging.unsubscribeFromTopic(other);
        }
        messaging.subscribeToTopic(topic);
    }
}
