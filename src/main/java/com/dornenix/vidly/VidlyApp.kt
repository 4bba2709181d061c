/*
 * Runs app-wide startup and two background behaviours: onCreate stores the application context in
 * a companion field, registers this class as an accelerometer listener, starts country data,
 * analytics and messaging setup on a background coroutine, and seeds the content provider with one
 * row when a query finds none. onSensorChanged turns each accelerometer reading into a g-force
 * and, once a reading passes the threshold and the slop window, opens the Chucker inspector
 * screen. The shake timestamp and count are kept in fields between sensor callbacks.
 * buildDataSourceFactory gives ExoPlayer a factory that wraps an HTTP factory sending this app's
 * user agent.
 */
package com.dornenix.vidly

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.widget.Toast

import com.blongho.country_data.World
import com.chuckerteam.chucker.api.Chucker
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.exoplayer2.util.Util
import com.google.firebase.analytics.FirebaseAnalytics
import com.dornenix.vidly.content_provider.MyContentProvider
import com.dornenix.vidly.sharedprefs.ProfileSharedPref

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import kotlin.math.sqrt

class VidlyApp : CastApplication(), SensorEventListener {

    private val TAG = VidlyApp::class.java.simpleName
    /**
     * Measured in multiples of Earth gravity; a phone lying still reads about 1 g, so only a sharp
     * jolt passes 2.7.
     */
    private val SHAKE_THRESHOLD_GRAVITY = 2.7f
    private val SHAKE_SLOP_TIME_MS = 500
    private val SHAKE_COUNT_RESET_TIME_MS = 3000

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {

    }

    /**
     * Time in ms of the last counted shake; starting at 0 lets the first qualifying reading pass
     * both time checks.
     */
    private var mShakeTimestamp: Long = 0L
    private var mShakeCount = 0


    override fun onCreate() {
        super.onCreate()
        // Assigned first so getAppContext returns non-null once onCreate has run; before that it
        // returns null.
        appContext = applicationContext
        val sensorManager = getSystemService(Context.SENSOR_SERVICE) as SensorManager
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI)
        CoroutineScope(Dispatchers.Default).launch {
            World.init(applicationContext)
            firebaseAnalytics = FirebaseAnalytics.getInstance(this@VidlyApp)
            ProfileSharedPref.subscribeUnSubscribeToMessaging()
        }

        getData(this)
        // Each row adds at least "-" to the result, so an empty string means a null cursor or no
        // rows, and the seed row is inserted only then.
        if (getData(this).isEmpty())
            adData(this)
    }

    /**
     * Assigned inside the background coroutine, so a read before that coroutine has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var firebaseAnalytics: FirebaseAnalytics

    /**
     * Joins every row as "name-id" with no separator, e.g. rows (1, "A") and (2, "B") give
     * "A-1B-2"; a missing column contributes "".
     */
    private fun getData(context: Context): String {
        //creating content resolver
        val resolver = context.contentResolver


        //querying data from content provider
        val cursor = resolver.query(
            MyContentProvider.CONTENT_URI,
            null, null, null, null
        )
        if (cursor != null && cursor.moveToFirst()) {
            val stringBuffer = StringBuilder()
            while (!cursor.isAfterLast) {
                //getting values from cursor
                val id = if (cursor.getColumnIndex("id") >= 0)
                    cursor.getString(cursor.getColumnIndex("id"))
                else
                    ""
                val name = if (cursor.getColumnIndex("name") >= 0)
                    cursor.getString(cursor.getColumnIndex("name"))
                else
                    ""

                stringBuffer.append("$name-$id")
                cursor.moveToNext()
            }

            //closing the cursor
            cursor.close()

            //returing data
            return stringBuffer.toString()
        } else {
            //if there is no data
            cursor?.close()
            return ""

        }
    }

    /**
     * Inserts a row with only the name column set, then shows a long toast confirming it.
     */
    private fun adData(context: Context) {
        //adding values to contentvalues
        val values = ContentValues()
        values.put(
            MyContentProvider.name,
            "Yalghar Game"
        )


        //inserting values to database
        context.contentResolver.insert(
            MyContentProvider.CONTENT_URI,
            values
        )
        //showing Toast
        Toast.makeText(context, "New Record Inserted", Toast.LENGTH_LONG).show()
    }

    companion object {
        /**
         * Holds the application context, so it outlives every activity.
         */
        private var appContext: Context? = null

        @JvmStatic
        fun getAppContext(): Context? {
            return appContext
        }

    }

    /**
     * DefaultDataSourceFactory serves file, asset and content URIs itself and hands http and https
     * URIs to the wrapped HTTP factory, with the bandwidth meter as transfer listener.
     */
    fun buildDataSourceFactory(bandwidthMeter: DefaultBandwidthMeter): DataSource.Factory {
        return DefaultDataSourceFactory(
            this, bandwidthMeter,
            buildHttpDataSourceFactory(bandwidthMeter)
        )
    }

    private fun buildHttpDataSourceFactory(bandwidthMeter: DefaultBandwidthMeter): HttpDataSource.Factory {
        // Util.getUserAgent combines "VidlyApp" with the app version and platform details.
        return DefaultHttpDataSource.Factory().setUserAgent(
            Util.getUserAgent(this, "VidlyApp")
        )
    }

    override fun onSensorChanged(event: SensorEvent?) {
        if (event != null) {
            val x = event.values[0]
            val y = event.values[1]
            val z = event.values[2]

            val gravity = SensorManager.GRAVITY_EARTH
            // Dividing by gravity puts each axis in g: a reading of (20, 15, 10) gives about
            // (2.04, 1.53, 1.02), a force of about 2.75, which passes.
            val gX = x / gravity
            val gY = y / gravity
            val gZ = z / gravity

            val gForce = sqrt((gX * gX + gY * gY + gZ * gZ).toDouble())

            if (gForce > SHAKE_THRESHOLD_GRAVITY) {

                val now = System.currentTimeMillis()
                // ignore shake events too close to each other (500ms)
                if (mShakeTimestamp + SHAKE_SLOP_TIME_MS > now) {
                    return
                }

                // reset the shake count after 3 seconds of no shakes
                if (mShakeTimestamp + SHAKE_COUNT_RESET_TIME_MS < now) {
                    mShakeCount = 0
                }

                // Updated only for counted shakes, so readings dropped in the slop window do not
                // extend it.
                mShakeTimestamp = now
                mShakeCount++
                if (mShakeCount > 0) {


                    val context: Context = applicationContext
                    val intent = Chucker.getLaunchIntent(context)
                    // Started from the application context, outside any activity, so NEW_TASK is
                    // required.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(intent)
                }

            }
        }
    }
}
