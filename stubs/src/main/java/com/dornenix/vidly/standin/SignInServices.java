/*
 * Stand-in for Google's and Facebook's sign-in: Google Play services' account picker and Facebook's
 * login page (which can't be had here), and the token issuing of both behind them. A run answers the
 * sign-in the app asked for with an account (its email): answer() issues a token for it and gives
 * what the picker or the login returns to the app on a device. The API stand-in asks accountOf()
 * about a token, as the app's server asks Google or Facebook.
 */
package com.dornenix.vidly.standin;

import android.content.Intent;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.login.LoginClient;
import com.facebook.login.LoginFragment;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.util.Collections;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class SignInServices {
    private static final String GOOGLE = "GMAIL";
    private static final String FACEBOOK = "FACEBOOK";

    private static final String GOOGLE_SIGN_IN = "com.google.android.gms.auth.api.signin.internal.SignInHubActivity";
    private static final String FACEBOOK_LOGIN = "com.facebook.FacebookActivity";

    /** Every token issued: token -> "PLATFORM email". */
    private static final Map<String, String> ISSUED = new ConcurrentHashMap<>();

    private SignInServices() {
    }

    /**
     * What Google's account picker or Facebook's login gives back (with RESULT_OK) to the sign-in
     * request when the person picks account, with a token issued for it; null when request is
     * neither.
     */
    public static Intent answer(Intent request, String account) {
        String asked = request.getComponent() == null ? "" : request.getComponent().getClassName();
        if (asked.equals(GOOGLE_SIGN_IN)) {
            String id = Integer.toString(Math.abs(account.hashCode()));
            GoogleSignInAccount signedIn = GoogleSignInAccount.zaa(id, issue(GOOGLE, account), account, account, null, null,
                    null, System.currentTimeMillis() / 1000 + 3600, id, Collections.emptySet());
            return new Intent().putExtra("googleSignInAccount", signedIn);
        }
        if (asked.equals(FACEBOOK_LOGIN)) {
            Bundle extras = request.getBundleExtra(LoginFragment.REQUEST_KEY);
            LoginClient.Request login = extras.getParcelable(LoginFragment.EXTRA_REQUEST);
            AccessToken token = new AccessToken(issue(FACEBOOK, account), login.getApplicationId(),
                    Integer.toString(Math.abs(account.hashCode())), login.getPermissions(), null, null,
                    AccessTokenSource.WEB_VIEW, null, null, null);
            return new Intent().putExtra(LoginFragment.RESULT_KEY, LoginClient.Result.createTokenResult(login, token));
        }
        return null;
    }

    /** The account (email) the platform (GMAIL or FACEBOOK) issued token for, or null. */
    public static String accountOf(String token, String platform) {
        String issued = ISSUED.get(token);
        return issued != null && issued.startsWith(platform + " ") ? issued.substring(platform.length() + 1) : null;
    }

    private static String issue(String platform, String account) {
        String token = UUID.randomUUID().toString();
        ISSUED.put(token, platform + " " + account);
        return token;
    }
}
