// Stand-in for com.google.android.gms.cast.framework.CastSession of the Cast framework
// (play-services-cast-framework, which no registry serves). Only SessionManager makes one, and only
// when test code starts a session (SessionManager.startCastSessionForTests).
package com.google.android.gms.cast.framework;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;

public class CastSession {

    private final RemoteMediaClient mRemoteMediaClient = new RemoteMediaClient();
    private boolean mConnected;

    CastSession() {
    }

    public boolean isConnected() {
        return mConnected;
    }

    void setConnected(boolean connected) {
        mConnected = connected;
    }

    /** The session's media client while it is connected, else null. */
    public RemoteMediaClient getRemoteMediaClient() {
        return mConnected ? mRemoteMediaClient : null;
    }
}
