/*
 * Runs the app under Robolectric as an interactive session. run() boots the app and launches the
 * first activity, then loops over input lines: act() performs each line, settle() drains the main
 * looper, and show() prints the screen. The activities deque is a back stack shared by launch(),
 * settle(), top() and windows(). windows() picks the top activity's visible root views, so find(),
 * type(), press() and clickCompose() act only on the topmost one. The asked and answered fields
 * carry a permission request from settle() to act() and answer(). Compose content is handled
 * through unmerged semantics nodes: composeNode() finds text, clickTarget() picks what a tap would
 * hit, and compose() prints them.
 */
package com.dornenix.vidly.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.compose.ui.geometry.Rect;
import androidx.compose.ui.node.RootForTest;
import androidx.compose.ui.semantics.AccessibilityAction;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.budiyev.android.codescanner.CodeScanner;
import com.dornenix.vidly.standin.StandIns;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManager;
import com.dornenix.vidly.testing.AppRun;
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
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;
import java.util.function.Predicate;

import kotlin.jvm.functions.Function0;

/**
 * The host of the start command (tools/start.sh): Robolectric plays the phone (411 x 891 dp), or
 * the television with -Dstart.device=tv. It starts the stand-in servers, boots the app, launches
 * LaunchActivity as the launcher does (or, with -Dstart.open, as a tapped link or notification does),
 * follows each activity the app starts, and after each of a person's actions (read from standard
 * input, one a line) shows the screen: the top activity, its fragments and its windows (dialogs and
 * sheets over it), the texts, fields and buttons with their ids, and a PNG of it under
 * app/target/screens/. Only the topmost window takes clicks, typing and keys, as on a device.
 * Actions: type ID-or-HINT TEXT | click ID-or-TEXT | back | key DPAD_DOWN (any KEYCODE_ name) |
 * wait [s] | scroll ID | scan TEXT (what the camera sees) | allow | deny (a permission request) |
 * cast | cast off (pick the Cast receiver from the route chooser, or end its session) |
 * account EMAIL (picked in Google's account picker or Facebook's login).
 */
