// Stand-in for com.google.firebase.analytics.FirebaseAnalytics (firebase-analytics, which no registry
// serves). Nothing is sent anywhere: each event is kept, in order, in a list that a run or a test can
// read through getLoggedEvents(). There is one instance per application, so a test's new application
// starts with an empty list.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

public final class FirebaseAnalytics {

    /** The names of the standard events the app logs. */
    public static class Event {
        public static final String CAMPAIGN_DETAILS = "campaign_details";
        public static final String PURCHASE = "purchase";
        public static final String SIGN_UP = "sign_up";

        protected Event() {
        }
    }

    /** The names of the standard parameters the app logs. */
    public static class Param {
        public static final String CAMPAIGN = "campaign";
        public static final String CONTENT = "content";
        public static final String MEDIUM = "medium";
        public static final String METHOD = "method";
        public static final String PAYMENT_TYPE = "payment_type";
        public static final String SOURCE = "source";
        public static final String TERM = "term";

        protected Param() {
        }
    }

    private static FirebaseAnalytics sInstance;
    private static Context sInstanceApplication;

    private final List<Pair<String, Bundle>> mLoggedEvents = new ArrayList<>();

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        Context application = context.getApplicationContext();
        if (sInstance == null || sInstanceApplication != application) {
            sInstance = new FirebaseAnalytics();
            sInstanceApplication = application;
        }
        return sInstance;
    }

    /** Keeps the event name with a copy of its parameters (an empty Bundle for null). */
    public void logEvent(String name, Bundle params) {
        Bundle copy = params == null ? new Bundle() : new Bundle(params);
        synchronized (mLoggedEvents) {
            mLoggedEvents.add(new Pair<>(name, copy));
        }
    }

    /** For runs and tests: a copy of every event logged so far, oldest first (name, parameters). */
    public List<Pair<String, Bundle>> getLoggedEvents() {
        synchronized (mLoggedEvents) {
            return new ArrayList<>(mLoggedEvents);
        }
    }
}
