package com.dornenix.vidly.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;


import com.dornenix.vidly.LaunchActivity;
import com.dornenix.vidly.R;
import com.dornenix.vidly.sharedprefs.ProfileSharedPref;
import com.dornenix.vidly.socket.SocketManager;
import com.dornenix.vidly.standin.StandInState;
import com.dornenix.vidly.testing.AppRun;
import com.dornenix.vidly.testing.DeviceRunner;
import com.dornenix.vidly.testing.ServerCall;
import com.dornenix.vidly.tv.activities.TvForgotPasswordLatestActivity;
import com.dornenix.vidly.tv.activities.TvLoginActivityLatest;
import com.dornenix.vidly.tv.activities.TvMainActivity;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import io.socket.client.Socket;
import io.socket.thread.EventThread;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The TV login (J-T1..J-T3): the login screen a logged-out pick opens, QR login through the socket, credentials. */
@RunWith(DeviceRunner.class)
@Config(qualifiers = "xlarge-land-television")
public class TvLoginTest {
    private AppRun run;
    private StandInState.User user;

    /** The TV starts, a user with a password is on the server, and a logged-out user picks the menu item. */
    private Activity pick(String item) throws Exception {
        run = new AppRun();
        user = new StandInState.User("u7", "tv@vidly.test", false);
        // secret7 is the password credentialsLogTheTvIn types; the wrong-password test types a
        // different one to get the server's rejection.
        user.password = "secret7";
        run.standIns.state().addUser(user);
        // Starts from LaunchActivity with the main intent, so the menu that click(item) searches
        // is the one the app reaches on a normal start.
        run.launch(new Intent(Intent.ACTION_MAIN).setClass(RuntimeEnvironment.getApplication(), LaunchActivity.class));
        // Returns the activity in front after the click, which the callers check by its type.
        return run.click(item);
    }

    @After
    public void stop() {
        run.close();
    }

    @Test
    public void aLoggedOutUserPickingMyListGetsTheLoginScreenAndSkipOpensTheMainScreen() throws Exception {
        assertTrue(pick("My List") instanceof TvLoginActivityLatest);
        assertNotNull(run.text("Login with QR Code"));
        assertNotNull(run.text("Login with Credentials"));
        // Skip goes on to the main screen without logging in, so the login flag stays false.
        assertTrue(run.click("Skip") instanceof TvMainActivity);
        assertFalse(ProfileSharedPref.getIsLogedin());
    }

    @Test
    public void theTvIsLoggedInWhenThePhoneSignsInTheKeyOfItsQrCode() throws Exception {
        pick("My Account");
        ImageView qr = run.top.findViewById(R.id.ivQr);
        // The QR image is filled in after the page opens, so the test waits for a visible view
        // with a drawable before reading its pixels.
        ServerCall.waitUntil(() -> qr.getVisibility() == View.VISIBLE && qr.getDrawable() != null);
        Bitmap bitmap = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        // Copies the bitmap's ARGB pixels row by row, with the stride equal to the width, so ZXing
        // can decode them as a luminance source.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        String key = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();

        // The phone's QR-login call signs that key in (what the API server hands to the socket server).
        JsonObject phoneUser = new JsonObject();
        // The payload names the same userId and email as the seeded user, so the TV ends up logged
        // in as u7.
        phoneUser.addProperty("userId", user.userId);
        phoneUser.addProperty("email", user.userName);
        StandInState state = run.standIns.state();
        // Calls the QR-login hook directly with the decoded key, the user JSON and a fresh token
        // for u7, in place of a real phone scan.
        state.onQrLogin.onQrLogin(key, phoneUser.toString(), state.newAuthToken(user));

        // The login arrives on another thread, so the test polls the flag before it lets the UI
        // settle.
        ServerCall.waitUntil(ProfileSharedPref::getIsLogedin);
        assertTrue(run.settle() instanceof TvMainActivity);
        assertEquals("u7", ProfileSharedPref.getUserData().getUserId());
        assertNotNull(ProfileSharedPref.getAuthenticationToken());
    }

