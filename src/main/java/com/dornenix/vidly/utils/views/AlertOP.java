/*
 * Gathers the app's alert, dialog and bottom-sheet launches behind static helpers. Screens pass a
 * Context or FragmentManager plus data and listeners, and never build these fragments themselves.
 * Most helpers cast the Context to FragmentActivity or AppCompatActivity, create the fragment
 * through its factory or through a Bundle of arguments, and call show on the activity's support
 * FragmentManager. The payment, PIN and track helpers first look up a fixed tag and show nothing
 * while a fragment with that tag is registered. Listener wrappers forward presses only to a
 * non-null caller listener, and most helpers print and drop any exception, so a wrong Context type
 * leaves the screen unchanged.
 */
package com.dornenix.vidly.utils.views;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.dornenix.vidly.R;
import com.dornenix.vidly.models.AllPaymentResponseDto;
import com.dornenix.vidly.models.Constants;
import com.dornenix.vidly.models.ContentDataDto;
import com.dornenix.vidly.models.GetAllCountriesResponseDto;
import com.dornenix.vidly.modules.account.UpdateLocationBottomSheetFragment;
import com.dornenix.vidly.modules.account.VerifyPinBottomSheetFragment;
import com.dornenix.vidly.modules.baseclasses.activity.BaseActivity;
import com.dornenix.vidly.modules.baseclasses.fragment.FragmentUtil;
import com.dornenix.vidly.modules.media.ContentDetailFragment;
import com.dornenix.vidly.modules.payment.DarazVoucherBottomSheetFragment;
import com.dornenix.vidly.modules.payment.EasyPaisaPaymentBottomSheetFragment;
import com.dornenix.vidly.modules.payment.FinjaPaymentBottomSheetFragment;
import com.dornenix.vidly.modules.payment.JazzPaymentBottomSheetFragment;
import com.dornenix.vidly.modules.payment.OtherPaymentsFragment;
import com.dornenix.vidly.modules.payment.PaymentHandlerFragment;
import com.dornenix.vidly.modules.payment.ThurayaPaymentBottomSheetFragment;
import com.dornenix.vidly.modules.videoplayer.StreamQualityBottomSheetFragment;
import com.dornenix.vidly.modules.videoplayer.StreamTracksSheetDialogFragment;
import com.dornenix.vidly.modules.videoplayer.StreamTracksSheetFragment;
import com.dornenix.vidly.tv.fragments.subscription.TvSubscriptionPinDialogFragment;
import com.dornenix.vidly.tv.fragments.subscription.TvSubscriptionSheetLatestFragment;
import com.dornenix.vidly.tv.fragments.subscription.easypaisa.TvEasyPaisaPaymentBottomSheetFragment;
import com.dornenix.vidly.tv.fragments.subscription.finja.TvFinjaPaymentBottomSheetFragment;
import com.dornenix.vidly.tv.fragments.subscription.jazz.TvJazzPaymentBottomSheetFragment;
import com.dornenix.vidly.tv.fragments.subscription.thuraya.TvThurayaPaymentBottomSheetFragment;
import com.dornenix.vidly.utils.dialogs.AccountCreatedSuccessfullyDialog;
import com.dornenix.vidly.utils.dialogs.SubscriptionPinDialogFragment;
import com.dornenix.vidly.utils.dialogs.TvVerifyPinDialogFragment;
import com.dornenix.vidly.utils.dialogs.VerifyPinDialogFragment;
import com.dornenix.vidly.utils.dialogs.VideoTracksDialogFragment;
import com.dornenix.vidly.utils.views.dialog.AlertDialogFragment;
import com.dornenix.vidly.utils.views.dialog.ConfirmOrCancelDialogListener;
import com.dornenix.vidly.utils.views.dialog.GeneralDialogListener;
import com.dornenix.vidly.utils.views.dialog.InAppBillingConfirmationDialog;
import com.dornenix.vidly.utils.views.dialog.InternetDialogFragment;
import com.dornenix.vidly.utils.views.dialog.SubscriptionDialogListener;
import com.dornenix.vidly.utils.views.dialog.SubscriptionSheetFragment;
import com.dornenix.vidly.utils.views.dialog.SubscriptionSheetLatestFragment;
import com.dornenix.vidly.utils.views.dialog.UpdateAppSheetFragment;
import com.dornenix.vidly.webservices.helpers.ICallBackListener;

import java.util.ArrayList;

/**
 * Has no instance state, and every member is static. Each call builds a new fragment or dialog, so
 * nothing carries from one call to the next except what the FragmentManager itself keeps.
 */
public class AlertOP {

    /**
     * The log tag shared by every debug line here, so the duplicate-check traces of all the
     * helpers can be filtered together.
     */
    private static final String TAG = "AlertOP";

