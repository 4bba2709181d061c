/*
 * Keeps a single Socket.IO client that connects over websocket, sends the device id as a query
 * key, and relays connection changes and server "response" pushes to one SocketEventsListener.
 * getSocketManager creates the shared instance, and every call to it replaces the listener and
 * device id. initSocket then builds the socket and calls connectSocket, which registers four
 * handlers and connects. disconnectSocket closes the link and removes those handlers. A "response"
 * push stores the pushed user and auth token in ProfileSharedPref before the listener hears of it.
 */
package com.dornenix.vidly.socket

import com.google.gson.Gson
import com.dornenix.vidly.models.UserContentDto
import com.dornenix.vidly.sharedprefs.ProfileSharedPref
import io.socket.client.IO
import io.socket.client.Socket
import io.socket.emitter.Emitter
import org.json.JSONObject

class SocketManager private constructor() {

    /**
     * Device id sent as the key query value and handed back through onSocketConnected. It stays
     * empty until getSocketManager sets it.
     */
    private var uuid: String = ""

    companion object {
        private var mInstance: SocketManager? = null
        private val TAG: String = SocketManager::class.java.simpleName

        /**
         * The last caller wins: its listener and device id replace any earlier ones on the shared
         * instance.
         */
        fun getSocketManager(
            deviceId: String,
            listener: SocketEventsListener?
        ): SocketManager? {
            if(mInstance == null) mInstance = SocketManager()
            mInstance!!.mListener = listener
            mInstance!!.uuid = deviceId
            return mInstance
        }
    }

    private var isConnected = false
    private var mSocket: Socket? = null
    private var mListener:SocketEventsListener? = null

    /**
     * Each call assigns a newly built socket to mSocket. Because forceNew is set, it is not reused
     * from a shared manager.
     */
    @Synchronized
    fun initSocket() {
        val options = IO.Options()

        options.forceNew = true
        // uuid must already be set through getSocketManager, or the key is sent empty.
        options.query = "key=$uuid&token=YOUR_SOCKET_TOKEN"
        options.reconnection = true
        options.timeout = -1
        // Websocket only, with no HTTP long-polling fallback.
        options.transports = arrayOf("websocket")
        try {
            // The address comes from the JVM system property vidly.socket.url, with a local
            // default when it is unset.
            mSocket = IO.socket(System.getProperty("vidly.socket.url", "http://127.0.0.1:8703"), options)
            connectSocket()
        } catch (ex: Exception) {
        }
    }

    fun connectSocket() {
        mSocket?.let { sock ->
            if (sock.connected().not()) {
                sock.on(Socket.EVENT_CONNECT, onConnect)
                sock.on(Socket.EVENT_DISCONNECT, onDisconnect)
                sock.on(Socket.EVENT_CONNECT_ERROR, onConnectError)
                sock.on("response",onDeviceEventsEvent)
                sock.connect()
            }
        }
    }

    fun disconnectSocket() {
        mSocket?.let { sock ->
            if (sock.connected()) {
                sock.disconnect()
                // off needs the same Emitter.Listener references that were given to on. For that
                // reason the handlers are kept as fields, not built per call.
                sock.off(Socket.EVENT_CONNECT, onConnect)
                sock.off(Socket.EVENT_DISCONNECT, onDisconnect)
                sock.off(Socket.EVENT_CONNECT_ERROR, onConnectError)
                sock.off("response",onDeviceEventsEvent)
            }
        }
    }

    private val onConnect: Emitter.Listener = Emitter.Listener { _ ->
        if (!isConnected) {
            isConnected = true
        }
        // The listener receives the uuid that was used in the connect query.
        mListener?.let { mListener ->
            mListener.onSocketConnected(uuid)
        }
    }

    private val onDisconnect: Emitter.Listener = Emitter.Listener {
        isConnected = false
        // Passes the disconnect arguments on unchanged, spread as varargs.
        mListener?.onSocketEvent(Socket.EVENT_DISCONNECT, *it)
    }

    private val onConnectError: Emitter.Listener = Emitter.Listener {
         "onConnectError: UUid: $uuid   ${it[0]}"
        isConnected = false
        mListener?.let { mListener ->
            mListener.onSocketConnectionFailed()
        }
    }


    // Stores the user and auth token pushed by the server and marks the user as logged in
    private val onDeviceEventsEvent: Emitter.Listener = Emitter.Listener {
        if (it!=null  && !it.isNullOrEmpty() ){
            try {
                // Expects the first argument to be a JSON object with a nested user.user and an
                // authToken. If any lookup or cast fails, the exception is caught before anything
                // is stored.
                val resData = it[0] as JSONObject
                val model = resData.get("user") as JSONObject
                val userData = Gson().fromJson(model.get("user").toString(), UserContentDto::class.java)
                val token = Gson().fromJson(resData.get("authToken").toString(), String::class.java)
                 "received data: ${userData.userId}   ${token}"

                // The user, then the logged-in flag, then the token are saved before the listener
                // is called. The listener therefore sees the stored values.
                ProfileSharedPref.saveUserData(userData)
                ProfileSharedPref.setIsLogedin(true)

                ProfileSharedPref.setAuthenticationToken(token)
                mListener?.onSocketEvent("response",it)

            } catch (ex: Exception) {
            }

        }
    }
}
