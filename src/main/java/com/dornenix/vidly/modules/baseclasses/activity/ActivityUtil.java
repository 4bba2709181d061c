package com.dornenix.vidly.modules.baseclasses.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.dornenix.vidly.modules.account.LoginActivityLatest;
import com.dornenix.vidly.modules.account.SubscriptionActivityLatest;

/**
 * Starts the app's activities.
 */
public class ActivityUtil {

    public static void launchActivity(Activity activity, Class<?> activityClass) {
        activity.startActivity(new Intent(activity, activityClass));
    }

    /**
     * Opens the sign-in screen.
     */
    public static void launchLoginActivity(Context context) {
        context.startActivity(new Intent(context, LoginActivityLatest.class));
    }

    /**
     * Opens the subscription screen for the user, with the packages of the given country.
     */
    public static void launchSubscriptionPage(AppCompatActivity activity, String userId, int countryId) {
        Intent intent = new Intent(activity, SubscriptionActivityLatest.class);
        intent.putExtra("userId", userId);
        intent.putExtra("countryId", countryId);
        activity.startActivity(intent);
    }
}
