// Stand-in for com.google.android.gms.cast.MediaInfo of the Cast framework
// (play-services-cast-framework, which no registry serves): the media that a load request hands to
// the receiver, built from its content id (the stream URL). Only the members the app calls.
package com.google.android.gms.cast;

public class MediaInfo {

    private final String mContentId;

    private MediaInfo(String contentId) {
        mContentId = contentId;
    }

    public String getContentId() {
        return mContentId;
    }

    public static class Builder {

        private final String mContentId;

        public Builder(String contentId) {
            mContentId = contentId;
        }

        public MediaInfo build() {
            return new MediaInfo(mContentId);
        }
    }
}
