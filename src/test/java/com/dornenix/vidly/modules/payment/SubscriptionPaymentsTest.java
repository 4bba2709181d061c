/*
 * Exercises the subscription page and the payment sheets of AlertOP against the server records in
 * StandInState, which decline payments unless a test sets paymentsPaid. Before each test, user u6
 * with number MSISDN is added to the server, the app is marked signed in and that user's data is
 * fetched through UserDetailsApi; stop closes the run afterwards. Tests open a page, pick a method
 * by its label and fill the sheet through run.view and run.click. They then check the message
 * shown, how many requests reached each subscription path in paymentCalls, and the subscribed flag
 * both in the server record and in ProfileSharedPref.
 */
package com.dornenix.vidly.modules.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.android.billingclient.api.BillingClient;
import com.dornenix.vidly.R;
import com.google.android.material.textfield.TextInputLayout;
import com.dornenix.vidly.models.Constants;
import com.dornenix.vidly.modules.DashboardActivity;
import com.dornenix.vidly.modules.account.SubscriptionActivityLatest;
import com.dornenix.vidly.sharedprefs.ProfileSharedPref;
import com.dornenix.vidly.standin.StandInState;
import com.dornenix.vidly.testing.AppRun;
import com.dornenix.vidly.testing.DeviceRunner;
import com.dornenix.vidly.testing.ServerCall;
import com.dornenix.vidly.utils.views.AlertOP;
import com.dornenix.vidly.utils.views.SnackBarUtil;
import com.dornenix.vidly.webservices.apis.subscription.UserDetailsApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The subscription page of a signed-in Telenor user (ActivityUtil.launchSubscriptionPage), its payment
 * list and the payment sheets against the stand-in, which declines; the retry dialog; the update sheet.
 */
@RunWith(DeviceRunner.class)
public class SubscriptionPaymentsTest {
    /**
     * The number of user u6. The sheets prefill it, and the decline messages quote it.
     */
    private static final String MSISDN = "923451234567";
    private AppRun run;
    private StandInState state;
    private StandInState.User user;

    @Before
    public void signIn() throws Exception {
        run = new AppRun();
        state = run.standIns.state();
        user = new StandInState.User("u6", MSISDN, false);
        state.addUser(user);
        ProfileSharedPref.setIsLogedin(true);
        ServerCall.await(l -> new UserDetailsApi(RuntimeEnvironment.getApplication()).getUserData("u6", l));
    }

    @After
    public void stop() {
        run.close();
    }

    /** Opens the subscription page as ActivityUtil.launchSubscriptionPage does, then "Subscribe now". */
    private AppCompatActivity openPayments() throws Exception {
        // The extras name user u6 and country 2, whose payment list the tests check.
        AppCompatActivity page = (AppCompatActivity) run.launch(new Intent(RuntimeEnvironment.getApplication(), SubscriptionActivityLatest.class)
                .putExtra("userId", "u6").putExtra("countryId", 2));
        run.click("Subscribe now");
        return page;
    }

    /**
     * Unlike the other helpers, this one does not settle; the next run.click or performClick acts
     * on the text as it is.
     */
    private void type(int id, String text) {
        EditText field = run.view(id);
        field.setText(text);
    }

    /**
     * String.valueOf turns a null error into the text null, so a field without an error compares
     * equal to "null".
     */
    private String error(int inputLayout) {
        return String.valueOf(((TextInputLayout) run.view(inputLayout)).getError());
    }

    private void assertUnsubscribed() {
        assertFalse(user.subscribed);
        assertFalse(ProfileSharedPref.isSubscribed());
    }

    /** Taps the sheet's Subscribe and closes the sheet before the server answers, as a user may. */
    private void closeBeforeTheAnswer() throws Exception {
        run.view(R.id.tvSubscribe).performClick();
        closeSheet();
        // The settle after the dismiss lets the server's answer arrive when no sheet is left to
        // show it.
        run.settle();
    }