    /**
     * Shows a one-button alert labelled with the localized OK string; both callbacks do nothing,
     * so the alert only informs. Example: title null and message "Saved" still shows, while title
     * "" and message null shows nothing at all.
     */
    public static void showResponseAlertOK(Context context, String title, String message) {
        try {
            // Because && binds tighter than ||, this reads as "title has text, or message has
            // text". Only when both are null or empty does the call do nothing.
            if ((title != null && !title.isEmpty()) || message != null && !message.isEmpty()) {
                // The context must be a FragmentActivity (phone and TV activities alike). Any other
                // context throws ClassCastException here, which the catch below prints, so the
                // caller sees neither a dialog nor an exception.
                FragmentActivity activity = (FragmentActivity) context;
                // The negative label is null, so only the positive label is supplied, and the
                // anonymous listener ignores both presses.
                AlertDialogFragment alertDialogFragment = AlertDialogFragment.newInstance(title, message, context.getString(R.string.ok), null, new GeneralDialogListener() {
                    @Override
                    public void onPositiveButtonPressed() {
                        // No implementation
                    }

                    @Override
                    public void onNegativeButtonPressed() {
                        // No implementation
                    }
                });
                // An empty tag is used, so this alert cannot later be found by a distinct tag the
                // way the payment sheets are.
                alertDialogFragment.show(activity.getSupportFragmentManager(), "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The TV screens' name for the alert above, which takes phone and TV activities alike.
     */
    public static void showTvResponseAlertOK(Context context, String title, String message) {
        showResponseAlertOK(context, title, message);
    }

    /**
     * An overload that reports presses to the caller. Unlike the three-argument form, the button
     * label is the literal "OK" rather than the R.string.ok resource.
     */
    public static void showResponseAlertOK(Context context, String title, String message, GeneralDialogListener listener) {
        try {
            if ((title != null && !title.isEmpty()) || message != null && !message.isEmpty()) {
                FragmentActivity activity = (FragmentActivity) context;
                // The wrapper keeps a null caller listener away from AlertDialogFragment: each
                // press is forwarded only when listener was given.
                AlertDialogFragment alertDialogFragment = AlertDialogFragment.newInstance(title, message, "OK", null, new GeneralDialogListener() {
                    @Override
                    public void onPositiveButtonPressed() {
                        if (listener != null) {
                            listener.onPositiveButtonPressed();
                        }
                    }

                    @Override
                    public void onNegativeButtonPressed() {
                        if (listener != null) {
                            listener.onNegativeButtonPressed();
                        }
                    }
                });
                alertDialogFragment.show(activity.getSupportFragmentManager(), "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A two-button variant where the caller picks both labels. okMessage goes with the positive
     * callback and cancelMessage with the negative one, and the same non-empty title-or-message
     * rule decides whether anything shows.
     */
    public static void showResponseAlertOKAndCancel(Context context, String title, String message, String okMessage, String cancelMessage, GeneralDialogListener listener) {
        try {
            if ((title != null && !title.isEmpty()) || message != null && !message.isEmpty()) {
                FragmentActivity activity = (FragmentActivity) context;
                AlertDialogFragment alertDialogFragment = AlertDialogFragment.newInstance(title, message, okMessage, cancelMessage, new GeneralDialogListener() {
                    @Override
                    public void onPositiveButtonPressed() {
                        if (listener != null) {
                            listener.onPositiveButtonPressed();
                        }
                    }

                    @Override
                    public void onNegativeButtonPressed() {
                        if (listener != null) {
                            listener.onNegativeButtonPressed();
                        }
                    }
                });
                alertDialogFragment.show(activity.getSupportFragmentManager(), "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Its body matches showResponseAlertOKAndCancel line for line, including the FragmentActivity
     * cast, so changes to one should be mirrored in the other.
     */
    public static void showTvResponseAlertOKAndCancel(Context context, String title, String message, String okMessage, String cancelMessage, GeneralDialogListener listener) {
        try {
            if ((title != null && !title.isEmpty()) || message != null && !message.isEmpty()) {
                FragmentActivity activity = (FragmentActivity) context;
                AlertDialogFragment alertDialogFragment = AlertDialogFragment.newInstance(title, message, okMessage, cancelMessage, new GeneralDialogListener() {
                    @Override
                    public void onPositiveButtonPressed() {
                        if (listener != null) {
                            listener.onPositiveButtonPressed();
                        }
                    }

                    @Override
                    public void onNegativeButtonPressed() {
                        if (listener != null) {
                            listener.onNegativeButtonPressed();
                        }
                    }
                });
                alertDialogFragment.show(activity.getSupportFragmentManager(), "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The TV screens' "No network connection" dialog: Retry runs onRetry, Exit finishes the
     * activity that context is and removes its task.
     */
    public static void showTvNoNetworkAlert(Context context, Runnable onRetry) {
        // Built straight from AlertDialog.Builder rather than a DialogFragment, so the
        // FragmentManager does not keep it, and there is no try/catch around it. onRetry must be
        // non-null, or the Retry press throws NullPointerException.
        new AlertDialog.Builder(context, R.style.Theme_AppCompat)
                .setTitle("No network connection")
                .setMessage("Please check your network connection and try again.")
                .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Runs when Retry is pressed, after the builder's default handling has
                        // dismissed the dialog. If the retry fails again, this method has to be
                        // called again to bring the dialog back.
                        onRetry.run();
                    }
                })
                .setNegativeButton("Exit", new DialogInterface.OnClickListener() {
                    // context is cast to Activity only when Exit is pressed, so a non-Activity
                    // context fails at that moment, not while the dialog is built.
                    // finishAndRemoveTask ends the activity's task and drops it from the recents
                    // list.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((Activity) context).finishAndRemoveTask();
                    }
                }).create().show();
    }

    /**
     * Shows the no-internet dialog under the tag "internetDialogFragment". Only the positive press
     * is forwarded, and only to a non-null listener; a context that is not a FragmentActivity is
     * caught and printed.
     */
    public static void showInternetAlert(Context context, ConfirmOrCancelDialogListener listener) {
        try {
            FragmentActivity activity = (FragmentActivity) context;
            InternetDialogFragment internetDialogFragment = InternetDialogFragment.newInstance(context, new ConfirmOrCancelDialogListener() {
                @Override
                public void onPositiveButtonPressed() {
                    if (listener != null) {
                        listener.onPositiveButtonPressed();
                    }
                }
            });
            internetDialogFragment.show(activity.getSupportFragmentManager(), "internetDialogFragment");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * show subscription sheet, or the other payment options outside country 2
     */
    @Deprecated
    public static void showSubscriptionAlert(Context context, SubscriptionDialogListener listener) {
        try {
            // Needs an AppCompatActivity. The else branch also needs a BaseActivity, through
            // handlePlayer; a mismatch there is caught below before the payments fragment is
            // pushed.
            AppCompatActivity activity = (AppCompatActivity) context;
            // Country id 2 gets the subscription bottom sheet, and any other COUNTRYID value goes
            // to the full-screen other-payments fragment. In both branches only positive presses,
            // with their isReload flag, reach the caller; negative presses are dropped.
            if (Constants.COUNTRYID == 2) {
                SubscriptionSheetFragment subscriptionSheetFragment = SubscriptionSheetFragment.newInstance(new SubscriptionDialogListener() {
                    @Override
                    public void onPositiveButtonPressed(boolean isReload) {
                        if (listener != null) {
                            listener.onPositiveButtonPressed(isReload);
                        }

                    }

                    @Override
                    public void onNegativeButtonPressed() {
                        // No implementation
                    }
                });
                if (!subscriptionSheetFragment.isAdded()) {
                    subscriptionSheetFragment.show(activity.getSupportFragmentManager(), "");
                }
            } else {
                // Runs before the navigation, so a maximized player is shrunk and the placeholder
                // set before the payments fragment takes the screen.
                handlePlayer(context);
                // Typed as PaymentHandlerFragment, so setListener is reached through that type.
                // isReload from the payments flow is passed on unchanged.
                PaymentHandlerFragment otherPaymentsFragment = new OtherPaymentsFragment();
                otherPaymentsFragment.setListener(new SubscriptionDialogListener() {
                    @Override
                    public void onPositiveButtonPressed(boolean isReload) {
                        if (listener != null) {
                            listener.onPositiveButtonPressed(isReload);
                        }
                    }

                    @Override
                    public void onNegativeButtonPressed() {
                        // No implementation
                    }
                });
                // Added through FragmentUtil's navigation rather than shown as a dialog. Because
                // of this, the tag-based duplicate checks used elsewhere do not apply to it.
                new FragmentUtil((AppCompatActivity) context).gotoNextFragment(otherPaymentsFragment);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Prepares the player before a full-screen fragment is pushed. If the player fragment is a
     * ContentDetailFragment, it is minimized when maximized and the BaseActivity placeholder is
     * made visible; any other player fragment, or none, hides the placeholder. context must be a
     * BaseActivity, or the cast throws.
     */
    private static void handlePlayer(Context context) {
        FragmentUtil util = new FragmentUtil((AppCompatActivity) context);
        // instanceof is false for null, so having no player fragment takes the else branch and
        // hides the placeholder.
        if (util.getPlayerFragment() instanceof ContentDetailFragment) {
            ContentDetailFragment fragment = (ContentDetailFragment) util.getPlayerFragment();
            if (fragment.isMaximized()) {
                fragment.minimize();
            }
            ((BaseActivity) context).playerPlaceHolder.setVisibility(View.VISIBLE);
        } else {
            ((BaseActivity) context).playerPlaceHolder.setVisibility(View.GONE);
        }
    }

    /**
     * show alert for in app billing dialog
     */
    public static void showInAppBillingConfirmationAlert(String title, Context context, ConfirmOrCancelDialogListener listener) {
        // The parameter order differs from the other helpers: title comes before context. Only the
        // positive press is forwarded, and the dialog is registered under the tag
        // "inAppBillingConfirmationDialog".
        try {
            AppCompatActivity activity = (AppCompatActivity) context;
            InAppBillingConfirmationDialog inAppBillingConfirmationDialog = InAppBillingConfirmationDialog.newInstance(title, new ConfirmOrCancelDialogListener() {
                @Override
                public void onPositiveButtonPressed() {
                    if (listener != null) {
                        listener.onPositiveButtonPressed();
                    }
                }
            });
            inAppBillingConfirmationDialog.show(activity.getSupportFragmentManager(), "inAppBillingConfirmationDialog");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the content as the Parcelable argument "data" and the callback through a setter.
     * There is no try/catch, so a context that is not an AppCompatActivity throws straight to the
     * caller.
     */
    public static void showStreamQualityBottomSheet(Context context, ContentDataDto data, ICallBackListener callBackListener) {
        StreamQualityBottomSheetFragment sheet = new StreamQualityBottomSheetFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", data);
        sheet.setArguments(bundle);
        sheet.setCallbackListener(callBackListener);
        // sheet.getTag() is still null here because the fragment has not been added yet, so the
        // sheet is shown without a tag and no lookup guards it.
        sheet.show(((AppCompatActivity) context).getSupportFragmentManager(), sheet.getTag());
    }


    /**
     * Shows the EasyPaisa payment sheet at most once. If a fragment with the sheet's TAG is
     * already registered, the call does nothing; otherwise the payment entry and listener go to
     * the sheet's factory unchanged.
     */
    public static void showEasyPaisaSheet(Context context, AllPaymentResponseDto.DataList paymentObject, SubscriptionDialogListener subscriptionDialogListener) {
        try {
            FragmentManager manager = ((AppCompatActivity) context).getSupportFragmentManager();
            Fragment previousInstance = manager.findFragmentByTag(EasyPaisaPaymentBottomSheetFragment.TAG);
            // Debug trace of the duplicate check; true means a new sheet is about to be shown.
            Log.d(TAG, "showEasyPaisaSheet: (previousInstance == null): " + (previousInstance == null));
            if (previousInstance == null) {
                showEasyPaisaBottomSheetFragment(manager, paymentObject, subscriptionDialogListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Showing the sheet under the same TAG that showEasyPaisaSheet looks up is what makes the
     * once-only check work. A different tag here would let repeated calls stack sheets.
     */
    private static void showEasyPaisaBottomSheetFragment(FragmentManager manager, AllPaymentResponseDto.DataList paymentObject, SubscriptionDialogListener subscriptionDialogListener) {
        EasyPaisaPaymentBottomSheetFragment easyPaisaPaymentBottomSheetFragment = EasyPaisaPaymentBottomSheetFragment.newInstance(paymentObject, subscriptionDialogListener);
        easyPaisaPaymentBottomSheetFragment.show(manager, EasyPaisaPaymentBottomSheetFragment.TAG);
    }


    /**
     * The same once-only pattern for the JazzCash sheet, keyed on
     * JazzPaymentBottomSheetFragment.TAG.
     */
    public static void showJazzCashSheet(Context context, AllPaymentResponseDto.DataList paymentObject, SubscriptionDialogListener subscriptionDialogListener) {
        try {
            FragmentManager manager = ((AppCompatActivity) context).getSupportFragmentManager();
            Fragment previousInstance = manager.findFragmentByTag(JazzPaymentBottomSheetFragment.TAG);
            Log.d(TAG, "showJazzCashSheet: (previousInstance == null): " + (previousInstance == null));
            if (previousInstance == null) {
                showJazzCashBottomSheetFragment(manager, paymentObject, subscriptionDialogListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void showJazzCashBottomSheetFragment(FragmentManager manager, AllPaymentResponseDto.DataList paymentObject, SubscriptionDialogListener subscriptionDialogListener) {
        JazzPaymentBottomSheetFragment jazzPaymentBottomSheetFragment = JazzPaymentBottomSheetFragment.newInstance(paymentObject, subscriptionDialogListener);
        jazzPaymentBottomSheetFragment.show(manager, JazzPaymentBottomSheetFragment.TAG);
    }


    /**
     * The same once-only pattern for the Finja sheet. It is keyed on its own TAG, so it can open
     * while another payment method's sheet is registered.
     */
    public static void showFinjaSheet(Context context, AllPaymentResponseDto.DataList paymentObject, SubscriptionDialogListener subscriptionDialogListener) {
        try {
            FragmentManager manager = ((AppCompatActivity) context).getSupportFragmentManager();
            Fragment previousInstance = manager.findFragmentByTag(FinjaPaymentBottomSheetFragment.TAG);
            Log.d(TAG, "showFinjaSheet: (previousInstance == null): " + (previousInstance == null));
            if (previousInstance == null) {
                showFinjaBottomSheetFragment(manager, paymentObject, subscriptionDialogListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void showFinjaBottomSheetFragment(FragmentManager manager, AllPaymentResponseDto.DataList paymentObject, SubscriptionDialogListener subscriptionDialogListener) {
        FinjaPaymentBottomSheetFragment finjaPaymentBottomSheetFragment = FinjaPaymentBottomSheetFragment.newInstance(paymentObject, subscriptionDialogListener);
        finjaPaymentBottomSheetFragment.show(manager, FinjaPaymentBottomSheetFragment.TAG);
    }


    /**
     * The same once-only pattern for the Thuraya sheet, keyed on
     * ThurayaPaymentBottomSheetFragment.TAG.
     */
    public static void showThurayaSheet(Context context, AllPaymentResponseDto.DataList paymentObject, SubscriptionDialogListener subscriptionDialogListener) {
        try {
            FragmentManager manager = ((AppCompatActivity) context).getSupportFragmentManager();
            Fragment previousInstance = manager.findFragmentByTag(ThurayaPaymentBottomSheetFragment.TAG);
            Log.d(TAG, "showThurayaSheet: (previousInstance == null): " + (previousInstance == null));
            if (previousInstance == null) {
                showThurayaBottomSheetFragment(manager, paymentObject, subscriptionDialogListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void showThurayaBottomSheetFragment(FragmentManager manager, AllPaymentResponseDto.DataList paymentObject, SubscriptionDialogListener subscriptionDialogListener) {
        ThurayaPaymentBottomSheetFragment thurayaPaymentBottomSheetFragment = ThurayaPaymentBottomSheetFragment.newInstance(paymentObject, subscriptionDialogListener);
        thurayaPaymentBottomSheetFragment.show(manager, ThurayaPaymentBottomSheetFragment.TAG);
    }


    /**
     * The same once-only pattern for the Daraz voucher sheet, keyed on
     * DarazVoucherBottomSheetFragment.TAG.
     */
    public static void showDarazVoucherSheet(Context context, AllPaymentResponseDto.DataList paymentObject, SubscriptionDialogListener subscriptionDialogListener) {
        try {
            FragmentManager manager = ((AppCompatActivity) context).getSupportFragmentManager();
            Fragment previousInstance = manager.findFragmentByTag(DarazVoucherBottomSheetFragment.TAG);
            Log.d(TAG, "showJazzCashSheet: (previousInstance == null): " + (previousInstance == null));
            if (previousInstance == null) {
                showDarazVoucherBottomSheetFragment(manager, paymentObject, subscriptionDialogListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void showDarazVoucherBottomSheetFragment(FragmentManager manager, AllPaymentResponseDto.DataList paymentObject, SubscriptionDialogListener subscriptionDialogListener) {
        DarazVoucherBottomSheetFragment darazVoucherBottomSheetFragment = DarazVoucherBottomSheetFragment.newInstance(paymentObject, subscriptionDialogListener);
        darazVoucherBottomSheetFragment.show(manager, DarazVoucherBottomSheetFragment.TAG);
    }


    /**
     * show PIN dialog for verification
     */
    public static void showPinVerificationDialog(FragmentManager manager, Context context, String userName, String userId, String token, int operatorId, ICallBackListener callBackListener) {
        // Unlike the payment helpers, the caller supplies the FragmentManager, so a fragment can
        // pass its own child manager. A dialog already registered under
        // VerifyPinDialogFragment.TAG blocks a second one.
        try {
            Fragment previousInstance = manager.findFragmentByTag(VerifyPinDialogFragment.TAG);
            Log.d(TAG, "showAuthenticationDialog: (previousInstance == null): " + (previousInstance == null));
            if (previousInstance == null) {
                authenticationDialog(manager, context, userName, userId, token, operatorId, callBackListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null context makes this a silent no-op, after the user name and id have been written to
     * the debug log.
     */
    private static void authenticationDialog(FragmentManager manager, Context context, String userName, String userId, String token, int operatorId, ICallBackListener dialogListener) {
        Log.d(TAG, "authenticationDialog: userName = " + userName + ", userId = " + userId);
        if (context != null) {
            // The token and operator id reach the dialog at creation. The callback is attached
            // through a setter before show, so it is in place before the dialog can report back.
            VerifyPinDialogFragment verifyPinDialogFragment = VerifyPinDialogFragment.getInstance(context, userName, userId, token, operatorId);
            verifyPinDialogFragment.setDialogListener(dialogListener);
            verifyPinDialogFragment.show(manager, VerifyPinDialogFragment.TAG);
        }
    }

    /**
     * show subscription sheet
     */

    @Deprecated
    public static void showSubscriptionSheetAlert(Context context, SubscriptionDialogListener listener) {
        // Always shows the latest subscription sheet, with no country branch. Positive presses and
        // their isReload flag are forwarded; negative presses are dropped.
        try {
            AppCompatActivity activity = (AppCompatActivity) context;
            SubscriptionSheetLatestFragment subscriptionSheetLatestFragment = SubscriptionSheetLatestFragment.newInstance(new SubscriptionDialogListener() {
                @Override
                public void onPositiveButtonPressed(boolean isReload) {
                    if (listener != null) {
                        listener.onPositiveButtonPressed(isReload);
                    }

                }

                @Override
                public void onNegativeButtonPressed() {
                    // No implementation
                }
            });
            if (!subscriptionSheetLatestFragment.isAdded()) {
                subscriptionSheetLatestFragment.show(activity.getSupportFragmentManager(), "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Shows the update-app sheet through the same listener type as the subscription sheets, and
     * only its positive presses reach the caller.
     */
    public static void showUpdateAppSheet(Context context, SubscriptionDialogListener listener) {
        try {
            AppCompatActivity activity = (AppCompatActivity) context;
            UpdateAppSheetFragment updateAppSheetFragment = UpdateAppSheetFragment.newInstance(new SubscriptionDialogListener() {
                @Override
                public void onPositiveButtonPressed(boolean isReload) {
                    if (listener != null) {
                        listener.onPositiveButtonPressed(isReload);
                    }

                }

                @Override
                public void onNegativeButtonPressed() {
                    // No implementation
                }
            });
            if (!updateAppSheetFragment.isAdded()) {
                updateAppSheetFragment.show(activity.getSupportFragmentManager(), "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * show dialog for subscription
     */
    public static void showSubscriptionPinDialog(FragmentManager manager, Context context, String userName, String userId, SubscriptionDialogListener dialogListener) {
        // Shows the subscription PIN dialog only if none is registered under its TAG. The listener
        // goes to the factory directly, not wrapped, so a null listener reaches the dialog as
        // null.
        try {
            Fragment previousInstance = manager.findFragmentByTag(SubscriptionPinDialogFragment.TAG);
            Log.d(TAG, "showSubscriptionPinDialog: (previousInstance == null): " + (previousInstance == null));
            if (previousInstance == null) {
                subscriptionPinDialog(manager, context, userName, userId, dialogListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void subscriptionPinDialog(FragmentManager manager, Context context, String userName, String userId, SubscriptionDialogListener dialogListener) {
        Log.d(TAG, "subscriptionPinDialog: userName = " + userName + ", userId = " + userId);
        SubscriptionPinDialogFragment subscriptionPinDialogFragment = SubscriptionPinDialogFragment.getInstance(context, userName, userId, dialogListener);
        subscriptionPinDialogFragment.show(manager, SubscriptionPinDialogFragment.TAG);
    }

    /**
     * Show TV Authentication dialog
     */
    public static void showTvPinVerificationDialog(FragmentManager manager, Context context, String userName, String userId, String token, int operatorId) {
        // A TV PIN check with no callback parameter: the dialog gets only the user, token and
        // operator id. A dialog already registered under TvVerifyPinDialogFragment.TAG blocks
        // another.
        try {
            Fragment previousInstance = manager.findFragmentByTag(TvVerifyPinDialogFragment.TAG);
            Log.d(TAG, "showAuthenticationDialog: (previousInstance == null): " + (previousInstance == null));
            if (previousInstance == null) {
                tvAuthenticationDialog(manager, context, userName, userId, token, operatorId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void tvAuthenticationDialog(FragmentManager manager, Context context, String userName, String userId, String token, int operatorId) {
        Log.d(TAG, "authenticationDialog: userName = " + userName + ", userId = " + userId);
        // Unlike authenticationDialog, there is no null-context check here; context goes straight
        // to the factory.
        TvVerifyPinDialogFragment verifyPinDialogFragment = TvVerifyPinDialogFragment.getInstance(context, userName, userId, token, operatorId);
        verifyPinDialogFragment.show(manager, TvVerifyPinDialogFragment.TAG);
    }

    /**
     * show TV subscription sheet
     */
    public static void showTvSubscriptionSheetAlert(Context context, SubscriptionDialogListener listener) {
        try {
            // Casts to FragmentActivity, so TV activities need not extend AppCompatActivity. On
            // failure the catch also logs the message at debug level before printing the trace.
            FragmentActivity activity = (FragmentActivity) context;
            TvSubscriptionSheetLatestFragment tvSubscriptionSheetLatestFragment = TvSubscriptionSheetLatestFragment.newInstance(new SubscriptionDialogListener() {
                @Override
                public void onPositiveButtonPressed(boolean isReload) {
                    if (listener != null) {
                        listener.onPositiveButtonPressed(isReload);
                    }

                }

                @Override
                public void onNegativeButtonPressed() {
                    // No implementation
                }
            });
            if (!tvSubscriptionSheetLatestFragment.isAdded()) {
                tvSubscriptionSheetLatestFragment.show(activity.getSupportFragmentManager(), "");
            }
        } catch (Exception e) {
            Log.d(TAG, "showTvSubscriptionSheetAlert: " + e.getLocalizedMessage());
            e.printStackTrace();
        }
    }

    /**
     * TV Payments Process
     */
    public static void showTvEasyPaisaSheet(Context context, AllPaymentResponseDto.DataList paymentObject, SubscriptionDialogListener subscriptionDialogListener) {
        // The TV payment helpers mirror the phone ones but cast to FragmentActivity and use the TV
        // sheet classes and their own tags. A phone sheet and a TV sheet therefore never block
        // each other.
        try {
            FragmentManager manager = ((FragmentActivity) context).getSupportFragmentManager();
            Fragment previousInstance = manager.findFragmentByTag(TvEasyPaisaPaymentBottomSheetFragment.TAG);
            Log.d(TAG, "showEasyPaisaSheet: (previousInstance == null): " + (previousInstance == null));
            if (previousInstance == null) {
                showTvEasyPaisaBottomSheetFragment(manager, paymentObject, subscriptionDialogListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void showTvEasyPaisaBottomSheetFragment(FragmentManager manager, AllPaymentResponseDto.DataList paymentObject, SubscriptionDialogListener subscriptionDialogListener) {
        TvEasyPaisaPaymentBottomSheetFragment easyPaisaPaymentBottomSheetFragment = TvEasyPaisaPaymentBottomSheetFragment.newInstance(paymentObject, subscriptionDialogListener);
        easyPaisaPaymentBottomSheetFragment.show(manager, TvEasyPaisaPaymentBottomSheetFragment.TAG);
    }


    /**
     * The TV JazzCash sheet, shown only if nothing is registered under
     * TvJazzPaymentBottomSheetFragment.TAG.
     */
    public static void showTvJazzCashSheet(Context context, AllPaymentResponseDto.DataList paymentObject, SubscriptionDialogListener subscriptionDialogListener) {
        try {
            FragmentManager manager = ((FragmentActivity) context).getSupportFragmentManager();
            Fragment previousInstance = manager.findFragmentByTag(TvJazzPaymentBottomSheetFragment.TAG);
            Log.d(TAG, "showJazzCashSheet: (previousInstance == null): " + (previousInstance == null));
            if (previousInstance == null) {
                showTvJazzCashBottomSheetFragment(manager, paymentObject, subscriptionDialogListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void showTvJazzCashBottomSheetFragment(FragmentManager manager, AllPaymentResponseDto.DataList paymentObject, SubscriptionDialogListener subscriptionDialogListener) {
        TvJazzPaymentBottomSheetFragment jazzPaymentBottomSheetFragment = TvJazzPaymentBottomSheetFragment.newInstance(paymentObject, subscriptionDialogListener);
        jazzPaymentBottomSheetFragment.show(manager, TvJazzPaymentBottomSheetFragment.TAG);
    }


    /**
     * The TV Finja sheet, shown only if nothing is registered under
     * TvFinjaPaymentBottomSheetFragment.TAG.
     */
    public static void showTvFinjaSheet(Context context, AllPaymentResponseDto.DataList paymentObject, SubscriptionDialogListener subscriptionDialogListener) {
        try {
            FragmentManager manager = ((FragmentActivity) context).getSupportFragmentManager();
            Fragment previousInstance = manager.findFragmentByTag(TvFinjaPaymentBottomSheetFragment.TAG);
            Log.d(TAG, "showFinjaSheet: (previousInstance == null): " + (previousInstance == null));
            if (previousInstance == null) {
                showTvFinjaBottomSheetFragment(manager, paymentObject, subscriptionDialogListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void showTvFinjaBottomSheetFragment(FragmentManager manager, AllPaymentResponseDto.DataList paymentObject, SubscriptionDialogListener subscriptionDialogListener) {
        TvFinjaPaymentBottomSheetFragment finjaPaymentBottomSheetFragment = TvFinjaPaymentBottomSheetFragment.newInstance(paymentObject, subscriptionDialogListener);
        finjaPaymentBottomSheetFragment.show(manager, TvFinjaPaymentBottomSheetFragment.TAG);
    }


    /**
     * The TV Thuraya sheet, shown only if nothing is registered under
     * TvThurayaPaymentBottomSheetFragment.TAG.
     */
    public static void showTvThurayaSheet(Context context, AllPaymentResponseDto.DataList paymentObject, SubscriptionDialogListener subscriptionDialogListener) {
        try {
            FragmentManager manager = ((FragmentActivity) context).getSupportFragmentManager();
            Fragment previousInstance = manager.findFragmentByTag(TvThurayaPaymentBottomSheetFragment.TAG);
            Log.d(TAG, "showThurayaSheet: (previousInstance == null): " + (previousInstance == null));
            if (previousInstance == null) {
                showTvThurayaBottomSheetFragment(manager, paymentObject, subscriptionDialogListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void showTvThurayaBottomSheetFragment(FragmentManager manager, AllPaymentResponseDto.DataList paymentObject, SubscriptionDialogListener subscriptionDialogListener) {
        TvThurayaPaymentBottomSheetFragment thurayaPaymentBottomSheetFragment = TvThurayaPaymentBottomSheetFragment.newInstance(paymentObject, subscriptionDialogListener);
        thurayaPaymentBottomSheetFragment.show(manager, TvThurayaPaymentBottomSheetFragment.TAG);
    }


    /**
     * for TV subscription
     */
    public static void showTvSubscriptionPinDialog(FragmentManager manager, Context context, String userName, String userId, SubscriptionDialogListener dialogListener) {
        // The TV counterpart of showSubscriptionPinDialog. It is keyed on
        // TvSubscriptionPinDialogFragment.TAG and also passes the listener unwrapped.
        try {
            Fragment previousInstance = manager.findFragmentByTag(TvSubscriptionPinDialogFragment.TAG);
            Log.d(TAG, "showSubscriptionPinDialog: (previousInstance == null): " + (previousInstance == null));
            if (previousInstance == null) {
                tvSubscriptionPinDialog(manager, context, userName, userId, dialogListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void tvSubscriptionPinDialog(FragmentManager manager, Context context, String userName, String userId, SubscriptionDialogListener dialogListener) {
        Log.d(TAG, "subscriptionPinDialog: userName = " + userName + ", userId = " + userId);
        TvSubscriptionPinDialogFragment subscriptionPinDialogFragment = TvSubscriptionPinDialogFragment.getInstance(context, userName, userId, dialogListener);
        subscriptionPinDialogFragment.show(manager, TvSubscriptionPinDialogFragment.TAG);
    }

    /**
     * A single-list track picker: the labels go under "data", the heading under "title" and the
     * current index under "position". As in showStreamQualityBottomSheet, it has no try/catch and
     * is shown with a null tag.
     */
    public static void showTracksBottomSheet(Context context, String title, ArrayList<String> data, int currentItemPos, ICallBackListener callBackListener) {
        StreamTracksSheetFragment sheet = new StreamTracksSheetFragment();
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("data", data);
        bundle.putString("title",title);
        bundle.putInt("position",currentItemPos);
        sheet.setArguments(bundle);
        sheet.setCallbackListener(callBackListener);
        sheet.show(((AppCompatActivity) context).getSupportFragmentManager(), sheet.getTag());
    }

    /**
     * A combined audio and subtitle picker, shown once per StreamTracksSheetDialogFragment.TAG.
     * Example: audioData of two labels with selectedAudioTrack 1 stores the list under
     * "audio-data" and 1 under "audio-position"; subtitles go under the "subtitle-" keys the same
     * way.
     */
    public static void showTracksBottomSheetDialog(FragmentManager manager, Context context, ArrayList<String> audioData, ArrayList<String> subTitleData, int selectedAudioTrack, int selectedSubtitle, ICallBackListener callBackListener) {
        try {
            String tag = StreamTracksSheetDialogFragment.TAG;
            Fragment previousInstance = manager.findFragmentByTag(tag);
            Log.d(TAG, "showTracksBottomSheetDialog: (previousInstance == null): " + (previousInstance == null));
            if (previousInstance == null) {
                StreamTracksSheetDialogFragment streamTracksSheetDialogFragment = new StreamTracksSheetDialogFragment();
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("audio-data", audioData);
                bundle.putStringArrayList("subtitle-data",subTitleData);
                bundle.putInt("audio-position",selectedAudioTrack);
                bundle.putInt("subtitle-position",selectedSubtitle);
                streamTracksSheetDialogFragment.setArguments(bundle);
                streamTracksSheetDialogFragment.setCallbackListener(callBackListener);
                streamTracksSheetDialogFragment.show(manager,tag);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes the same inputs as showTracksBottomSheetDialog but builds VideoTracksDialogFragment
     * through its factory, which also receives the context. The once-only check uses that class's
     * own TAG.
     */
    public static void showTracksSelectionDialog(FragmentManager manager, Context context, ArrayList<String> audioData, ArrayList<String> subTitleData, int selectedAudioTrack, int selectedSubtitle, ICallBackListener callBackListener) {
        try {
            String tag = VideoTracksDialogFragment.TAG;
            Fragment previousInstance = manager.findFragmentByTag(tag);
            Log.d(TAG, "showTracksBottomSheetDialog: (previousInstance == null): " + (previousInstance == null));
            if (previousInstance == null) {
                VideoTracksDialogFragment tracksDialogFragment = VideoTracksDialogFragment.getInstance(context, audioData, subTitleData, selectedAudioTrack, selectedSubtitle);
                tracksDialogFragment.setCallbackListener(callBackListener);
                tracksDialogFragment.show(manager,tag);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * PIN Verification
     */
    public static void showVerifyPinBottomSheet(FragmentManager fragmentManager, String userId, String mobileNumber, String token, int operatorId, Boolean isEmail, Boolean isCancelable, ICallBackListener<Object> callback) {
        // mobileNumber, userId, token, operatorId, isEmail and the callback all pass through to
        // getInstance unchanged.
        VerifyPinBottomSheetFragment pinBottomSheetFragment = VerifyPinBottomSheetFragment.getInstance(mobileNumber, userId, token, operatorId, isEmail, callback);
        // With false, back presses and taps outside the sheet do not dismiss it. isCancelable is a
        // Boolean, so null throws NullPointerException when unboxed, and nothing here catches it.
        pinBottomSheetFragment.setCancelable(isCancelable);
        // getTag() is still null before show, so the sheet carries no tag and no lookup applies.
        pinBottomSheetFragment.show(fragmentManager, pinBottomSheetFragment.getTag());
    }

    /** The same sheet, closed only by its own close button (which reports "closedByUser"). */
    public static void showVerifyPinBottomSheet(FragmentManager fragmentManager, String userId, String mobileNumber, String token, int operatorId, Boolean isEmail, ICallBackListener<Object> callback) {
        showVerifyPinBottomSheet(fragmentManager, userId, mobileNumber, token, operatorId, isEmail, false, callback);
    }

    /**
     * Passes the full country list, the current country and a typed callback to the sheet's
     * factory, with no try/catch and no duplicate check.
     */
    public static void showLocationBottomSheet(FragmentManager fragmentManager, ArrayList<GetAllCountriesResponseDto.Country> countriesList, GetAllCountriesResponseDto.Country country, ICallBackListener<GetAllCountriesResponseDto.Country> callback) {
        UpdateLocationBottomSheetFragment locationBottomSheetFragment = UpdateLocationBottomSheetFragment.getInstance(countriesList, country, callback);
        locationBottomSheetFragment.show(fragmentManager, locationBottomSheetFragment.getTag());
    }

    /**
     * The false flag is what separates this from showSubscribedSuccessfully, which passes true to
     * the same dialog. Any exception, including a wrong context type, is dropped without even a
     * stack trace.
     */
    public static void showAccountCreatedSuccessfullyViaEmailDialog(Context context) {
        try {
            AppCompatActivity activity = (AppCompatActivity) context;
            AccountCreatedSuccessfullyDialog.newInstance(false).show(activity.getSupportFragmentManager(), "");
        } catch (Exception e) {
            // No implementation
        }
    }

    /**
     * The same dialog with the flag set to true; failures are swallowed silently, as in the method
     * above.
     */
    public static void showSubscribedSuccessfully(Context context) {
        try {
            AppCompatActivity activity = (AppCompatActivity) context;
            AccountCreatedSuccessfullyDialog.newInstance(true).show(activity.getSupportFragmentManager(), "");
        } catch (Exception e) {
            // No implementation
        }
    }

}
