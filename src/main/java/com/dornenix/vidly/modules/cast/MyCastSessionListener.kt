package com.dornenix.vidly.modules.cast

import com.google.android.gms.cast.framework.CastSession

/**
 * Cast session events that CastApplication fans out to its registered listeners.
 */
interface MyCastSessionListener {
    /** A session is starting or resuming. */
    fun onCastSessionConnecting()

    /** A session started or resumed. */
    fun onCastSessionConnected(castSession: CastSession)

    /** A session is ending. */
    fun onCastSessionDisconnecting(castSession: CastSession)

    /** A session failed to start or resume, or ended. */
    fun onCastSessionDisconnected()
}
