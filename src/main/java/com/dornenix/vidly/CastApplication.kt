/*
 * Keeps one app-wide link to the Google Cast framework and relays its callbacks to registered
 * listeners. initCast, run from onCreate, gets the shared CastContext, registers this object as
 * session and cast-state listener, and caches any current session; releaseCast undoes this. SDK
 * session, device-availability, progress and media-status callbacks become calls on the My*
 * interfaces, which this class both implements and forwards to every listener in the matching map.
 * The remote media client is only reached through the cached session while it is connected, so
 * status and progress updates only flow once onCastSessionConnected has run.
 */
package com.dornenix.vidly

import androidx.multidex.MultiDexApplication
import com.google.android.gms.cast.MediaStatus
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.CastState
import com.google.android.gms.cast.framework.CastStateListener
import com.google.android.gms.cast.framework.SessionManager
import com.google.android.gms.cast.framework.SessionManagerListener
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.dornenix.vidly.modules.cast.MyCastDeviceStateListener
import com.dornenix.vidly.modules.cast.MyCastProgressUpdateListener
import com.dornenix.vidly.modules.cast.MyCastSessionListener
import com.dornenix.vidly.modules.cast.MyRemoteMediaClientListener
import com.dornenix.vidly.sharedprefs.ProfileSharedPref

/**
 * Abstract, so it is used through a subclass; implementing both the SDK listener interfaces and
 * the app's own interfaces lets one object receive SDK events and relay them.
 */
