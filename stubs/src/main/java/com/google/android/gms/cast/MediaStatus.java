// Stand-in for com.google.android.gms.cast.MediaStatus of the Cast framework
// (play-services-cast-framework, which no registry serves): the state of what RemoteMediaClient
// loaded on the receiver of a session that test code started (null before any load). It holds the
// player state constants, the loaded media and the position playback started from.
package com.google.android.gms.cast;

public class MediaStatus {

    public static final int PLAYER_STATE_UNKNOWN = 0;
    public static final int PLAYER_STATE_IDLE = 1;
    public static final int PLAYER_STATE_PLAYING = 2;
    public static final int PLAYER_STATE_PAUSED = 3;
    public static final int PLAYER_STATE_BUFFERING = 4;
    public static final int PLAYER_STATE_LOADING = 5;

    private final MediaInfo mMediaInfo;
    private final int mPlayerState;
    private final long mStreamPosition;

    /** Made by RemoteMediaClient (another package) as it loads, plays and pauses. */
    public MediaStatus(MediaInfo mediaInfo, int playerState, long streamPosition) {
        mMediaInfo = mediaInfo;
        mPlayerState = playerState;
        mStreamPosition = streamPosition;
    }

    public MediaInfo getMediaInfo() {
        return mMediaInfo;
    }

    public long getStreamPosition() {
        return mStreamPosition;
    }

    public int getPlayerState() {
        return mPlayerState;
    }
}
