package com.dornenix.vidly.socket

/**
 * What SocketManager reports to the screen that opened the socket (the TV QR login).
 */
interface SocketEventsListener {
    /** The socket connected; uuid is the id this device is known by on the socket server. */
    fun onSocketConnected(uuid: String)

    /** An event came in (for example "response" after the phone approved the login). */
    fun onSocketEvent(eventName: String?, vararg args: Any)

    /** The socket could not connect. */
    fun onSocketConnectionFailed()
}
