// Stand-in for com.google.android.gms.cast.framework.CastButtonFactory of the Cast framework
// (play-services-cast-framework, which no registry serves). The real one points the button's route
// selector at Cast receivers; no Cast device or route can be had here, so the button keeps its
// default (empty) selector and is left as the layout made it.
package com.google.android.gms.cast.framework;

import android.content.Context;

import androidx.mediarouter.app.MediaRouteButton;

public final class CastButtonFactory {

    private CastButtonFactory() {
    }

    public static void setUpMediaRouteButton(Context context, MediaRouteButton mediaRouteButton) {
        // Nothing to connect the button to.
    }
}
