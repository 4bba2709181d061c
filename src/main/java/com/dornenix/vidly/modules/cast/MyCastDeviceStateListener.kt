package com.dornenix.vidly.modules.cast

/**
 * Cast device availability that CastApplication fans out to its registered listeners.
 */
interface MyCastDeviceStateListener {
    /** A Cast device can be reached (CastState.NOT_CONNECTED). */
    fun onCastDeviceAvailable()

    /** No Cast device can be reached (CastState.NO_DEVICES_AVAILABLE). */
    fun onCastDeviceUnAvailable()
}
