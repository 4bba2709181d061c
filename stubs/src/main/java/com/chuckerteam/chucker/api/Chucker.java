// Stand-in for com.chuckerteam.chucker.api.Chucker of the Chucker network inspector
// (com.github.chuckerteam.chucker:library, which no registry serves). Only getLaunchIntent is used;
// the inspector screen itself is not part of this stand-in, so the intent names it by action.
package com.chuckerteam.chucker.api;

import android.content.Context;
import android.content.Intent;

public final class Chucker {

    /** The action of the inspector's transactions screen. */
    public static final String ACTION_SHOW_TRANSACTIONS = "com.chuckerteam.chucker.action.SHOW_TRANSACTIONS";

    private Chucker() {
    }

    /** An intent for the inspector's screen in this app. */
    public static Intent getLaunchIntent(Context context) {
        return new Intent(ACTION_SHOW_TRANSACTIONS).setPackage(context.getPackageName());
    }
}
