// Stand-in for com.google.android.gms.cast.framework.CastContext of the Cast framework
// (play-services-cast-framework, which no registry serves). No Cast device can be had: the state is
// NO_DEVICES_AVAILABLE and stays so unless test code starts a session through the SessionManager.
// There is one shared instance per application, so a test's new application gets a fresh one.
package com.google.android.gms.cast.framework;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class CastContext {

    private static CastContext sInstance;
    private static Context sInstanceApplication;

    private final SessionManager mSessionManager = new SessionManager(this);
    private final List<CastStateListener> mCastStateListeners = new ArrayList<>();
    private int mCastState = CastState.NO_DEVICES_AVAILABLE;

    private CastContext() {
    }

    public static synchronized CastContext getSharedInstance(Context context) {
        Context application = context.getApplicationContext();
        if (sInstance == null || sInstanceApplication != application) {
            sInstance = new CastContext();
            sInstanceApplication = application;
        }
        return sInstance;
    }

    public SessionManager getSessionManager() {
        return mSessionManager;
    }

    /** One of the CastState constants. */
    public int getCastState() {
        return mCastState;
    }

    public void addCastStateListener(CastStateListener listener) {
        synchronized (mCastStateListeners) {
            if (!mCastStateListeners.contains(listener)) {
                mCastStateListeners.add(listener);
            }
        }
    }

    public void removeCastStateListener(CastStateListener listener) {
        synchronized (mCastStateListeners) {
            mCastStateListeners.remove(listener);
        }
    }

    /** Records the state and tells the listeners if it changed (SessionManager's test sessions). */
    void setCastState(int castState) {
        if (mCastState == castState) {
            return;
        }
        mCastState = castState;
        List<CastStateListener> listeners;
        synchronized (mCastStateListeners) {
            listeners = new ArrayList<>(mCastStateListeners);
        }
        for (CastStateListener listener : listeners) {
            listener.onCastStateChanged(castState);
        }
    }
}
