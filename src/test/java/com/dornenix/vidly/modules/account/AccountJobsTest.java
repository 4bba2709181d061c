/*
 * Drives the account screens through AppRun against the server records held in StandInState. The
 * flows covered are sign-in by number, by email and by social account, sign-up with the PIN the
 * server records, password reset and linking a TV from the QR scanner. Every test begins with
 * openSignIn or a helper that calls it; that method creates run and state, so neither field can be
 * used before it. Views are looked up through view, which falls back to shown dialogs. Each helper
 * that types or clicks settles the run afterwards, so the next assertion sees the result. Tests
 * change the server's answers by editing state, or by pointing vidly.api.url at a refused port and
 * then back again.
 */
package com.dornenix.vidly.modules.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Looper;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.budiyev.android.codescanner.CodeScanner;
import com.dornenix.vidly.ForgotPasswordLatestActivity;
import com.dornenix.vidly.LaunchActivity;
import com.dornenix.vidly.R;
import com.dornenix.vidly.models.Constants;
import com.dornenix.vidly.modules.DashboardActivity;
import com.dornenix.vidly.modules.authentication.signin.LoginLatestFragment;
import com.dornenix.vidly.modules.authentication.signup.SetPasswordFragment;
import com.dornenix.vidly.modules.more.QrCodeActivity;
import com.dornenix.vidly.sharedprefs.ProfileSharedPref;
import com.dornenix.vidly.standin.StandInState;
import com.dornenix.vidly.testing.AppRun;
import com.dornenix.vidly.testing.DeviceRunner;
import com.dornenix.vidly.utils.views.dialog.InternetDialogFragment;
import com.dornenix.vidly.viewmodels.UserViewModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Sign-in, sign-up with the PIN sent by "SMS", forgot password and linking a TV by its QR code, from
 * the More tab's "Sign In" (users of standin/users.json: ali@example.com / secret12, 923401234567 / secret34).
 */
@RunWith(DeviceRunner.class)
public class AccountJobsTest {
    private AppRun run;
    /**
     * The server's records for the current run. Tests read PINs, users and tokens from it, and
     * edit it to change the answers the server gives.
     */
    private StandInState state;

    @After
    public void stop() {
        run.close();
    }

    /** From the launcher to the dashboard, its More tab, then "Sign In". */
    private void openSignIn() throws Exception {
        openSignIn(null);
    }

    /** The same on a mobile line whose operator's gateway tells the number (null: none). */
    private void openSignIn(String lineNumber) throws Exception {
        run = new AppRun();
        state = run.standIns.state();
        // The line is registered before the launch, so it is already in place whenever the app
        // asks for its number.
        if (lineNumber != null) state.setLine(StandInState.LOOPBACK, lineNumber);
        run.launch(new Intent(Intent.ACTION_MAIN).setClass(RuntimeEnvironment.getApplication(), LaunchActivity.class));
        run.click("More");
        assertTrue(run.click("Sign In") instanceof LoginActivityLatest);
    }