    @Test
    public void theQrPagesSocketDroppingWithNoListenerLeftCrashesNothing() throws Exception {
        pick("My Account");
        ImageView qr = run.top.findViewById(R.id.ivQr);
        ServerCall.waitUntil(() -> qr.getVisibility() == View.VISIBLE && qr.getDrawable() != null);
        // Reads SocketManager's private mSocket by reflection so the test can watch its connection
        // state.
        java.lang.reflect.Field field = SocketManager.class.getDeclaredField("mSocket");
        field.setAccessible(true);
        Socket socket = (Socket) field.get(SocketManager.Companion.getSocketManager("", null));
        Throwable[] crash = new Throwable[1];
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // Exceptions on background threads would not fail the test, so a handler records any that
        // occur.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crash[0] = e);
        try {
            run.standIns.stop(); // the socket server goes away
            ServerCall.waitUntil(() -> !socket.connected());
            boolean[] handled = new boolean[1];
            // Queues a marker on the socket's event thread and waits for it, so every event queued
            // before the marker has already run.
            EventThread.exec(() -> handled[0] = true);
            ServerCall.waitUntil(() -> handled[0]);
            // A short extra pause gives work started by those events time to throw.
            Thread.sleep(200);
        } finally {
            // The earlier handler is restored even if a wait fails, so later tests keep the normal
            // crash behaviour.
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        // No thread may have thrown while the socket was dropping.
        assertNull(crash[0]);
    }

    /** On the credentials page: types the user name and password and clicks Sign In. */
    private Activity signIn(String userName, String password) throws Exception {
        ((EditText) run.top.findViewById(R.id.etEmail)).setText(userName);
        ((EditText) run.top.findViewById(R.id.etPassword)).setText(password);
        // Returns the activity in front after Sign In, so callers can tell success (main screen)
        // from failure (login screen).
        return run.click("Sign In");
    }

    @Test
    public void credentialsLogTheTvIn() throws Exception {
        pick("My Account");
        run.click("Login with Credentials");
        // With the correct password the TV reaches the main screen and stores u7 as the logged-in
        // user.
        assertTrue(signIn("tv@vidly.test", "secret7") instanceof TvMainActivity);
        assertTrue(ProfileSharedPref.getIsLogedin());
        assertEquals("u7", ProfileSharedPref.getUserData().getUserId());
    }

    @Test
    public void googleSignInWithTheAccountPickedLogsTheTvIn() throws Exception {
        pick("My Account");
        run.click("Login with Credentials");
        run.click("Sign in with Google");
        // run.account picks the Google account with u7's user name, which the server resolves to
        // u7.
        assertTrue(run.account("tv@vidly.test") instanceof TvMainActivity);
        assertEquals("u7", ProfileSharedPref.getUserData().getUserId());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessageAndStaysLoggedOut() throws Exception {
        pick("My Account");
        run.click("Login with Credentials");
        assertTrue(signIn("tv@vidly.test", "wrong") instanceof TvLoginActivityLatest);
        // The error dialog appears only after the server replies, so the test waits for it.
        ServerCall.waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(shows(ShadowDialog.getLatestDialog(), "Invalid username or password"));
        assertFalse(ProfileSharedPref.getIsLogedin());
    }

    private static boolean shows(Dialog dialog, String text) {
        // Starts the search at the dialog's decor view, so the title, message and buttons are all
        // searched.
        return find(dialog.getWindow().getDecorView(), text);
    }

    /**
     * Depth-first search for a TextView whose text has exactly the given characters; contentEquals
     * also accepts styled text.
     */
    private static boolean find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (find(((android.view.ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void theTvPinDialogOutlivesARecreationAndAMatchedForgotPasswordPinOpensTheNewPassword() throws Exception {
        // Seeds the same user as pick but does not launch the app, because the forgot-password
        // screen is built directly.
        run = new AppRun();
        user = new StandInState.User("u7", "tv@vidly.test", false);
        user.password = "secret7";
        run.standIns.state().addUser(user);
        ActivityController<TvForgotPasswordLatestActivity> screen = Robolectric.buildActivity(TvForgotPasswordLatestActivity.class).setup();
        run.top = screen.get();
        ((EditText) run.top.findViewById(R.id.etUserName)).setText("tv@vidly.test");
        // Asks the server for a PIN for that user name; the PIN boxes exist once the reply has
        // opened the PIN dialog.
        run.top.findViewById(R.id.btnSendPin).performClick();
        ServerCall.waitUntil(() -> run.view(R.id.et_pin_one) != null);
        // Recreating the activity (as on a configuration change) must bring the dialog back, still
        // showing the user name.
        run.top = screen.recreate().get(); // e.g. a configuration change
        run.settle();
        assertEquals("tv@vidly.test", ((TextView) run.view(R.id.tv_text_number)).getText().toString());
        // Reads the PIN the server last issued for that user from its state.
        String pin = run.standIns.state().lastPin("tv@vidly.test");
        int[] boxes = {R.id.et_pin_one, R.id.et_pin_two, R.id.et_pin_three, R.id.et_pin_four};
        // Enters one character per box, so the PIN must have at least four characters.
        for (int i = 0; i < 4; i++) ((EditText) run.view(boxes[i])).setText(pin.substring(i, i + 1));
        run.view(R.id.btn_verify).performClick();
        run.settle();
        run.click("OK");
        // After Verify and OK, the new-password section llVerify must be visible.
        assertTrue(run.top.findViewById(R.id.llVerify).isShown());
    }
}
