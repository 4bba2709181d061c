package com.dornenix.vidly.start;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.dornenix.vidly.standin.StandIns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host of the start command (tools/start.sh): Robolectric plays the phone or the television.
 * It starts the stand-in servers, boots the app, launches the launcher activity when it is in the
 * build, and then reads a person's actions from standard input, one a line.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void run() throws Exception {
        StandIns standIns = new StandIns().start().pointAppAt();
        if ("tv".equals(System.getProperty("start.device"))) RuntimeEnvironment.setQualifiers("+television");
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application " + app.getClass().getName() + " started; servers: "
                + standIns.apiUrl() + " " + standIns.numberUrl() + " " + standIns.ipLookupUrl());
        idle();
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        }
        Class<? extends Activity> launcher = launcher();
        if (launcher == null) {
            System.out.println("The launcher activity is not in the build yet.");
        } else {
            Robolectric.buildActivity(launcher, new Intent(Intent.ACTION_MAIN)).setup();
            idle();
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            if (line.trim().startsWith("wait")) {
                Thread.sleep(1000);
                idle();
            }
        }
        standIns.stop();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> launcher() {
        try {
            return (Class<? extends Activity>) Class.forName("com.dornenix.vidly.LaunchActivity");
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
