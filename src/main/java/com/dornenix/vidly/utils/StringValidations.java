package com.dornenix.vidly.utils;

import android.text.TextUtils;
import android.util.Patterns;

/**
 * Checks on text the user typed.
 */
public class StringValidations {

    /**
     * True for a non-empty address that matches Patterns.EMAIL_ADDRESS.
     */
    public static boolean isEmailValid(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