    /** Closes the sheet on top at once. */
    private void closeSheet() {
        // findFragment returns the DialogFragment that owns the view. executePendingTransactions
        // makes the dismiss take effect before the caller goes on.
        DialogFragment sheet = FragmentManager.findFragment(run.view(R.id.tvSubscribe));
        FragmentManager manager = sheet.getParentFragmentManager();
        sheet.dismiss();
        manager.executePendingTransactions();
    }

    /**
     * Counts recorded calls whose path is /v2/user/subscription/ plus path followed by a space.
     * The space means that counting wallet does not also count wallet/verifyPin.
     */
    private long calls(String path) {
        return state.paymentCalls.stream().filter(call -> call.startsWith("/v2/user/subscription/" + path + " ")).count();
    }

    @Test
    public void theListHasTheUsersMethodsButNotOperatorBillingAndJazzCashChecksTheCnicThenShowsTheDecline() throws Exception {
        openPayments();
        for (String method : new String[]{"JazzCash", "EasyPaisa", "Finja", "Google Play", "Daraz voucher", "+882161234567"}) {
            assertNotNull(method, run.text(method));
        }
        // The operator-billing entry must not be in this list. It appears in the sheet opened by
        // showSubscriptionSheetAlert.
        assertNull(run.text("Pay through your Telenor bill, the first day is free"));

        run.click("JazzCash");
        assertEquals(MSISDN, ((EditText) run.view(R.id.etMobileNumber)).getText().toString());
        // The first number has twelve digits, one too few, so the field error is set and no wallet
        // call is made. The thirteen-digit number typed next is accepted and sent.
        type(R.id.etCNICNumber, "352021234567");
        run.click("Subscribe");
        assertEquals("Enter Valid NIC Number", error(R.id.tilCNICNumber));
        assertEquals(0, calls("wallet"));

        type(R.id.etCNICNumber, "3520212345678");
        run.click("Subscribe");
        assertNotNull(run.text("JazzCash payment of Rs 200/month from " + MSISDN + " was declined"));
        assertEquals(1, calls("wallet"));
        assertUnsubscribed();
    }

    @Test
    public void easyPaisaAsksForTheOtpAndThenDeclines() throws Exception {
        openPayments();
        run.click("EasyPaisa");
        type(R.id.etEmail, "user@example.pk");
        run.click("Subscribe");
        assertNotNull(run.text("OTP sent to " + MSISDN));
        // walletOtps holds the message sent to the user, and the OTP is its second space-separated
        // word.
        String otp = state.walletOtps.get("u6").split(" ")[1];

        // Appending 9 makes the OTP wrong. Both verify attempts reach the server, which is why two
        // verifyPin calls are counted.
        type(R.id.et_subscription_pin, otp + "9");
        run.click("Verify");
        assertNotNull(run.text("Invalid OTP"));
        run.click("OK");

        type(R.id.et_subscription_pin, otp);
        run.click("Verify");
        assertNotNull(run.text("The wallet payment from " + MSISDN + " was declined"));
        assertEquals(2, calls("wallet/verifyPin"));
        assertUnsubscribed();
    }

    @Test
    public void aPaymentThatATestSetPaidSubscribesTheUserAndClosesThePage() throws Exception {
        // With paymentsPaid set, the server accepts the payment, so the user ends subscribed and
        // the page finishes after OK.
        state.paymentsPaid = true;
        AppCompatActivity page = openPayments();
        run.click("Finja");
        run.click("Subscribe");
        type(R.id.et_subscription_pin, state.walletOtps.get("u6").split(" ")[1]);
        run.click("Verify");
        // The app's subscribed flag is set only after the server answers, so the test waits for it
        // before tapping OK.
        ServerCall.waitUntil(ProfileSharedPref::isSubscribed);
        run.click("OK");
        assertTrue(user.subscribed);
        assertTrue(page.isFinishing());
    }

    @Test
    public void aGooglePlayPurchaseIsCheckedByTheServerWhichDeclinesIt() throws Exception {
        openPayments();
        run.click("Google Play");
        run.click("Continue");
        // Completes a store purchase with that token. The token is then sent to the server, which
        // declines it through inAppBilling.
        assertTrue(BillingClient.completePurchaseForTests("play-token-6"));
        run.settle();
        assertNotNull(run.text("The Google Play purchase was declined"));
        assertEquals(1, calls("inAppBilling"));
        assertUnsubscribed();
    }

