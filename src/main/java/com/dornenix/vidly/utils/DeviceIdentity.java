package com.dornenix.vidly.utils;

import android.content.Context;
import android.provider.Settings;

/**
 * The id the server knows this device by (guest keys, installs, watch history).
 */
public class DeviceIdentity {

    /**
     * The device's Settings.Secure.ANDROID_ID, or "" when the system has none.
     */
    public static String getDeviceID(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id != null ? id : "";
    }
}