    /** The shown view with that id: on the screen, else in the dialog shown last. */
    private View view(int id) {
        View view = run.top.findViewById(id);
        // A view found on the screen counts only while it is shown. Otherwise the dialogs are
        // searched from the one shown last, skipping any that are no longer showing. If no dialog
        // has the id, the hidden screen view, or null, is returned.
        if (view != null && view.isShown()) return view;
        List<Dialog> dialogs = new ArrayList<>(ShadowDialog.getShownDialogs());
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            View found = dialogs.get(i).isShowing() ? dialogs.get(i).findViewById(id) : null;
            if (found != null) return found;
        }
        return view;
    }

    /**
     * setText fires the field's text watchers. The settle afterwards lets validation and button
     * states update before the next step.
     */
    private void type(int id, String text) throws Exception {
        ((TextView) view(id)).setText(text);
        run.settle();
    }

    private void click(int id) throws Exception {
        view(id).performClick();
        run.settle();
    }

    /** The message of the alert shown last. */
    private String alert() {
        return ((TextView) view(android.R.id.message)).getText().toString();
    }

    /**
     * Types one character of pin into each of the four boxes in order, then taps Next. For
     * example, 4821 puts 4, 8, 2 and 1 into the boxes. The pin must have at least four characters,
     * and any beyond the fourth are ignored.
     */
    private void typePin(String pin) throws Exception {
        int[] boxes = {R.id.etExistingPinOne, R.id.etExistingPinTwo, R.id.etExistingPinThree, R.id.etExistingPinFour};
        for (int i = 0; i < 4; i++) type(boxes[i], pin.substring(i, i + 1));
        click(R.id.tvNext);
    }

    /** Whether the sign-up screen shows its last step, setting the password. */
    private boolean showsSetPassword() {
        return ((LoginActivityLatest) run.top).getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container) instanceof SetPasswordFragment;
    }

    /**
     * Leaves the app signed in on the dashboard as user u2, which the TV-link tests need before
     * they open the scanner.
     */
    private void signInByMobile() throws Exception {
        openSignIn();
        type(R.id.etEmail, "923401234567");
        type(R.id.etPassword, "secret34");
        click(R.id.btnSignIn);
    }

    /**
     * Moves the main looper's clock forward by the given number of seconds, which runs any delayed
     * messages that fall due, and then settles.
     */
    private void passTime(int seconds) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        run.settle();
    }

    /** The sign-in or sign-up page shown. */
    private Object page() {
        return ((LoginActivityLatest) run.top).getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** Asks for a new PIN while the connection is lost, then retries from the no-internet dialog once it is back. */
    private void resendAfterALostConnection() throws Exception {
        // 61 seconds pass first, so the countdown can be tapped to resend.
        passTime(61);
        // Nothing listens on port 1 of the loopback address, so the resend fails and the
        // no-internet dialog appears. pointAppAt restores the server before the dialog's retry
        // button is tapped.
        System.setProperty("vidly.api.url", "http://127.0.0.1:1/");
        click(R.id.tvCountdown);
        run.standIns.pointAppAt();
        click(R.id.tv_dialog_pb);
    }

    /** From sign-in, signs a number up with the PIN of its SMS and types the password twice on the last step. */
    private void signUpToSetPassword(String number, String password) throws Exception {
        openSignIn();
        // The first btnSignUp moves from sign-in to the sign-up page. The second one submits the
        // number, after which lastPin can read the PIN the server recorded.
        click(R.id.btnSignUp);
        type(R.id.etEmail, number);
        click(R.id.btnSignUp);
        typePin(state.lastPin(number));
        assertTrue(showsSetPassword());
        // The password fields are compound views, so the text goes into their inner edtv field.
        // The run settles once, after both fields are filled.
        for (int id : new int[] {R.id.etPassword, R.id.etPassword2}) {
            ((TextView) view(id).findViewById(R.id.edtv)).setText(password);
        }
        run.settle();
    }

    @Test
    public void signUpByMobileWithThePinFromTheSmsEndsSignedInOnTheDashboard() throws Exception {
        openSignIn();
        click(R.id.btnSignUp);
        type(R.id.etEmail, "923409876543");
        click(R.id.btnSignUp);
        assertEquals("923409876543", ((TextView) view(R.id.tvMobileNumber)).getText().toString());

        typePin(state.lastPin("923409876543"));
        assertTrue(showsSetPassword());
        for (int id : new int[] {R.id.etPassword, R.id.etPassword2}) {
            ((TextView) view(id).findViewById(R.id.edtv)).setText("newpass1");
        }
        run.settle();
        click(R.id.containedButton);
        // The app goes to the background while "account created" shows.
        InstrumentationRegistry.getInstrumentation().callActivityOnStop(run.top);
        // Four seconds let the delayed move to the dashboard run even though the activity was
        // stopped first.
        passTime(4);

        assertTrue(run.top instanceof DashboardActivity);
        assertTrue(ProfileSharedPref.getIsLogedin());
        assertEquals("923409876543", ProfileSharedPref.getUserData().getMsisdn());
        // The server must hold the new password, and the token the app stored must map to that
        // same user record.
        assertEquals("newpass1", state.userByName("923409876543").password);
        assertEquals(state.userByName("923409876543"), state.userOfAuthToken(ProfileSharedPref.getAuthenticationToken()));
    }

    @Test
    public void aRotationWhileAccountCreatedShowsOpensTheDashboardOnce() throws Exception {
        signUpToSetPassword("923409876543", "newpass1");
        click(R.id.containedButton);
        // The screen rotates while "account created" shows.
        run.top.recreate();
        passTime(4);
        assertTrue(run.top instanceof DashboardActivity);
        // No further start may be pending: the recreated activity must not open the dashboard a
        // second time.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void backFromSetPasswordWhileItIsRefusedShowsSignUpObservedOnce() throws Exception {
        signUpToSetPassword("923409876543", "newpass1");
        // The server refuses the password (the PIN no longer counts as verified); the user goes
        // back while it is sent, and then the connection is lost.
        state.takeVerified(state.userByName("923409876543").userId);
        // performClick is used without settle, so the refused request is still in flight when back
        // is pressed.
        view(R.id.containedButton).performClick();
        // Every request from here on goes to a refused port.
        System.setProperty("vidly.api.url", "http://127.0.0.1:1/");
        click(R.id.ivBack);
        assertFalse(showsSetPassword());
        // Sign-up asks again for the operators, which can't be had: one offer to retry.
        assertEquals(1, ((LoginActivityLatest) run.top).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof InternetDialogFragment).count());
    }

    @Test
    public void signInByMobileOnThePreselectedTabPrefilledWithTheLinesNumberOpensTheDashboard() throws Exception {
        // With the line number known, the mobile tab is preselected and the number is prefilled,
        // so only the password is typed.
        openSignIn("923401234567");
        assertEquals("923401234567", ((TextView) view(R.id.etEmail)).getText().toString());
        type(R.id.etPassword, "secret34");
        click(R.id.btnSignIn);
        assertTrue(run.top instanceof DashboardActivity);
        // u2 is the id of that number's user in the server records.
        assertEquals("u2", state.userOfAuthToken(ProfileSharedPref.getAuthenticationToken()).userId);
        run.click("More");
        assertNotNull(run.text("923401234567"));
    }

    @Test
    public void aPasswordTypedByAKeyboardThatComposesWordsSignsIn() throws Exception {
        openSignIn();
        type(R.id.etEmail, "923401234567");
        // An InputConnection taken from the field acts like a soft keyboard. Each composing text
        // replaces the one before it, and commitText replaces the composition with the final word.
        // The field must end as secret34, not as the partial words joined together.
        InputConnection keyboard = view(R.id.etPassword).onCreateInputConnection(new EditorInfo());
        keyboard.setComposingText("sec", 1);
        keyboard.setComposingText("secret", 1);
        keyboard.commitText("secret34", 1);
        run.settle();
        assertEquals("secret34", ((TextView) view(R.id.etPassword)).getText().toString());
        click(R.id.btnSignIn);
        assertTrue(run.top instanceof DashboardActivity);
    }

    @Test
    public void signInByEmailRefusesABadFormAndShowsTheServersMessageForAWrongPassword() throws Exception {
        openSignIn();
        click(R.id.btnEmail);
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS, ((TextView) view(R.id.etEmail)).getInputType());
        // ali@example is refused as an address, so Sign In stays disabled even though the password
        // is valid.
        type(R.id.etEmail, "ali@example");
        type(R.id.etPassword, "secret12");
        assertFalse(view(R.id.btnSignIn).isEnabled());

        type(R.id.etEmail, "ali@example.com");
        type(R.id.etPassword, "wrong12");
        // The wrong password does reach the server. Its message appears in an alert, and the user
        // stays signed out.
        click(R.id.btnSignIn);
        assertEquals("Invalid username or password", alert());
        assertFalse(ProfileSharedPref.getIsLogedin());

        type(R.id.etPassword, "secret12");
        click(R.id.btnSignIn);
        assertTrue(run.top instanceof DashboardActivity);
        assertEquals("ali@example.com", ProfileSharedPref.getUserData().getEmail());
    }

    @Test
    public void googleSignInWithTheAccountPickedEndsSignedInOnTheDashboard() throws Exception {
        openSignIn();
        // ivGmail starts the social sign-in. run.account answers the account picker with the given
        // address and returns the activity the flow ends on.
        click(R.id.ivGmail);
        assertTrue(run.account("sara@example.com") instanceof DashboardActivity);
        assertTrue(ProfileSharedPref.getIsLogedin());
        assertEquals("sara@example.com", ProfileSharedPref.getUserData().getEmail());
        assertEquals(state.userByName("sara@example.com"), state.userOfAuthToken(ProfileSharedPref.getAuthenticationToken()));
    }

    @Test
    public void facebookLoginStartsAndItsAccountSignsInAsTheExistingUser() throws Exception {
        openSignIn();
        click(R.id.ivFacebook);
        // The picked account belongs to an existing email user, so the login must resolve to that
        // record.
        assertTrue(run.account("ali@example.com") instanceof DashboardActivity);
        assertEquals(state.userByName("ali@example.com"), state.userOfAuthToken(ProfileSharedPref.getAuthenticationToken()));
    }

    @Test
    public void aTokenGoogleNeverIssuedIsRefusedWithTheServersMessage() throws Exception {
        openSignIn();
        // Calls the sign-in page's view model directly with a token no provider issued. The server
        // refuses it, and the alert must show the server's message.
        LoginLatestFragment page = (LoginLatestFragment) ((LoginActivityLatest) run.top).getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container);
        ViewModelProviders.of(page).get(UserViewModel.class).socialLoginUserApi("forged-token", Constants.SOCIAL_LOGIN_GMAIL);
        run.settle();
        assertEquals("The GMAIL sign-in could not be verified", alert());
        assertFalse(ProfileSharedPref.getIsLogedin());
    }

    @Test
    public void aWrongPinKeepsTheSheetWithTheErrorAndAResentPinGoesThrough() throws Exception {
        openSignIn();
        click(R.id.btnSignUp);
        click(R.id.btnEmail);
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS, ((TextView) view(R.id.etEmail)).getInputType());
        type(R.id.etEmail, "new@example.com");
        click(R.id.btnSignUp);
        // This is the PIN the server recorded for the address. The wrong PIN typed next is 1111 if
        // the recorded one is 0000, and 0000 otherwise, so the two always differ.
        String first = state.lastPin("new@example.com");

        typePin(first.equals("0000") ? "1111" : "0000");
        assertEquals("Invalid PIN", alert());
        // The PIN sheet stays open after the error, so the user can try again on it.
        assertTrue(view(R.id.tvNext).isShown());

        // After the resend goes through the no-internet retry, the latest PIN recorded is the new
        // one, and it must be accepted.
        resendAfterALostConnection();
        assertEquals("Pin Resent", ShadowToast.getTextOfLatestToast());
        typePin(state.lastPin("new@example.com"));
        assertTrue(showsSetPassword());
    }

    @Test
    public void aNumberThatHasAnAccountIsOfferedSignInInstead() throws Exception {
        openSignIn();
        LoginLatestFragment signIn = (LoginLatestFragment) page();
        click(R.id.btnSignUp);
        // Moving from sign-in to sign-up must leave sign-in's loginData with no observers.
        assertFalse(signIn.getUserViewModel().loginData().hasObservers());
        type(R.id.etEmail, "923401234567");
        click(R.id.btnSignUp);
        // 923401234567 already has an account, so sign-up answers with an alert. Its positive
        // button, button1, returns to sign-in with the number kept and Sign In shown.
        assertTrue(alert().contains("already exists"));
        click(android.R.id.button1);
        assertEquals("923401234567", ((TextView) view(R.id.etEmail)).getText().toString());
        assertTrue(view(R.id.btnSignIn).isShown());
    }

    @Test
    public void signUpWithJazzOpensItsPageInTheBrowserAndAsksTheServerForNoPin() throws Exception {
        openSignIn();
        click(R.id.btnSignUp);
        ((RecyclerView) view(R.id.rvOperators)).getChildAt(1).performClick();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.subscribe_via_jazzstream),
                ((TextView) view(R.id.btnSignUp)).getText().toString());
        type(R.id.etEmail, "923001234567");
        view(R.id.btnSignUp).performClick();

        // The browser intent carries the typed number as the msisdn query value.
        Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://jazzstream.pk/myAccount?msisdn=923001234567", browser.getDataString());
        run.settle();
        // For this operator no PIN may be recorded for the number.
        assertNull(state.lastPin("923001234567"));

        // On the email tab the operator picked plays no part: the PIN goes to the address.
        click(R.id.btnEmail);
        type(R.id.etEmail, "jazz@example.com");
        view(R.id.btnSignUp).performClick();
        // No browser is started this time. After settling, a PIN is recorded for the address.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        run.settle();
        assertNotNull(state.lastPin("jazz@example.com"));
    }

    @Test
    public void forgotPasswordSetsANewPasswordAfterThePinAndSignsIn() throws Exception {
        openSignIn();
        click(R.id.tvForgotPass);
        assertTrue(run.top instanceof ForgotPasswordLatestActivity);
        type(R.id.etUserName, "ali@example.com");
        click(R.id.btnSendPin);
        // The first PIN request is followed by a resend through the lost-connection path, so the
        // PIN typed next is the one from the resend.
        resendAfterALostConnection();
        assertEquals("Pin Resent", ShadowToast.getTextOfLatestToast());
        typePin(state.lastPin("ali@example.com"));
        type(R.id.etNewPassword, "fresh123");
        type(R.id.etConfirmPassword, "fresh123");
        click(R.id.btnSetPassword);
        // The success alert must show the app's own string. Its OK button then leads to the
        // dashboard, signed in, with the new password stored by the server.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.b_password_changed), alert());
        click(android.R.id.button1);

        assertTrue(run.top instanceof DashboardActivity);
        assertEquals("fresh123", state.userByName("ali@example.com").password);
        assertTrue(ProfileSharedPref.getIsLogedin());
    }

    @Test
    public void aScannedTvCodeSignsThatTvInAsThePhonesUser() throws Exception {
        signInByMobile();
        // The server calls onQrLogin when it links a TV. The array captures the three arguments,
        // because a lambda can only capture effectively final locals.
        String[] handedOver = new String[3];
        state.onQrLogin = (socketId, user, token) -> {
            handedOver[0] = socketId;
            handedOver[1] = user;
            handedOver[2] = token;
        };
        // The camera permission is granted up front, so the scanner opens without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        run.click("More");
        assertTrue(run.click(RuntimeEnvironment.getApplication().getString(R.string.more_link_tv)) instanceof QrCodeActivity);

        // The scanned text is the TV's socket key, as handedOver[0] is checked to show.
        assertTrue(CodeScanner.deliverScannedText("tv-key-1"));
        run.settle();
        assertEquals("TV logged in", alert());
        assertEquals("u2", state.qrLoginUser("tv-key-1").userId);
        assertEquals("tv-key-1", handedOver[0]);
        // The user data handed to the TV must contain the phone user's number, and the token must
        // belong to user u2.
        assertTrue(handedOver[1].contains("923401234567"));
        assertEquals("u2", state.userOfAuthToken(handedOver[2]).userId);
    }

    @Test
    public void theTvScannerScansAgainOnComingBackToItAndAfterACodeTheServerRefuses() throws Exception {
        signInByMobile();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        run.click("More");
        QrCodeActivity scanner = (QrCodeActivity) run.click(RuntimeEnvironment.getApplication().getString(R.string.more_link_tv));
        Instrumentation device = InstrumentationRegistry.getInstrumentation();
        device.callActivityOnPause(scanner); // the user opens another app, then comes back
        device.callActivityOnResume(scanner);

        String token = ProfileSharedPref.getAuthenticationToken();
        // The server does not know this token, so the scan fails with a sign-in-again alert.
        // Closing that alert must leave the scanner ready, since the same code then succeeds once
        // the real token is restored.
        ProfileSharedPref.setAuthenticationToken("lapsed");
        assertTrue(CodeScanner.deliverScannedText("tv-key-1"));
        run.settle();
        assertEquals("Please sign in again on this phone", alert());
        click(android.R.id.button1);

        ProfileSharedPref.setAuthenticationToken(token);
        assertTrue(CodeScanner.deliverScannedText("tv-key-1"));
        run.settle();
        assertEquals("TV logged in", alert());
    }
}
