package com.dornenix.vidly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import org.robolectric.RuntimeEnvironment;

import com.dornenix.vidly.content_provider.MyContentProvider;
import com.dornenix.vidly.testing.DeviceRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

@RunWith(DeviceRunner.class)
public class VidlyAppTest {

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

        app.onCreate();
        assertEquals(1, rows(app));
    }
}