    @Test
    public void theThurayaSheetSendsThePinTheUserGotByCalling() throws Exception {
        openPayments();
        run.click("+882161234567");
        assertNotNull(run.text("Call to Subscribe"));
        type(R.id.etThurayaPin, "4321");
        run.click("Subscribe");
        assertNotNull(run.text("Thuraya PIN 4321 for USD 5/month by satellite was declined"));
        assertUnsubscribed();
    }

    @Test
    public void theSubscriptionSheetOffersTelenorBillingAfterAConfirmation() throws Exception {
        // The page is opened without extras, because only AlertOP's sheet is used here.
        AppCompatActivity page = (AppCompatActivity) run.launch(new Intent(RuntimeEnvironment.getApplication(), SubscriptionActivityLatest.class));
        AlertOP.showSubscriptionSheetAlert(page, null);
        run.settle();
        assertNotNull(run.text("Pay through your Telenor bill, the first day is free"));
        assertNotNull(run.text("Rs 50/week"));
        // Subscribe and then Continue: the sheet asks for a confirmation before it calls
        // subscribeLatest, once.
        run.click("Subscribe");
        run.click("Continue");
        assertNotNull(run.text("Billing of Rs 10/day was declined"));
        assertEquals(1, calls("subscribeLatest"));
        assertUnsubscribed();
    }

    @Test
    public void anEmptyVoucherIsRefusedBeforeAnyCall() throws Exception {
        openPayments();
        run.click("Daraz voucher");
        // The number field is emptied so that its error is tested alone while the voucher is
        // filled.
        type(R.id.etMobileNumber, "");
        type(R.id.etVoucherCode, "DRZ12345");
        run.click("Subscribe");
        assertEquals("Enter Mobile Number", error(R.id.tilMobileNumber));
        // Each check shows only its own error. The other field has none, so its error reads null.
        assertEquals("null", error(R.id.tilVoucherCode));
        type(R.id.etMobileNumber, MSISDN);
        type(R.id.etVoucherCode, "");
        run.click("Subscribe");
        assertEquals("Enter Valid Code", error(R.id.tilVoucherCode));
        assertEquals("null", error(R.id.tilMobileNumber));
        assertEquals(0, calls("subscribeLatest"));
    }

    @Test
    public void aSheetClosedBeforeTheServerAnswersShowsNoAlertAndAPaidAnswerStillRefreshesTheUser() throws Exception {
        openPayments();
        run.click("Daraz voucher");
        type(R.id.etVoucherCode, "DRZ12345");
        // Each sheet is closed before its answer arrives. Three requests go out in total, and none
        // of them may show an alert or subscribe the user.
        closeBeforeTheAnswer();
        run.click("EasyPaisa");
        type(R.id.etEmail, "user@example.pk");
        closeBeforeTheAnswer();
        run.click("Finja");
        closeBeforeTheAnswer();
        assertEquals(3, calls("subscribeLatest") + calls("wallet"));
        assertUnsubscribed();

        // Even with no sheet left open, a paid answer must still update the user.
        state.paymentsPaid = true;
        run.click("JazzCash");
        type(R.id.etCNICNumber, "3520212345678");
        closeBeforeTheAnswer();
        ServerCall.waitUntil(ProfileSharedPref::isSubscribed);
        assertTrue(user.subscribed);
    }

    @Test
    public void aPaymentSheetKeepsItsPaymentMethodWhenItsPageIsRecreated() throws Exception {
        ActivityController<SubscriptionActivityLatest> page = Robolectric.buildActivity(SubscriptionActivityLatest.class,
                new Intent(RuntimeEnvironment.getApplication(), SubscriptionActivityLatest.class).putExtra("userId", "u6").putExtra("countryId", 2)).setup();
        run.settle();
        run.click("Subscribe now");
        for (String method : new String[]{"JazzCash", "EasyPaisa", "Finja"}) {
            run.click(method);
            // recreate rebuilds the page together with its open sheet. The restored sheet must
            // still show its method's price.
            page.recreate();
            run.settle();
            assertNotNull(method, run.text("Rs 200/month"));
            // Each sheet is closed before the next method is picked, so only one sheet is open
            // when a price is checked.
            closeSheet();
        }
        run.click("Daraz voucher");
        page.recreate();
        run.settle();
        type(R.id.etVoucherCode, "DRZ12345");
        run.click("Subscribe");
        assertNotNull(run.text("Voucher DRZ12345 for Rs 200/month was declined"));
        assertUnsubscribed();
    }

