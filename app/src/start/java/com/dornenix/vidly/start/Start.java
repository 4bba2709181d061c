package com.dornenix.vidly.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.budiyev.android.codescanner.CodeScanner;
import com.dornenix.vidly.standin.SignInServices;
import com.dornenix.vidly.standin.StandIns;
import com.dornenix.vidly.testing.DeviceRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/**
 * The host of the start command (tools/start.sh): Robolectric plays the phone, or the television
 * with -Dstart.device=tv. It starts the stand-in servers, boots the app, launches LaunchActivity as
 * the launcher does, follows each activity the app starts, and after each of a person's actions
 * (read from standard input, one a line) shows the screen: the activity, its fragments and
 * dialogs, the texts, fields and buttons with their ids, and a PNG of it under app/target/screens/.
 * Actions: type ID TEXT | click ID-or-TEXT | back | key DPAD_DOWN (any KEYCODE_ name) | wait [s] |
 * scan TEXT (what the camera sees) | account EMAIL (picked in Google's account picker or Facebook's login).
 */
@RunWith(DeviceRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    private final Deque<ActivityController<? extends Activity>> activities = new ArrayDeque<>();
    private int screens;

    @Test
    public void run() throws Exception {
        StandIns standIns = new StandIns().start().pointAppAt();
        if ("tv".equals(System.getProperty("start.device"))) {
            RuntimeEnvironment.setQualifiers("+xlarge-land-television");
        }
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application " + app.getClass().getName() + " started with the stand-ins at "
                + standIns.apiUrl() + ", " + standIns.numberUrl() + ", " + standIns.ipLookupUrl());
        launch(new Intent(Intent.ACTION_MAIN).setClassName(app, "com.dornenix.vidly.LaunchActivity"));
        settle();
        show();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty()) continue;
            System.out.println("> " + line);
            try {
                act(line);
            } catch (RuntimeException e) {
                System.out.println("! " + e);
            }
            settle();
            if (activities.isEmpty()) {
                System.out.println("The app has closed.");
                break;
            }
            show();
        }
        standIns.stop();
    }

    private void act(String line) throws InterruptedException {
        String[] words = line.split("\\s+", 3);
        switch (words[0]) {
            case "type":
                ((EditText) find(words[1])).setText(words.length > 2 ? words[2] : "");
                break;
            case "click":
                View view = find(line.substring(6).trim());
                if (view instanceof CompoundButton) ((CompoundButton) view).toggle();
                else if (!view.performClick()) clickableParent(view).performClick();
                break;
            case "back":
                top().onBackPressed();
                break;
            case "key":
                int code = KeyEvent.keyCodeFromString("KEYCODE_" + words[1].replace("KEYCODE_", ""));
                top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
                top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
                break;
            case "wait":
                long end = System.currentTimeMillis() + 1000L * (words.length > 1 ? Integer.parseInt(words[1]) : 1);
                while (System.currentTimeMillis() < end) settle();
                break;
            case "scan":
                CodeScanner.deliverScannedText(line.substring(5).trim());
                break;
            case "account":
                for (ShadowActivity.IntentForResult asked; (asked = shadowOf(top()).getNextStartedActivityForResult()) != null; ) {
                    Intent answer = SignInServices.answer(asked.intent, words[1]);
                    if (answer == null) continue;
                    shadowOf(top()).receiveResult(asked.intent, Activity.RESULT_OK, answer);
                    break;
                }
                break;
            default:
                System.out.println("! actions: type ID TEXT | click ID-or-TEXT | back | key NAME | wait [s] | scan TEXT | account EMAIL");
        }
    }

    private static View clickableParent(View view) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.isClickable()) return v;
        }
        return view;
    }

    /** Lets the main thread and the network answers run, and follows started or finished activities. */
    private void settle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                launch(next);
                continue;
            }
            while (!activities.isEmpty() && top().isFinishing()) {
                activities.pop().pause().stop().destroy();
                if (!activities.isEmpty()) activities.peek().restart().resume();
            }
            Thread.sleep(25);
        }
    }

    @SuppressWarnings("unchecked")
    private void launch(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
                while (!activities.isEmpty()) activities.pop().pause().stop().destroy();
            } else if (!activities.isEmpty() && !top().isFinishing()) {
                activities.peek().pause().stop();
            }
            activities.push(Robolectric.buildActivity(type, intent).setup());
        } catch (ClassNotFoundException | RuntimeException e) {
            System.out.println("! cannot start " + intent + ": " + e);
        }
    }

    private Activity top() {
        return activities.peek().get();
    }

    /** The root views of the windows on screen, the topmost first. */
    private static List<View> windows() {
        List<View> roots = new ArrayList<>();
        WindowManagerGlobal global = WindowManagerGlobal.getInstance();
        for (String name : global.getViewRootNames()) {
            View root = global.getRootView(name);
            if (root != null && root.isShown()) roots.add(0, root);
        }
        return roots;
    }

    private static View find(String key) {
        for (View root : windows()) {
            View found = find(root, key);
            if (found != null) return found;
        }
        throw new IllegalArgumentException("no view with id or text '" + key + "' on screen");
    }

    private static View find(View view, String key) {
        if (!view.isShown()) return null;
        if (key.equals(idOf(view)) || view instanceof TextView && key.equalsIgnoreCase(((TextView) view).getText().toString().trim())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), key);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static String idOf(View view) {
        if (view.getId() == View.NO_ID || (view.getId() >>> 24) == 0) return null;
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    private void show() throws Exception {
        Activity activity = top();
        System.out.println("== " + activity.getClass().getSimpleName());
        if (activity instanceof FragmentActivity) fragments(((FragmentActivity) activity).getSupportFragmentManager(), "   ");
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("   toast: " + ShadowToast.getTextOfLatestToast());
            ShadowToast.reset();
        }
        List<View> roots = windows();
        for (View root : roots) {
            if (roots.size() > 1) System.out.println("   [window " + root.getClass().getSimpleName() + "]");
            views(root, "   ");
        }
        File dir = new File(System.getProperty("start.screens", "app/target/screens"));
        dir.mkdirs();
        View root = roots.isEmpty() ? activity.getWindow().getDecorView() : roots.get(0);
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File(dir, String.format("%02d-%s.png", ++screens, activity.getClass().getSimpleName()));
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("   picture: " + png.getPath());
        }
    }

    private static void fragments(FragmentManager manager, String indent) {
        for (Fragment fragment : manager.getFragments()) {
            if (!fragment.isAdded()) continue;
            System.out.println(indent + "fragment " + fragment.getClass().getSimpleName() + (fragment.isVisible() ? "" : " (hidden)"));
            fragments(fragment.getChildFragmentManager(), indent + "  ");
        }
    }

    private static void views(View view, String indent) {
        if (!view.isShown()) return;
        String id = idOf(view);
        String label = id == null ? "" : " #" + id;
        if (view instanceof EditText) {
            EditText field = (EditText) view;
            System.out.println(indent + "field" + label + " [" + field.getText() + "]" + (field.getHint() != null ? " hint: " + field.getHint() : ""));
        } else if (view instanceof Button || view instanceof TextView && view.isClickable()) {
            System.out.println(indent + "button" + label + " \"" + ((TextView) view).getText() + "\"");
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + "text" + label + " \"" + ((TextView) view).getText() + "\"");
        } else if (id != null && view.isClickable()) {
            System.out.println(indent + "button" + label + " (" + view.getClass().getSimpleName() + ")");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) views(group.getChildAt(i), indent);
        }
    }
}
