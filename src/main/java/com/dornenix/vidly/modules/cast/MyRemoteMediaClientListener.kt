/*
 * Turns Cast MediaStatus player-state codes into readable labels for logging, and declares the
 * callback through which player-state changes reach listeners.
 */
package com.dornenix.vidly.modules.cast

import com.google.android.gms.cast.MediaStatus

/**
 * A known state gives its constant name followed by its numeric value in parentheses, so logs show
 * both. Any other int gives the plain label "UNKNOWN_STATE" with no number.
 */
val Int.playerStateName: String
    get() = when (this) {
        MediaStatus.PLAYER_STATE_UNKNOWN -> {
            "PLAYER_STATE_UNKNOWN(" + MediaStatus.PLAYER_STATE_UNKNOWN + ")"
        }
        MediaStatus.PLAYER_STATE_IDLE -> {
            "PLAYER_STATE_IDLE(" + MediaStatus.PLAYER_STATE_IDLE + ")"
        }
        MediaStatus.PLAYER_STATE_PLAYING -> {
            "PLAYER_STATE_PLAYING(" + MediaStatus.PLAYER_STATE_PLAYING + ")"
        }
        MediaStatus.PLAYER_STATE_PAUSED -> {
            "PLAYER_STATE_PAUSED(" + MediaStatus.PLAYER_STATE_PAUSED + ")"
        }
        MediaStatus.PLAYER_STATE_BUFFERING -> {
            "PLAYER_STATE_BUFFERING(" + MediaStatus.PLAYER_STATE_BUFFERING + ")"
        }
        MediaStatus.PLAYER_STATE_LOADING -> {
            "PLAYER_STATE_LOADING(" + MediaStatus.PLAYER_STATE_LOADING + ")"
        }
        else -> {
            "UNKNOWN_STATE"
        }
    }

/**
 * Remote media client player-state changes (a MediaStatus.PLAYER_STATE_* value) that
 * CastApplication fans out to its registered listeners.
 */
interface MyRemoteMediaClientListener {
    /**
     * Receives the raw int, which playerStateName can turn into a label.
     */
    fun onRemoteMediaClientStatusUpdate(playerState: Int)
}
