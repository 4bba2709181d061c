// Stand-in for com.google.android.gms.cast.MediaLoadRequestData of the Cast framework
// (play-services-cast-framework, which no registry serves): what RemoteMediaClient.load sends, the
// media, whether it plays at once and where it starts. Only the members the app calls.
package com.google.android.gms.cast;

public class MediaLoadRequestData {

    private final MediaInfo mMediaInfo;
    private final Boolean mAutoplay;
    private final long mCurrentTime;

    private MediaLoadRequestData(MediaInfo mediaInfo, Boolean autoplay, long currentTime) {
        mMediaInfo = mediaInfo;
        mAutoplay = autoplay;
        mCurrentTime = currentTime;
    }

    public MediaInfo getMediaInfo() {
        return mMediaInfo;
    }

    public Boolean getAutoplay() {
        return mAutoplay;
    }

    /** The start position in milliseconds. */
    public long getCurrentTime() {
        return mCurrentTime;
    }

    public static class Builder {

        private MediaInfo mMediaInfo;
        private Boolean mAutoplay = true;
        private long mCurrentTime;

        public Builder setMediaInfo(MediaInfo mediaInfo) {
            mMediaInfo = mediaInfo;
            return this;
        }

        public Builder setAutoplay(Boolean autoplay) {
            mAutoplay = autoplay;
            return this;
        }

        public Builder setCurrentTime(long currentTime) {
            mCurrentTime = currentTime;
            return this;
        }

        public MediaLoadRequestData build() {
            return new MediaLoadRequestData(mMediaInfo, mAutoplay, mCurrentTime);
        }
    }
}
