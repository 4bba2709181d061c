// Stand-in for com.google.android.gms.cast.framework.SessionManager of the Cast framework
// (play-services-cast-framework, which no registry serves). No Cast device can be had, so no session
// ever starts by itself. Test code, or the start's `cast` action (a person picking the receiver in
// the route chooser), starts and ends one with startCastSessionForTests and endCastSessionForTests
// (the app never calls them); the listeners then get the
// same callbacks, in the same order, as for a real session, and the CastContext's state follows.
package com.google.android.gms.cast.framework;

import java.util.ArrayList;
import java.util.List;

public class SessionManager {

    private final CastContext mCastContext;
    private final List<Registration> mListeners = new ArrayList<>();
    private CastSession mCurrentSession;

    SessionManager(CastContext castContext) {
        mCastContext = castContext;
    }

    /** Registers listener for sessions of sessionClass (CastSession here). */
    public <T> void addSessionManagerListener(SessionManagerListener<T> listener, Class<T> sessionClass) {
        synchronized (mListeners) {
            for (Registration registration : mListeners) {
                if (registration.listener == listener && registration.sessionClass == sessionClass) {
                    return;
                }
            }
            mListeners.add(new Registration(listener, sessionClass));
        }
    }

    public <T> void removeSessionManagerListener(SessionManagerListener<T> listener, Class<T> sessionClass) {
        synchronized (mListeners) {
            for (int i = mListeners.size() - 1; i >= 0; i--) {
                Registration registration = mListeners.get(i);
                if (registration.listener == listener && registration.sessionClass == sessionClass) {
                    mListeners.remove(i);
                }
            }
        }
    }

    /** The connected session, or null (always null unless test code started one). */
    public CastSession getCurrentCastSession() {
        return mCurrentSession;
    }

    /**
     * For tests only. Starts a session as if the user had picked a Cast device: the state goes to
     * CONNECTING, listeners get onSessionStarting, then onSessionStarted(session, sessionId), and the
     * state goes to CONNECTED. Call it on the main thread. Returns the new session.
     */
    public CastSession startCastSessionForTests(String sessionId) {
        if (mCurrentSession != null) {
            endCastSessionForTests();
        }
        CastSession session = new CastSession();
        mCastContext.setCastState(CastState.CONNECTING);
        for (SessionManagerListener<CastSession> listener : castSessionListeners()) {
            listener.onSessionStarting(session);
        }
        session.setConnected(true);
        mCurrentSession = session;
        for (SessionManagerListener<CastSession> listener : castSessionListeners()) {
            listener.onSessionStarted(session, sessionId);
        }
        mCastContext.setCastState(CastState.CONNECTED);
        return session;
    }

    /**
     * For tests only. Ends the session test code started: listeners get onSessionEnding, then
     * onSessionEnded(session, 0), and the state goes back to NO_DEVICES_AVAILABLE. Call it on the
     * main thread.
     */
    public void endCastSessionForTests() {
        CastSession session = mCurrentSession;
        if (session == null) {
            return;
        }
        for (SessionManagerListener<CastSession> listener : castSessionListeners()) {
            listener.onSessionEnding(session);
        }
        session.setConnected(false);
        mCurrentSession = null;
        for (SessionManagerListener<CastSession> listener : castSessionListeners()) {
            listener.onSessionEnded(session, 0);
        }
        mCastContext.setCastState(CastState.NO_DEVICES_AVAILABLE);
    }

    /** A copy, so a listener may unregister while being called. */
    @SuppressWarnings("unchecked")
    private List<SessionManagerListener<CastSession>> castSessionListeners() {
        List<SessionManagerListener<CastSession>> listeners = new ArrayList<>();
        synchronized (mListeners) {
            for (Registration registration : mListeners) {
                if (registration.sessionClass.isAssignableFrom(CastSession.class)) {
                    listeners.add((SessionManagerListener<CastSession>) registration.listener);
                }
            }
        }
        return listeners;
    }

    private static final class Registration {
        final SessionManagerListener<?> listener;
        final Class<?> sessionClass;

        Registration(SessionManagerListener<?> listener, Class<?> sessionClass) {
            this.listener = listener;
            this.sessionClass = sessionClass;
        }
    }
}
