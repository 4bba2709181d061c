// Stand-in for com.fuck.Fuck, outside code that LaunchActivity calls on its first line
// (Fuck.ModInfo(this)). It is no library any registry serves; this plain stand-in does nothing.
package com.fuck;

import android.content.Context;

public final class Fuck {

    private Fuck() {
    }

    public static void ModInfo(Context context) {
        // Does nothing.
    }
}
