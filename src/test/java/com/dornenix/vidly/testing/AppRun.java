package com.dornenix.vidly.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.dornenix.vidly.standin.SignInServices;
import com.dornenix.vidly.standin.StandIns;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * Runs the app as the device would for a test: the stand-in servers on loopback, and each activity
 * the app starts is created in turn; the last one is the screen on top.
 */
public final class AppRun implements AutoCloseable {
    public final StandIns standIns;
    public Activity top;

    public AppRun() throws Exception {
        standIns = new StandIns().start(0, 0, 0).pointAppAt();
    }

    /**
     * Starts intent's activity and follows what it starts until the screen settles. One that closes
     * at once (as Google's and Facebook's sign-in pages do here) leaves the screen on top as it was.
     */
    @SuppressWarnings("unchecked")
    public Activity launch(Intent intent) throws Exception {
        Activity started = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent)
                .setup().get();
        if (!started.isFinishing()) top = started;
        return settle();
    }

    /** Answers the app's last sign-in request (Google's account picker, Facebook's login) with the account (an email), then settles. */
    public Activity account(String email) throws Exception {
        if (!answerSignIn(top, email)) throw new AssertionError("No sign-in was asked for");
        return settle();
    }

    /** Gives activity what Google's account picker or Facebook's login returns for the account; false if it asked for neither. */
    public static boolean answerSignIn(Activity activity, String email) {
        for (ShadowActivity.IntentForResult asked; (asked = shadowOf(activity).getNextStartedActivityForResult()) != null; ) {
            Intent answer = SignInServices.answer(asked.intent, email);
            if (answer == null) continue;
            shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, answer);
            return true;
        }
        return false;
    }

    /** Loops the main thread for a while (the servers answer meanwhile), following started activities. */
    public Activity settle() throws Exception {
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                launch(next);
                return top;
            }
            Thread.sleep(20);
        }
        return top;
    }

    /** The view showing text on the windows on screen (dialogs and sheets too, the topmost first), or null. */
    public View text(String text) {
        for (View root : windows()) {
            View found = find(root, text);
            if (found != null) return found;
        }
        return null;
    }

    /** The view with that id on the windows on screen (the topmost first), or null. */
    public <T extends View> T view(int id) {
        for (View root : windows()) {
            View found = root.findViewById(id);
            if (found != null && found.isShown()) return (T) found;
        }
        return null;
    }

    private static List<View> windows() {
        List<View> roots = new ArrayList<>();
        WindowManagerGlobal global = WindowManagerGlobal.getInstance();
        for (String name : global.getViewRootNames()) {
            View root = global.getRootView(name);
            if (root != null && root.isShown()) roots.add(0, root);
        }
        return roots;
    }

    /** Clicks the item showing text (the view itself or its nearest clickable parent), then settles. */
    public Activity click(String text) throws Exception {
        View view = text(text);
        while (!view.isClickable()) view = (View) view.getParent();
        view.performClick();
        return settle();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Stops the servers. A TV login page's socket (SocketManager's one) is closed first, connected or
     * not, as no run destroys its screens: else it would keep retrying the stopped server and report
     * the failures to a later run's page.
     */
    @Override
    public void close() {
        try {
            java.lang.reflect.Field socket = com.dornenix.vidly.socket.SocketManager.class.getDeclaredField("mSocket");
            socket.setAccessible(true);
            Object open = socket.get(com.dornenix.vidly.socket.SocketManager.Companion.getSocketManager("", null));
            if (open != null) ((io.socket.client.Socket) open).close();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        standIns.stop();
    }
}