abstract class CastApplication : MultiDexApplication(),
    SessionManagerListener<CastSession>,
    MyCastSessionListener,
    CastStateListener,
    MyCastDeviceStateListener,
    RemoteMediaClient.ProgressListener,
    MyCastProgressUpdateListener,
    MyRemoteMediaClientListener {

    private val TAG = CastApplication::class.java.simpleName
    /**
     * Sentinel for no known cast state: castState returns it when there is no CastContext, and
     * releaseCast resets to it.
     */
    private val UNINITIALIZED_CAST_STATE = -1
    /**
     * Interval in milliseconds passed to addProgressListener, so progress arrives about once a
     * second.
     */
    private val PROGRESS_UPDATE_DURATION = 1000L

    private var mIsCastInitialized = false
    private var mCastContext: CastContext? = null
    private var mCastSessionManager: SessionManager? = null
    private var mCastSession: CastSession? = null
    private val mRemoteMediaClientCallback = CastRemoteMediaClientCallback()
    /**
     * Last cast state seen, which onCastStateChanged uses to skip repeated values; the castState
     * getter also overwrites it.
     */
    private var mCurrentCastDeviceState : Int = UNINITIALIZED_CAST_STATE

    // save only interface types here, so we can save any type of class
    private val myCastSessionListeners: MutableMap<String, MyCastSessionListener> = mutableMapOf()
    private val myCastDeviceStateListeners: MutableMap<String, MyCastDeviceStateListener> = mutableMapOf()
    private val myCastProgressUpdateListeners: MutableMap<String, MyCastProgressUpdateListener> = mutableMapOf()
    private val myRemoteMediaClientListeners: MutableMap<String, MyRemoteMediaClientListener> = mutableMapOf()

    fun initCast(){
        // The flag is set only once a CastContext was obtained, so a call after a failed attempt
        // tries again.
        if (mIsCastInitialized) return

        provideCastContext()?.let {
            mCastSessionManager = it.sessionManager?.also { manager ->
                manager.addSessionManagerListener(this, CastSession::class.java)
                // Picks up a session that already exists at start-up, so provideRemoteMediaClient
                // can work before any started or resumed callback arrives.
                mCastSession = manager.currentCastSession
            }
            it.addCastStateListener(this)
            mIsCastInitialized = true
        }
    }

    fun releaseCast(){
        // Resetting to the sentinel lets the first onCastStateChanged after a later initCast
        // notify listeners even if the state is unchanged.
        mIsCastInitialized = false

        mCurrentCastDeviceState = UNINITIALIZED_CAST_STATE

        mCastContext?.removeCastStateListener(this)
        mCastContext?.sessionManager?.removeSessionManagerListener(this, CastSession::class.java)

        mCastContext = null

        myCastSessionListeners.clear()
        myCastDeviceStateListeners.clear()
    }

    fun provideCastContext(): CastContext? {
        try {
            // Returns null when the profile flag disables cast or when getting the shared instance
            // throws; on success it also stores the context that releaseCast and castState read.
            if (ProfileSharedPref.isCastFeatureAvailable()){
                mCastContext = CastContext.getSharedInstance(this)
                return mCastContext
            }
        } catch (e: Exception) {
            // Cast is not available on this device
        }
        return null
    }

    fun provideCastSessionManager() = mCastSessionManager

    fun provideCastSession(): CastSession? = mCastSessionManager?.currentCastSession

    fun provideRemoteMediaClient(): RemoteMediaClient? {
        return if (mCastSession == null || !mCastSession!!.isConnected) null else
            mCastSession?.remoteMediaClient
    }

    /**
     * Attaches this object to progress updates only when the first listener arrives, removing it
     * first so it is never added twice. With no connected session nothing is attached here, and
     * onCastSessionConnected attaches it later. Adding again for the same class replaces the
     * earlier listener.
     */
    fun <T> addCastProgressUpdateListener(myCastProgressUpdateListener: MyCastProgressUpdateListener, clazz: Class<T>){
        if (myCastProgressUpdateListeners.isEmpty()){
            provideRemoteMediaClient()?.apply {
                this.removeProgressListener(this@CastApplication)
                this.addProgressListener(this@CastApplication, PROGRESS_UPDATE_DURATION)
            }
        }
        myCastProgressUpdateListeners[clazz.simpleName] = myCastProgressUpdateListener
    }

    fun <T> removeCastProgressUpdateListener(clazz: Class<T>){
        myCastProgressUpdateListeners.remove(clazz.simpleName)

        // Detaches once the last listener is gone, so the remote client stops calling
        // onProgressUpdated.
        if (myCastProgressUpdateListeners.isEmpty()){
            provideRemoteMediaClient()?.apply {
                this.removeProgressListener(this@CastApplication)
            }
        }
    }

    /**
     * Like the other maps, there is one slot per class simple name: a later registration replaces
     * the earlier one, and removal needs only the class.
     */
    fun <T> addCastSessionListener(castSessionListener: MyCastSessionListener, clazz: Class<T>){
        myCastSessionListeners[clazz.simpleName] = castSessionListener
    }

    fun <T> removeCastSessionListener(clazz: Class<T>){
        myCastSessionListeners.remove(clazz.simpleName)
    }

    fun <T> addCastDeviceStateListener(castDeviceStateListener: MyCastDeviceStateListener, clazz: Class<T>){
        myCastDeviceStateListeners[clazz.simpleName] = castDeviceStateListener
    }

    fun <T> removeCastDeviceStateListener(clazz: Class<T>){
        myCastDeviceStateListeners.remove(clazz.simpleName)
    }

    fun <T> addRemoteMediaClientListener(myRemoteMediaClientListener: MyRemoteMediaClientListener, clazz: Class<T>){
        myRemoteMediaClientListeners[clazz.simpleName] = myRemoteMediaClientListener
    }

    fun <T> removeRemoteMediaClientListener(clazz: Class<T>){
        myRemoteMediaClientListeners.remove(clazz.simpleName)
    }

    val castState: Int get() {
        // Reading this refreshes mCurrentCastDeviceState, so a later onCastStateChanged carrying
        // the same value is treated as a repeat and notifies nobody.
        mCurrentCastDeviceState = mCastContext?.castState ?: UNINITIALIZED_CAST_STATE
        return mCurrentCastDeviceState
    }

    override fun onCreate() {
        super.onCreate()
        initCast()
    }

    // <editor-fold desc=">>>>> SessionManagerListener Methods <<<<<" defaultstate="collapsed">
    override fun onSessionStarting(castSession: CastSession) {
        // Starting and resuming both report connecting, and started and resumed both report
        // connected, so listeners cannot tell them apart.
        onCastSessionConnecting()
    }

    override fun onSessionStarted(castSession: CastSession, sessionId: String) {
        onCastSessionConnected(castSession)
    }

    /**
     * Start failure, end and resume failure all become onCastSessionDisconnected, and the error
     * code is not passed on.
     */
    override fun onSessionStartFailed(castSession: CastSession, error: Int) {
        onCastSessionDisconnected()
    }

    override fun onSessionEnding(castSession: CastSession) {
        onCastSessionDisconnecting(castSession)
    }

    override fun onSessionEnded(castSession: CastSession, error: Int) {
        onCastSessionDisconnected()
    }

    override fun onSessionResuming(castSession: CastSession, sessionId: String) {
        onCastSessionConnecting()
    }

    override fun onSessionResumed(castSession: CastSession, wasSuspended: Boolean) {
        onCastSessionConnected(castSession)
    }

    override fun onSessionResumeFailed(castSession: CastSession, error: Int) {
        onCastSessionDisconnected()
    }

    override fun onSessionSuspended(castSession: CastSession, reason: Int) {
    }
    // < / editor-fold >

    // <editor-fold desc=">>>>> CastStateListener Methods <<<<<" defaultstate="collapsed">
    /// Notifies device state listeners when cast devices become available or unavailable.
    override fun onCastStateChanged(newCastState: Int) {
        // For example, NO_DEVICES_AVAILABLE followed by NOT_CONNECTED fires onCastDeviceAvailable,
        // and a second NOT_CONNECTED stops here. CONNECTING or CONNECTED notifies nobody but is
        // still stored, so a later NOT_CONNECTED fires available again.
        if (mCurrentCastDeviceState == newCastState) return

        when(newCastState){
            CastState.NO_DEVICES_AVAILABLE -> {
                onCastDeviceUnAvailable()
            }

            CastState.NOT_CONNECTED -> {
                onCastDeviceAvailable()
            }
        }
        mCurrentCastDeviceState = newCastState
    }
    //< / editor-fold >

    // <editor-fold desc=">>>>> MyCastDeviceStateListener Methods <<<<<" defaultstate="collapsed">
    override fun onCastDeviceAvailable() {
        myCastDeviceStateListeners.forEach { (_, value) ->
            value.onCastDeviceAvailable()
        }
    }

    override fun onCastDeviceUnAvailable() {
        myCastDeviceStateListeners.forEach { (_, value) ->
            value.onCastDeviceUnAvailable()
        }
    }
    // < / editor-fold >

    // <editor-fold desc=">>>>> Progress Listeners <<<<<" defaultstate="collapsed">
    override fun onProgressUpdated(progressMs: Long, durationMs: Long) {
        // Bridges the SDK progress callback to the app interface, so all progress listeners
        // receive the same millisecond values.
        onCastProgressUpdated(progressMs, durationMs)
    }

    override fun onCastProgressUpdated(currentProgress: Long, duration: Long) {
        myCastProgressUpdateListeners.forEach { (_, value) ->
            value.onCastProgressUpdated(currentProgress, duration)
        }
    }

    /// Use this listener to notify the class that there is a cast session connected
    ///
    override fun onCastSessionConnected(castSession: CastSession) {
        // The session is stored before provideRemoteMediaClient runs below, because that method
        // reads mCastSession and returns a client only when it is connected.
        mCastSession = castSession
        myCastSessionListeners.forEach { (_, value) ->
            value.onCastSessionConnected(castSession)
        }
        provideRemoteMediaClient()?.apply {
            this.registerCallback(mRemoteMediaClientCallback)
            // Removing before adding keeps a reconnect or resume from attaching this object twice.
            // Progress is attached here whether or not any progress listener is registered yet.
            this.removeProgressListener(this@CastApplication)
            this.addProgressListener(this@CastApplication, PROGRESS_UPDATE_DURATION)
        }
    }

    /// Use this listener to notify all classes that the castSession is connecting (on session starting or resuming).
    ///
    override fun onCastSessionConnecting() {
        myCastSessionListeners.forEach { (_, value) ->
            value.onCastSessionConnecting()
        }
    }

    /// Use this listener to notify all classes that there is no cast session connected (on session start failure, end or resume failure).
    ///
    override fun onCastSessionDisconnected() {
        myCastSessionListeners.forEach { (_, value) ->
            value.onCastSessionDisconnected()
        }
    }

    /// Use this listener to notify all classes that the castSession is disconnecting.
    ///
    override fun onCastSessionDisconnecting(castSession: CastSession) {
        myCastSessionListeners.forEach { (_, value) ->
            value.onCastSessionDisconnecting(castSession)
        }
        // Unregisters the status callback while the session is ending. If provideRemoteMediaClient
        // gives null because the session is not connected, nothing is unregistered.
        provideRemoteMediaClient()?.apply {
            this.unregisterCallback(mRemoteMediaClientCallback)
        }
    }
    // < / editor-fold >

    // <editor-fold desc=">>>>> RemoteMediaCLient Listener <<<<<" defaultstate="collapsed">
    /// Use this listener to monitor any remote-media-client status changes such as : PAUSED | IDLE | BUFFERING | PLAYING.
    ///		Important: it is only called once 'mRemoteMediaClientCallback' is registered on a connected session.
    override fun onRemoteMediaClientStatusUpdate(playerState: Int) {
        myRemoteMediaClientListeners.forEach { (_, value) ->
            value.onRemoteMediaClientStatusUpdate(playerState)
        }
    }
    //</ editor-fold >

    /// Use this class to start listen to RemoteMediaClient
    ///		Important: it has to be registered on the remote media client of a connected session.
    inner class CastRemoteMediaClientCallback : RemoteMediaClient.Callback() {
        private val TAG = "RemoteClientCallback"

        override fun onStatusUpdated() {
            provideRemoteMediaClient()?.let {
                // A missing media status maps to PLAYER_STATE_UNKNOWN, so listeners always receive
                // an Int. When no connected client is available, the update is dropped.
                val playerState: Int = it.mediaStatus?.playerState ?: MediaStatus.PLAYER_STATE_UNKNOWN
                onRemoteMediaClientStatusUpdate(playerState)
            }
        }

        override fun onSendingRemoteMediaRequest() {
            super.onSendingRemoteMediaRequest()
        }

        override fun onMetadataUpdated() {
            super.onMetadataUpdated()
        }

        /**
         * Preload and queue updates are ignored, and the other overrides here only defer to the
         * base class.
         */
        override fun onPreloadStatusUpdated() {
        }

        override fun onQueueStatusUpdated() {
        }

        override fun onAdBreakStatusUpdated() {
            super.onAdBreakStatusUpdated()
        }

    }
}
