// Stand-in for com.google.android.gms.cast.framework.media.RemoteMediaClient of the Cast framework
// (play-services-cast-framework, which no registry serves). It belongs to a CastSession, which only
// test code can start. The receiver is this object: load records the media and plays it, pause holds
// it, and each change of the MediaStatus is told to the registered callbacks (onStatusUpdated) on
// the main thread. No receiver clock runs here, so the progress listeners are kept but never called.
package com.google.android.gms.cast.framework.media;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RemoteMediaClient {

    private final List<Callback> mCallbacks = new ArrayList<>();
    /** Each progress listener with its period in milliseconds. */
    private final Map<ProgressListener, Long> mProgressListeners = new LinkedHashMap<>();

    private MediaStatus mMediaStatus;

    public RemoteMediaClient() {
    }

    /** Null until something is loaded. */
    public MediaStatus getMediaStatus() {
        return mMediaStatus;
    }

    public MediaInfo getMediaInfo() {
        return mMediaStatus == null ? null : mMediaStatus.getMediaInfo();
    }

    /** The receiver takes the request's media and plays it from its start time (holds it if not autoplay). */
    public PendingResult<MediaChannelResult> load(MediaLoadRequestData loadRequestData) {
        boolean play = loadRequestData.getAutoplay() == null || loadRequestData.getAutoplay();
        return setStatus(new MediaStatus(loadRequestData.getMediaInfo(),
                play ? MediaStatus.PLAYER_STATE_PLAYING : MediaStatus.PLAYER_STATE_PAUSED, loadRequestData.getCurrentTime()));
    }

    public PendingResult<MediaChannelResult> pause() {
        if (mMediaStatus == null) {
            return PendingResults.immediatePendingResult((MediaChannelResult) () -> Status.RESULT_INTERNAL_ERROR);
        }
        return setStatus(new MediaStatus(mMediaStatus.getMediaInfo(), MediaStatus.PLAYER_STATE_PAUSED, mMediaStatus.getStreamPosition()));
    }

    private PendingResult<MediaChannelResult> setStatus(MediaStatus status) {
        mMediaStatus = status;
        new Handler(Looper.getMainLooper()).post(() -> {
            List<Callback> callbacks;
            synchronized (this) {
                callbacks = new ArrayList<>(mCallbacks);
            }
            for (Callback callback : callbacks) {
                callback.onStatusUpdated();
            }
        });
        return PendingResults.immediatePendingResult((MediaChannelResult) () -> Status.RESULT_SUCCESS);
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

    /** The result of a media request. */
    public interface MediaChannelResult extends Result {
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
