// Stand-in for com.google.android.gms.cast.MediaStatus of the Cast framework
// (play-services-cast-framework, which no registry serves). No Cast device can be had, so nothing is
// ever loaded on a receiver and RemoteMediaClient.getMediaStatus() is always null: this class holds
// only the player state constants and the getter the app reads.
package com.google.android.gms.cast;

public class MediaStatus {

    public static final int PLAYER_STATE_UNKNOWN = 0;
    public static final int PLAYER_STATE_IDLE = 1;
    public static final int PLAYER_STATE_PLAYING = 2;
    public static final int PLAYER_STATE_PAUSED = 3;
    public static final int PLAYER_STATE_BUFFERING = 4;
    public static final int PLAYER_STATE_LOADING = 5;

    private final int mPlayerState;

    private MediaStatus(int playerState) {
        mPlayerState = playerState;
    }

    public int getPlayerState() {
        return mPlayerState;
    }
}
