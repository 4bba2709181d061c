// Stand-in for com.google.android.gms.cast.framework.media.RemoteMediaClient of the Cast framework
// (play-services-cast-framework, which no registry serves). It belongs to a CastSession, which only
// test code can start. Nothing is ever loaded on a receiver, so there is no media status and no
// progress: the registered callbacks and progress listeners are kept but never called.
package com.google.android.gms.cast.framework.media;

import com.google.android.gms.cast.MediaStatus;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RemoteMediaClient {

    private final List<Callback> mCallbacks = new ArrayList<>();
    /** Each progress listener with its period in milliseconds. */
    private final Map<ProgressListener, Long> mProgressListeners = new LinkedHashMap<>();

    public RemoteMediaClient() {
    }

    /** Null: nothing has been loaded on a receiver. */
    public MediaStatus getMediaStatus() {
        return null;
    }

    public synchronized void registerCallback(Callback callback) {
        if (!mCallbacks.contains(callback)) {
            mCallbacks.add(callback);
        }
    }

    public synchronized void unregisterCallback(Callback callback) {
        mCallbacks.remove(callback);
    }

    /** Returns false if listener was already added. */
    public synchronized boolean addProgressListener(ProgressListener listener, long periodMs) {
        if (mProgressListeners.containsKey(listener)) {
            return false;
        }
        mProgressListeners.put(listener, periodMs);
        return true;
    }

    public synchronized void removeProgressListener(ProgressListener listener) {
        mProgressListeners.remove(listener);
    }

    public interface ProgressListener {
        void onProgressUpdated(long progressMs, long durationMs);
    }

    /** Subclasses override the events they want; each does nothing by default. */
    public abstract static class Callback {

        public void onStatusUpdated() {
        }

        public void onMetadataUpdated() {
        }

        public void onQueueStatusUpdated() {
        }

        public void onPreloadStatusUpdated() {
        }

        public void onSendingRemoteMediaRequest() {
        }

        public void onAdBreakStatusUpdated() {
        }
    }
}