@RunWith(DeviceRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    /**
     * Back stack of activity controllers, with the visible activity at the head. launch() pushes
     * onto it and settle() pops finished activities; once it is empty, run() stops reading input
     * because top() would have nothing to return.
     */
    private final Deque<ActivityController<? extends Activity>> activities = new ArrayDeque<>();
    /**
     * Count of pictures saved so far, used as a two-digit prefix so the files sort in order. For
     * example, the third screen, showing LaunchActivity, is saved as 03-LaunchActivity.png.
     */
    private int screens;
    /** The permission request the system's dialog shows, and the last one answered. */
    private ShadowActivity.PermissionsRequest asked, answered;

    /**
     * The whole session is one JUnit test, so the runner provides the Android environment. It ends
     * when standard input closes or the last activity finishes.
     */
    @Test
    public void run() throws Exception {
        StandIns standIns = new StandIns().start().pointAppAt();
        boolean tv = "tv".equals(System.getProperty("start.device"));
        // The leading + merges these qualifiers into the current configuration instead of
        // replacing it.
        RuntimeEnvironment.setQualifiers(tv ? "+xlarge-land-television" : "+w411dp-h891dp-long-port");
        // A television has no touch screen: its windows are never in touch mode, so a focus is always shown.
        if (tv) ((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation().setInTouchMode(false);
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application " + app.getClass().getName() + " started with the stand-ins at "
                + standIns.apiUrl() + ", " + standIns.numberUrl() + ", " + standIns.ipLookupUrl());
        // opening() may turn this launcher intent into an ACTION_VIEW intent or add extras before
        // it is launched.
        launch(opening(new Intent(Intent.ACTION_MAIN).setClassName(app, "com.dornenix.vidly.LaunchActivity")));
        // Forty rounds with a step of 0 run only what is already due and never move the device
        // clock. Each round also sleeps 25 ms of real time, so network answers get about a second
        // to arrive.
        settle(40, 0);
        show();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            // Blank lines are skipped without printing a screen.
            if (line.isEmpty()) continue;
            System.out.println("> " + line);
            try {
                // A RuntimeException from an action is printed with a "!" prefix. The loop still
                // settles and shows the screen, so one bad line does not end the session.
                act(line);
            } catch (RuntimeException e) {
                System.out.println("! " + e);
            }
            settle(40, 0);
            if (activities.isEmpty()) {
                System.out.println("The app has closed.");
                break;
            }
            show();
        }
        standIns.stop();
    }

    /** The launch as a tapped link (a URI) or notification (its extras, key=value) gives it. */
    private static Intent opening(Intent intent) {
        for (String arg : System.getProperty("start.open", "").trim().split("\\s+")) {
            if (arg.contains("://")) intent.setAction(Intent.ACTION_VIEW).setData(Uri.parse(arg));
            else if (arg.contains("=")) intent.putExtra(arg.substring(0, arg.indexOf('=')), arg.substring(arg.indexOf('=') + 1));
        }
        return intent;
    }

    private void act(String line) throws InterruptedException {
        // The limit of 3 keeps the verb and the first word apart. The "type" and "click" branches
        // instead take everything after the verb through substring(4) and substring(5), which are
        // the verbs' lengths, so keys may contain spaces.
        String[] words = line.split("\\s+", 3);
        // While a permission dialog is pending, only allow, deny, wait and back get through, just
        // as the system dialog blocks the screen under it.
        if (asked != null && !words[0].matches("allow|deny|wait|back")) {
            throw new IllegalStateException("the permission dialog is on top: allow or deny");
        }
        switch (words[0]) {
            case "type":
                type(line.substring(4).trim());
                break;
            case "click":
                String key = line.substring(5).trim();
                View window = windows().get(0);
                View view = find(window, key);
                if (view == null) {
                    // Compose semantics are searched only when no View on the top window matches
                    // by id or text.
                    if (!clickCompose(window, key)) throw new IllegalArgumentException("no view with id or text '" + key + "' on the top window");
                    break;
                }
                // A match found by text is often a label inside a clickable row. The click then
                // goes to the nearest clickable ancestor, or to the view itself if there is none.
                View target = view.isClickable() ? view : clickableParent(view);
                if (!target.isEnabled()) throw new IllegalStateException("'" + key + "' is disabled");
                // A CompoundButton is clicked exactly once so its checked state toggles once.
                // Other views try their own performClick(), which returns false when no listener
                // ran, and only then the clickable ancestor.
                if (view instanceof CompoundButton) target.performClick();
                else if (!view.performClick()) target.performClick();
                break;
            case "back":
                // Back while the permission dialog is showing denies the request, as dismissing
                // the system dialog does.
                if (asked != null) {
                    answer(false);
                    break;
                }
                press(windows().get(0), KeyEvent.KEYCODE_BACK);
                break;
            case "key":
                // The prefix is stripped and then added back, so "DPAD_DOWN" and
                // "KEYCODE_DPAD_DOWN" name the same key. Without a word after "key", words[1]
                // throws and run() prints the exception.
                int code = KeyEvent.keyCodeFromString("KEYCODE_" + words[1].replace("KEYCODE_", ""));
                if (code == KeyEvent.KEYCODE_UNKNOWN) throw new IllegalArgumentException("no key " + words[1]);
                press(windows().get(0), code);
                break;
            case "wait":
                // "wait N" runs 10N rounds, each moving the device clock 100 ms. For example, wait
                // 3 runs 30 rounds and advances the clock by 3000 ms, which lets delayed posts and
                // timers fire.
                settle(10 * (words.length > 1 ? Integer.parseInt(words[1]) : 1), 100);
                break;
            case "scroll":
                View list = find(windows().get(0), words[1]);
                if (list == null) throw new IllegalArgumentException("no view with id or text '" + words[1] + "' on the top window");
                // Scrolls at most 50 pages. Each step moves a full width or height in whichever
                // direction can still scroll. The looper is then idled so the list lays out new
                // items before it is checked again.
                for (int i = 0; i < 50 && (list.canScrollVertically(1) || list.canScrollHorizontally(1)); i++) {
                    list.scrollBy(list.canScrollHorizontally(1) ? list.getWidth() : 0, list.canScrollVertically(1) ? list.getHeight() : 0);
                    shadowOf(Looper.getMainLooper()).idle();
                }
                break;
            case "scan":
                // A false return is reported as a message rather than an exception.
                if (!CodeScanner.deliverScannedText(line.substring(4).trim())) System.out.println("! no camera preview is running");
                break;
            case "allow":
            case "deny":
                if (asked == null) throw new IllegalStateException("no permission is being asked");
                answer("allow".equals(words[0]));
                break;
            case "cast":
                SessionManager sessions = CastContext.getSharedInstance(top()).getSessionManager();
                // "cast off" ends the current session; any other "cast" line starts one named as
                // show() prints it.
                if (words.length > 1 && "off".equals(words[1])) sessions.endCastSessionForTests();
                else sessions.startCastSessionForTests("Living room TV");
                break;
            case "account":
                AppRun.answerSignIn(top(), words[1]);
                break;
            default:
                // An unknown verb prints the usage line and changes nothing; the screen is still
                // shown afterwards.
                System.out.println("! actions: type ID-or-HINT TEXT | click ID-or-TEXT | back | key NAME | wait [s] | scroll ID"
                        + " | scan TEXT | allow | deny | cast [off] | account EMAIL");
        }
    }

    /** Types into the field whose id or hint the words begin with (the longest that matches); the rest is the text. */
    private void type(String rest) {
        String[] words = rest.split("\\s+");
        // Tries the longest run of leading words first. For "first name Ann Lee", it tries "first
        // name Ann Lee", then "first name Ann", then "first name"; if that matches a hint "First
        // name", the text typed is "Ann Lee". If every word matches, the text is empty and the
        // field is cleared.
        for (int i = words.length; i >= 1; i--) {
            String key = String.join(" ", Arrays.copyOf(words, i));
            View field = findField(windows().get(0), key);
            if (field == null) continue;
            if (!field.isEnabled()) throw new IllegalStateException("'" + key + "' is disabled");
            ((EditText) field).setText(String.join(" ", Arrays.copyOfRange(words, i, words.length)));
            return;
        }
        throw new IllegalArgumentException("no field with id or hint '" + rest + "' on the top window");
    }

    /** A field shown with that id or hint. */
    private static View findField(View root, String key) {
        // An id must match exactly, while a hint matches ignoring case and surrounding spaces.
        return find(root, view -> view instanceof EditText && (key.equals(idOf(view))
                || ((EditText) view).getHint() != null && key.equalsIgnoreCase(((EditText) view).getHint().toString().trim())));
    }

    /** Answers the permission dialog as the system does: the grant, then the activity's result. */
    private void answer(boolean allow) {
        String[] permissions = asked.requestedPermissions;
        int[] results = new int[permissions.length];
        // One result per requested permission, all granted or all denied, as the dialog answers
        // the whole request at once.
        Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        // The grant is applied before the callback so that permission checks made inside
        // onRequestPermissionsResult already see it.
        if (allow) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
        // getLastRequestedPermission() keeps returning this same request. Remembering it lets
        // settle() skip it instead of raising the dialog again.
        answered = asked;
        asked = null;
        top().onRequestPermissionsResult(answered.requestCode, permissions, results);
    }

    /**
     * Sends a key's press and release to a window as the system's input does: through its
     * ViewRootImpl, so the window's views and listeners get it first and an unhandled arrow moves
     * the focus (focus search), while DPAD_CENTER or ENTER clicks the focused view.
     */
    private static void press(View window, int code) {
        // Gives the window focus first if it lacks it, so key handling and focus search behave as
        // in a focused window.
        if (!window.hasWindowFocus()) window.getViewRootImpl().windowFocusChanged(true);
        shadowOf(Looper.getMainLooper()).idle();
        long now = SystemClock.uptimeMillis();
        // The DPAD_UP to DPAD_CENTER range covers the four arrows and the center key, which come
        // from a D-pad. ENTER and every other key come from a keyboard.
        int source = code >= KeyEvent.KEYCODE_DPAD_UP && code <= KeyEvent.KEYCODE_DPAD_CENTER ? InputDevice.SOURCE_DPAD : InputDevice.SOURCE_KEYBOARD;
        for (int action : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            window.getViewRootImpl().dispatchKeyFromIme(new KeyEvent(now, now, action, code, 0, 0, KeyCharacterMap.VIRTUAL_KEYBOARD, 0, 0, source));
            // Idling after both the down and the up lets work posted by the press run before the
            // release arrives.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static View clickableParent(View view) {
        // Climbs while the parent is a View, stopping at the window's root, whose parent is not a
        // View.
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.isClickable()) return v;
        }
        return view;
    }

    /**
     * Lets the main thread and the network answers run, and follows started or finished activities
     * and permission requests; each round moves the device's clock on by step milliseconds.
     */
    private void settle(int rounds, long step) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            // idleFor() moves the clock by step and runs what falls due in that time; idle() runs
            // only what is due now.
            if (step > 0) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
            else shadowOf(Looper.getMainLooper()).idle();
            // Each round takes one started intent. A permission request intent is skipped here
            // because it is picked up below through getLastRequestedPermission().
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && !PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) {
                launch(next);
                // After a launch, the round skips the finish check and the sleep, so the next
                // round handles the new activity's work right away.
                continue;
            }
            while (!activities.isEmpty() && top().isFinishing()) {
                // When a finished activity is removed, the one it uncovers is restarted and
                // resumed. The loop repeats so several activities finishing together are all
                // removed.
                activities.pop().pause().stop().destroy();
                if (!activities.isEmpty()) activities.peek().restart().resume();
            }
            if (!activities.isEmpty()) {
                ShadowActivity.PermissionsRequest request = shadowOf(top()).getLastRequestedPermission();
                // Comparison by identity: only a request other than the last one answered becomes
                // the pending one.
                if (request != null && request != answered) asked = request;
            }
            // Real-time sleep gives network threads time to post their answers to the main looper.
            Thread.sleep(25);
        }
    }

    @SuppressWarnings("unchecked")
    private void launch(Intent intent) {
        try {
            // An intent without a component makes getComponent() return null. The resulting
            // exception is caught below and printed instead of stopping the session.
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // With FLAG_ACTIVITY_CLEAR_TASK, as launchDashboard() sets it, the whole stack is
            // destroyed so the new activity is the only one left.
            if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
                while (!activities.isEmpty()) activities.pop().pause().stop().destroy();
            } else if (!activities.isEmpty() && !top().isFinishing()) {
                activities.peek().pause().stop();
            }
            // setup() takes the activity through create, start, post-create, resume and visible.
            activities.push(Robolectric.buildActivity(type, intent).setup());
        } catch (ClassNotFoundException | RuntimeException e) {
            System.out.println("! cannot start " + intent + ": " + e);
        }
    }

    private Activity top() {
        // peek() returns null on an empty stack, so callers need at least one activity.
        return activities.peek().get();
    }

    /**
     * The root views of the top activity's windows on screen, the topmost first: its own and those
     * opened over it (dialogs and sheets take its token, popups the token of the window they drop from).
     */
    private List<View> windows() {
        List<View> roots = new ArrayList<>();
        List<IBinder> tokens = new ArrayList<>();
        // Only windows whose token traces back to this activity's window belong to it.
        tokens.add(top().getWindow().getAttributes().token);
        WindowManagerGlobal global = WindowManagerGlobal.getInstance();
        for (String name : global.getViewRootNames()) {
            View root = global.getRootView(name);
            if (root == null || !(root.getLayoutParams() instanceof WindowManager.LayoutParams)
                    || !tokens.contains(((WindowManager.LayoutParams) root.getLayoutParams()).token)) continue;
            // Adding each matching root's own token also catches popups anchored to a dialog, as
            // long as the dialog's root is listed before them.
            tokens.add(root.getWindowToken());
            // Inserting at index 0 reverses the order, so the root added last, the topmost, comes
            // first.
            if (root.isShown()) roots.add(0, root);
        }
        // If no root is shown yet, the decor view stands in so callers can always use get(0).
        if (roots.isEmpty()) roots.add(top().getWindow().getDecorView());
        return roots;
    }

    /** A view shown with that id or text. */
    private static View find(View root, String key) {
        // TextView covers buttons and fields too, so a label on a button or a field's current text
        // can match. The text comparison ignores case and surrounding spaces.
        return find(root, view -> key.equals(idOf(view))
                || view instanceof TextView && key.equalsIgnoreCase(((TextView) view).getText().toString().trim()));
    }

    /** The first view shown under view (itself included) that matches. */
    private static View find(View view, Predicate<View> match) {
        // A hidden view hides its whole subtree. The search is depth-first in child order, so the
        // first match wins.
        if (!view.isShown()) return null;
        if (match.test(view)) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), match);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Clicks Compose content showing text: the node that takes clicks on it, or the tile above it (a game's image over its title). */
    @SuppressWarnings("unchecked")
    private static boolean clickCompose(View view, String key) {
        if (view instanceof RootForTest && view.isShown()) {
            // The unmerged tree keeps text nodes apart from the clickable nodes above them, so
            // clickTarget() can walk up from the text.
            SemanticsNode root = ((RootForTest) view).getSemanticsOwner().getUnmergedRootSemanticsNode();
            SemanticsNode text = composeNode(root, key);
            SemanticsNode target = text == null ? null : clickTarget(root, text);
            if (target != null) {
                ((AccessibilityAction<Function0<Boolean>>) target.getConfig().get(SemanticsActions.INSTANCE.getOnClick())).getAction().invoke();
                return true;
            }
        }
        // Descends through Views to reach Compose content nested inside a view hierarchy; the
        // first root with a clickable match wins.
        if (view instanceof ViewGroup && view.isShown()) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickCompose(((ViewGroup) view).getChildAt(i), key)) return true;
            }
        }
        return false;
    }

    private static boolean clickable(SemanticsNode node) {
        return node.getConfig().contains(SemanticsActions.INSTANCE.getOnClick());
    }

    /** Where a tap on text lands: a node up from it that takes clicks, else the clickable just above it in its column. */
    private static SemanticsNode clickTarget(SemanticsNode root, SemanticsNode text) {
        for (SemanticsNode node = text; node != null; node = node.getParent()) {
            if (clickable(node)) return node;
        }
        // Fallback when no ancestor is clickable. The candidate must be clickable, cover the
        // text's horizontal center and end above the text's top, with a gap under three times the
        // text's height; the lowest such node wins. For text at top 300 with height 20, a
        // clickable ending at 250 qualifies (gap 50 < 60), but one ending at 230 does not (gap
        // 70).
        Rect at = text.getBoundsInRoot();
        float x = (at.getLeft() + at.getRight()) / 2;
        SemanticsNode best = null;
        List<SemanticsNode> nodes = new ArrayList<>(List.of(root));
        // Breadth-first search over every node: the list grows while it is being iterated.
        for (int i = 0; i < nodes.size(); i++) {
            SemanticsNode node = nodes.get(i);
            nodes.addAll(node.getChildren());
            Rect bounds = node.getBoundsInRoot();
            if (clickable(node) && bounds.getLeft() <= x && x <= bounds.getRight() && bounds.getBottom() <= at.getTop()
                    && at.getTop() - bounds.getBottom() < at.getHeight() * 3
                    && (best == null || bounds.getBottom() > best.getBoundsInRoot().getBottom())) {
                best = node;
            }
        }
        // Null when nothing qualifies; compose() then prints the text as plain text.
        return best;
    }

    private static SemanticsNode composeNode(SemanticsNode node, String key) {
        // The match ignores case, is depth-first, and stops at the first node found.
        if (key.equalsIgnoreCase(composeText(node))) return node;
        for (SemanticsNode child : node.getChildren()) {
            SemanticsNode found = composeNode(child, key);
            if (found != null) return found;
        }
        return null;
    }

    private static String composeText(SemanticsNode node) {
        // A node without a Text property gives an empty string, which compose() skips.
        if (!node.getConfig().contains(SemanticsProperties.INSTANCE.getText())) return "";
        StringBuilder text = new StringBuilder();
        // The parts are joined with no separator between them.
        for (AnnotatedString part : node.getConfig().get(SemanticsProperties.INSTANCE.getText())) text.append(part.getText());
        return text.toString().trim();
    }

    private static String idOf(View view) {
        // Ids whose top byte is 0 are not resource ids (generateViewId() values stay below that
        // byte), so they have no entry name to look up.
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
        // The latest toast is printed once and then reset, so it does not repeat on the next
        // screen.
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("   toast: " + ShadowToast.getTextOfLatestToast());
            ShadowToast.reset();
        }
        CastSession cast = CastContext.getSharedInstance(activity).getSessionManager().getCurrentCastSession();
        if (cast != null) {
            com.google.android.gms.cast.MediaStatus status = cast.getRemoteMediaClient().getMediaStatus();
            System.out.println("   cast: Living room TV " + (status == null ? "(nothing loaded)"
                    : (status.getPlayerState() == com.google.android.gms.cast.MediaStatus.PLAYER_STATE_PLAYING ? "playing " : "paused on ")
                    + status.getMediaInfo().getContentId()));
        }
        List<View> roots = windows();
        for (View root : roots) {
            // Window headers appear only when a dialog or sheet is open over the activity.
            if (roots.size() > 1) System.out.println("   [window " + root.getClass().getSimpleName() + (root == roots.get(0) ? ", on top]" : ", under]"));
            views(root, "   ");
        }
        if (asked != null) {
            System.out.println("   [permission dialog] allow the app " + String.join(", ", asked.requestedPermissions) + "? (allow | deny)");
        }
        // The start.screens property overrides the folder where pictures are saved.
        File dir = new File(System.getProperty("start.screens", "app/target/screens"));
        dir.mkdirs();
        View root = roots.get(0);
        // A root that is not laid out yet has zero size. It gets no picture, and the screen
        // counter stays the same.
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File(dir, String.format("%02d-%s.png", ++screens, activity.getClass().getSimpleName()));
            try (FileOutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality value has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("   picture: " + png.getPath());
        }
    }

    private static void fragments(FragmentManager manager, String indent) {
        for (Fragment fragment : manager.getFragments()) {
            // Fragments that are not added are skipped. Child managers are printed beneath their
            // parent, indented two more spaces.
            if (!fragment.isAdded()) continue;
            System.out.println(indent + "fragment " + fragment.getClass().getSimpleName() + (fragment.isVisible() ? "" : " (hidden)"));
            fragments(fragment.getChildFragmentManager(), indent + "  ");
        }
    }

    private static void views(View view, String indent) {
        if (!view.isShown()) return;
        String id = idOf(view);
        String label = (id == null ? "" : " #" + id) + (view.isEnabled() ? "" : " disabled") + (view.isFocused() ? " focused" : "");
        // EditText is tested first because it is a TextView. Clickable TextViews count as buttons,
        // and empty TextViews are left out.
        if (view instanceof EditText) {
            EditText field = (EditText) view;
            System.out.println(indent + "field" + label + " [" + field.getText() + "]" + (field.getHint() != null ? " hint: " + field.getHint() : ""));
        } else if (view instanceof Button || view instanceof TextView && view.isClickable()) {
            System.out.println(indent + "button" + label + " \"" + ((TextView) view).getText() + "\"");
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + "text" + label + " \"" + ((TextView) view).getText() + "\"");
        } else if (id != null && (view.canScrollVertically(1) || view.canScrollHorizontally(1))) {
            System.out.println(indent + "list" + label + " (" + view.getClass().getSimpleName() + ", more to scroll)");
        } else if (id != null && view.isClickable() || view.isFocused()) {
            System.out.println(indent + "button" + label + " (" + view.getClass().getSimpleName() + ")");
        }
        // A Compose root's texts are printed at this same indent, after any line for the root view
        // itself.
        if (view instanceof RootForTest) {
            SemanticsNode root = ((RootForTest) view).getSemanticsOwner().getUnmergedRootSemanticsNode();
            compose(root, root, indent);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children keep the same indent, so the output is a flat list in drawing order.
            for (int i = 0; i < group.getChildCount(); i++) views(group.getChildAt(i), indent);
        }
    }

    /** Compose content's texts; those a tap reaches something from are buttons. */
    private static void compose(SemanticsNode root, SemanticsNode node, String indent) {
        String text = composeText(node);
        // A text counts as a button when clickTarget() finds something a tap on it would reach,
        // matching what "click" would do.
        if (!text.isEmpty()) System.out.println(indent + (clickTarget(root, node) != null ? "button \"" : "text \"") + text + "\"");
        for (SemanticsNode child : node.getChildren()) compose(root, child, indent);
    }
}
