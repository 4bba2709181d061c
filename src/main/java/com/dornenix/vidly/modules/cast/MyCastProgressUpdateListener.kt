package com.dornenix.vidly.modules.cast

/**
 * Playback progress of the remote media client, in milliseconds, that CastApplication fans out to
 * its registered listeners.
 */
interface MyCastProgressUpdateListener {
    fun onCastProgressUpdated(currentProgress: Long, duration: Long)
}