    @Test
    public void theOlderSubscriptionSheetConfirmsItsFirstPackageAndSendsIt() throws Exception {
        AppCompatActivity page = (AppCompatActivity) run.launch(new Intent(RuntimeEnvironment.getApplication(), SubscriptionActivityLatest.class));
        // The older sheet depends on this static, and the page was opened without a countryId
        // extra, so it is set here.
        Constants.COUNTRYID = 2;
        AlertOP.showSubscriptionAlert(page, null);
        run.settle();
        run.view(R.id.tvSubscribe).performClick();
        run.settle();
        // The confirmation text is built from two string resources placed around the first
        // package's price.
        assertNotNull(run.text(page.getString(R.string.telco_subs_1) + "Rs 10/day" + page.getString(R.string.telco_subs_2)));
        run.click("Continue");
        assertNotNull(run.text("Billing Rs 10/day to " + MSISDN + " was declined"));
        assertEquals(1, calls("subscribe"));
        assertUnsubscribed();
    }

    @Test
    public void retryOnTheServerErrorDialogLoadsThePaymentMethodsAgain() throws Exception {
        // The next payment request fails, which is the load of the methods. The page therefore
        // shows its error dialog, and Retry makes paymentMethodsLatest's second call.
        state.failNextPayments.set(1);
        openPayments();
        assertNull(run.text("JazzCash"));
        run.click("Retry");
        assertNotNull(run.text("JazzCash"));
        assertEquals(2, calls("paymentMethodsLatest"));
    }

    @Test
    public void subscribedSuccessfullyShowsForThreeSecondsThenOpensTheDashboard() throws Exception {
        AppCompatActivity page = (AppCompatActivity) run.launch(new Intent(RuntimeEnvironment.getApplication(), SubscriptionActivityLatest.class));
        AlertOP.showSubscribedSuccessfully(page);
        // idle runs only the messages due now. The move to the dashboard is delayed, so nothing
        // has started yet, and after three more seconds it has.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(run.text("Subscribed\nSuccessfully"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DashboardActivity.class.getName(), next.getComponent().getClassName());
        assertUnsubscribed();
    }

    @Test
    public void snackbarMessagesShowAsTheCustomToast() throws Exception {
        AppCompatActivity page = (AppCompatActivity) run.launch(new Intent(RuntimeEnvironment.getApplication(), SubscriptionActivityLatest.class));
        SnackBarUtil.showSnackbar(page, "Enter email address", true);
        // The custom toast's layout holds the message in toastText, and the toast must have a long
        // duration.
        TextView text = ShadowToast.getLatestToast().getView().findViewById(R.id.toastText);
        assertEquals("Enter email address", text.getText().toString());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
    }

    @Test
    public void theUpdateSheetHidesNotNowAfterItWasPostponedMoreThanThreeTimes() throws Exception {
        AppCompatActivity page = (AppCompatActivity) run.launch(new Intent(RuntimeEnvironment.getApplication(), SubscriptionActivityLatest.class));
        // Not now is tapped four times, and each tap adds one to the update counter.
        for (int shown = 1; shown <= 4; shown++) {
            AlertOP.showUpdateAppSheet(page, null);
            run.settle();
            run.click("Not now");
        }
        assertEquals(4, ProfileSharedPref.getUpdateCounter());
        // After four postponements, which is more than three, the fifth sheet offers only Update
        // now.
        AlertOP.showUpdateAppSheet(page, null);
        run.settle();
        assertNotNull(run.text("Update now"));
        assertNull(run.text("Not now"));
    }
}
