/*
 * Checks two things VidlyApp does when it is created in a Robolectric run. It seeds
 * MyContentProvider with one row, and a repeated onCreate adds no second row. It also starts the
 * network inspector's screen when the accelerometer reports a hard shake.
 */
package com.dornenix.vidly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import org.robolectric.RuntimeEnvironment;

import com.chuckerteam.chucker.api.Chucker;
import com.dornenix.vidly.content_provider.MyContentProvider;
import com.dornenix.vidly.testing.DeviceRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

@RunWith(DeviceRunner.class)
public class VidlyAppTest {

    /**
     * Counts the provider's rows and asserts along the way that each one is named Yalghar Game.
     * The cursor is closed by try-with-resources even when an assertion fails.
     */
    private static int rows(VidlyApp app) {
        try (Cursor cursor = app.getContentResolver().query(MyContentProvider.Companion.getCONTENT_URI(), null, null, null, null)) {
            int n = 0;
            while (cursor.moveToNext()) {
                assertEquals("Yalghar Game", cursor.getString(cursor.getColumnIndex("name")));
                n++;
            }
            return n;
        }
    }

    @Test
    public void theFirstStartSeedsTheProviderAndALaterStartDoesNot() {
        VidlyApp app = (VidlyApp) RuntimeEnvironment.getApplication();
        assertTrue(VidlyApp.getAppContext() != null);
        assertEquals(1, rows(app));
        assertEquals("New Record Inserted", ShadowToast.getTextOfLatestToast());

        // Calling onCreate again acts as a later start, and the row count must stay at one.
        app.onCreate();
        assertEquals(1, rows(app));
    }

    @Test
    public void aHardShakeOpensTheNetworkInspector() {
        VidlyApp app = (VidlyApp) RuntimeEnvironment.getApplication();
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // An accelerometer reading of 30 on the z axis must count as a hard shake. It is delivered
        // to every registered listener, and the app must then start Chucker's transactions action.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)).setValues(new float[] {0f, 0f, 30f}).build());
        assertEquals(Chucker.ACTION_SHOW_TRANSACTIONS, shadowOf(app).getNextStartedActivity().getAction());
    }
}
