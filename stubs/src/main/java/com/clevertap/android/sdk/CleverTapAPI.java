// Stand-in for com.clevertap.android.sdk.CleverTapAPI (the CleverTap SDK, which no registry serves).
// Nothing is sent anywhere: every event (a charged event is kept as "Charged", with its items under
// "Items") and every login profile is kept, in order, where a run or a test can read it through
// getPushedEvents() and getLoginProfiles(). There is one instance per application, so a test's new
// application starts empty.
package com.clevertap.android.sdk;

import android.content.Context;
import android.util.Pair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CleverTapAPI {

    private static CleverTapAPI sInstance;
    private static Context sInstanceApplication;

    private final List<Pair<String, Map<String, Object>>> mPushedEvents = new ArrayList<>();
    private final List<Map<String, Object>> mLoginProfiles = new ArrayList<>();

    private CleverTapAPI() {
    }

    public static synchronized CleverTapAPI getDefaultInstance(Context context) {
        Context application = context.getApplicationContext();
        if (sInstance == null || sInstanceApplication != application) {
            sInstance = new CleverTapAPI();
            sInstanceApplication = application;
        }
        return sInstance;
    }

    public void pushEvent(String eventName) {
        pushEvent(eventName, null);
    }

    /** Keeps the event name with a copy of its properties (an empty map for null). */
    public void pushEvent(String eventName, Map<String, Object> eventActions) {
        Map<String, Object> copy = eventActions == null ? new HashMap<>() : new HashMap<>(eventActions);
        synchronized (mPushedEvents) {
            mPushedEvents.add(new Pair<>(eventName, copy));
        }
    }

    /** Keeps a copy of the profile of the user who signed in. */
    public void onUserLogin(Map<String, Object> profile) {
        synchronized (mLoginProfiles) {
            mLoginProfiles.add(new HashMap<>(profile));
        }
    }

    /** Keeps the purchase as a "Charged" event: its details, with the items under "Items". */
    public void pushChargedEvent(HashMap<String, Object> chargeDetails, ArrayList<HashMap<String, Object>> items) {
        Map<String, Object> event = new HashMap<>(chargeDetails);
        event.put("Items", new ArrayList<>(items));
        synchronized (mPushedEvents) {
            mPushedEvents.add(new Pair<>("Charged", event));
        }
    }

    /** For runs and tests: a copy of every event pushed so far, oldest first (name, properties). */
    public List<Pair<String, Map<String, Object>>> getPushedEvents() {
        synchronized (mPushedEvents) {
            return new ArrayList<>(mPushedEvents);
        }
    }

    /** For runs and tests: a copy of every login profile so far, oldest first. */
    public List<Map<String, Object>> getLoginProfiles() {
        synchronized (mLoginProfiles) {
            return new ArrayList<>(mLoginProfiles);
        }
    }
}
