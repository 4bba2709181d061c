/*
 * Loads payment methods in a bottom sheet, keeps the one whose first nested entry has id 5, and
 * subscribes the user to that entry's first package after a confirmation alert. Control runs from
 * onViewCreated to initViews, which wires the close and other-payments taps, then to
 * getPaymentMethods and handleTelenorPayment. From there it goes to addListeners, which wires the
 * subscribe tap, and finally to subscribeUserApi. The subscribe view gets no click handler until a
 * matching method arrives. On a successful subscription, the returned user is saved to the profile
 * prefs and the listener gets onPositiveButtonPressed(true).
 */
package com.dornenix.vidly.utils.views.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.dornenix.vidly.R;
import com.dornenix.vidly.models.CardDto;
import com.dornenix.vidly.models.ErrorDto;
import com.dornenix.vidly.models.PackagesResponseDto;
import com.dornenix.vidly.models.PaymentMethodDto;
import com.dornenix.vidly.models.PaymentMethodResponseDto;
import com.dornenix.vidly.models.UserDto;
import com.dornenix.vidly.modules.baseclasses.activity.BaseActivity;
import com.dornenix.vidly.modules.baseclasses.fragment.FragmentUtil;
import com.dornenix.vidly.modules.media.ContentDetailFragment;
import com.dornenix.vidly.modules.payment.OtherPaymentsFragment;
import com.dornenix.vidly.modules.payment.PaymentHandlerFragment;
import com.dornenix.vidly.sharedprefs.ProfileSharedPref;
import com.dornenix.vidly.utils.DeviceIdentity;
import com.dornenix.vidly.utils.ui.SpacesItemDecoration;
import com.dornenix.vidly.utils.views.AlertOP;
import com.dornenix.vidly.webservices.apis.subscription.GetPaymentMethodsApi;
import com.dornenix.vidly.webservices.apis.subscription.SubscribeUserApi;
import com.dornenix.vidly.webservices.helpers.ICallBackListener;

import java.util.ArrayList;

@Deprecated
public class SubscriptionSheetFragment extends BottomSheetDialogFragment {
    /**
     * Static, so each newInstance call replaces it for the single cached sheet and for the
     * other-payments screen.
     */
    private static SubscriptionDialogListener mListener;
    /**
     * Cached instance; once created, every newInstance call returns this same object with its old
     * field values.
     */
    private static SubscriptionSheetFragment fragment;
    private Context mContext;
    private TextView tvSubscribe, tvOtherPaymentMethods;
    private ImageView tvNb;
    private ProgressBar pbPackages;
    private RecyclerView rgPackagesList;
    private int subscriptionPackageID;
    private String pckgDesc;
    private PackagesResponseDto paymentDto;

    private String TAG = getClass().getSimpleName();

    public SubscriptionSheetFragment() {
    }

    public static SubscriptionSheetFragment newInstance(SubscriptionDialogListener listener) {
        if(fragment==null) {
            fragment = new SubscriptionSheetFragment();
        }

        mListener = listener;

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.layout_subscription_sheet, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mContext = getActivity();
        // Fires on every layout pass and is never removed, so the sheet is forced back to expanded
        // each time. A peek height of 0 makes a collapsed state show nothing.
        view.getViewTreeObserver().addOnGlobalLayoutListener(() ->
        {
            BottomSheetDialog d = (BottomSheetDialog) getDialog();
            // Material's own container id for the sheet inside a BottomSheetDialog.
            FrameLayout bottomSheet = d.findViewById(R.id.design_bottom_sheet);
            BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            behavior.setPeekHeight(0);
        });

        initViews(view);
        // Because the sheet can't be cancelled, it closes only through the close icon, the
        // other-payments tap or an alert's OK.
        getDialog().setCancelable(false);

        // Must come after initViews, because the request uses pbPackages and its result wires
        // tvSubscribe.
        getPaymentMethods();

    }


    public void initViews(View view)
    {
        tvNb = view.findViewById(R.id.tv_dialog_nb);
        pbPackages = view.findViewById(R.id.pb_packages);
        rgPackagesList = view.findViewById(R.id.rv_subscr);
        tvSubscribe = view.findViewById(R.id.tvSubscribe);
        tvOtherPaymentMethods = view.findViewById(R.id.tvOtherPayments);

        rgPackagesList.setItemAnimator(new DefaultItemAnimator());
        // Two-column grid; the decoration is given 15 as its spacing.
        rgPackagesList.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        rgPackagesList.addItemDecoration(new SpacesItemDecoration(15));

        tvNb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    if (mListener != null) {
                        mListener.onNegativeButtonPressed();
                    }
                }catch (IllegalStateException e) {
                    e.printStackTrace();
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs whether or not the callback threw.
                dismiss();
            }
        });

        tvOtherPaymentMethods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the sheet before navigating. The same static listener is then handed to
                // OtherPaymentsFragment, so that screen reports to the same caller.
                getDialog().dismiss();
                handlePlayer();
                PaymentHandlerFragment otherPaymentsFragment = new OtherPaymentsFragment();
                otherPaymentsFragment.setListener(mListener);
                FragmentUtil fragUtil = new FragmentUtil(((AppCompatActivity) mContext));
                fragUtil.gotoNextFragment(otherPaymentsFragment);
            }
        });
    }

    private void handleTelenorPayment()
    {
        // With an empty package list, subscriptionPackageID and pckgDesc keep their earlier values
        // (0 and null on a fresh instance), but the subscribe handler is still attached.
        if (!paymentDto.getRespData().isEmpty()) {
            subscriptionPackageID = paymentDto.getRespData().get(0).getId();
            pckgDesc = paymentDto.getRespData().get(0).getDescription();
        }
        addListeners();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onCancel(DialogInterface dialog)
    {
        super.onCancel(dialog);
    }

    private void addListeners() {
        tvSubscribe.setOnClickListener((View view) -> {
            // A missing or empty MSISDN in the stored profile stops here with an alert, before any
            // confirmation.
            if(ProfileSharedPref.getUserData().getMsisdn()==null || ProfileSharedPref.getUserData().getMsisdn().isEmpty())
            {
                AlertOP.showResponseAlertOK(getActivity(), getResources().getString(R.string.app_name), "Please login with your Telenor mobile number to continue");
                return;
            }

            // pckgDesc sits between two string resources; a null description appears as "null"
            // through Java string concatenation.
            String msg = mContext.getResources().getString(R.string.telco_subs_1)
                    + pckgDesc + mContext.getResources().getString(R.string.telco_subs_2);

            AlertOP.showResponseAlertOKAndCancel(mContext, getResources().getString(R.string.app_name), msg,"Continue", "Cancel", new GeneralDialogListener() {
                @Override
                public void onPositiveButtonPressed() {
                    // The subscription request is sent only after the user taps Continue.
                    subscribeUserApi();
                }

                @Override
                public void onNegativeButtonPressed() {
                }
            });
        });
    }

    private void handlePlayer()
    {
        FragmentUtil fragUtil = new FragmentUtil(((AppCompatActivity) mContext));
        // When the player fragment is a ContentDetailFragment, a maximized player is minimized and
        // the placeholder is shown; with any other player fragment, or none, the placeholder is
        // hidden.
        if(fragUtil.getPlayerFragment() instanceof ContentDetailFragment)
        {
            ContentDetailFragment detailFrag = (ContentDetailFragment) fragUtil.getPlayerFragment();
            if(detailFrag.isMaximized())
                detailFrag.minimize();
            ((BaseActivity)mContext).playerPlaceHolder.setVisibility(View.VISIBLE);
        }
        else
        {
            ((BaseActivity)mContext).playerPlaceHolder.setVisibility(View.GONE);
        }
    }

    private void getPaymentMethods()
    {
        // The spinner stays visible until either callback hides it.
        pbPackages.setVisibility(View.VISIBLE);
        new GetPaymentMethodsApi(getActivity()).getPaymentMethods(new ICallBackListener() {
            @Override
            public void onSuccess(Object result) {
                pbPackages.setVisibility(View.GONE);
                PaymentMethodResponseDto responseDto = (PaymentMethodResponseDto) result;

                if (responseDto.isSuccess()) {
                    ArrayList<PaymentMethodDto> packages = responseDto.getRespData();
                    // A null list, or a list with no match, ends here with the spinner hidden and
                    // tvSubscribe left without a handler.
                    if(packages!=null)
                    {
                        // Payment method with id 5 is the Telenor payment
                        for(int i=0; i<packages.size(); i++) {
                            // Only the first nested entry of each method is checked; an empty
                            // nested list is skipped. The loop stops at the first match. With no
                            // match, paymentDto stays null.
                            if(!packages.get(i).getRespData().isEmpty() && packages.get(i).getRespData().get(0).getId()==5) {
                                // The chosen nested entry supplies both the payment method id,
                                // which is 5 here, and, through its own response data, the package
                                // list.
                                paymentDto = packages.get(i).getRespData().get(0);
                                handleTelenorPayment();
                                return;
                            }
                        }
                    }
                } else {
                    // Shows the server message with an empty title; OK closes the sheet.
                    AlertOP.showResponseAlertOK(getActivity(), "", responseDto.getMsg(),
                            new GeneralDialogListener() {
                                @Override
                                public void onPositiveButtonPressed() {
                                    getDialog().dismiss();
                                }

                                @Override
                                public void onNegativeButtonPressed() {
                                }
                            });
                }
            }

            @Override
            public void onFailure(ErrorDto errorDto) {
                // A transport failure only hides the spinner; no message is shown and the sheet
                // stays open.
                pbPackages.setVisibility(View.GONE);
            }
        });
    }

    private void subscribeUserApi()
    {
        pbPackages.setVisibility(View.VISIBLE);

        String deviceModel = DeviceIdentity.getDeviceID(getActivity());
        String userID = ProfileSharedPref.getUserData().getUserId();
        String msisdn = ProfileSharedPref.getUserData().getMsisdn();
        // Numeric ids are sent as strings, for example package 12 becomes "12" and the method id 5
        // becomes "5".
        String pkgID = String.valueOf(subscriptionPackageID);
        String paymentMethodId = String.valueOf(paymentDto.getId());
        String operatorId = paymentDto.getOperatorId();

        // Two arguments are passed as empty strings and the card argument as an empty CardDto.
        new SubscribeUserApi(mContext).subscribeUser(deviceModel, "", msisdn, pkgID, paymentMethodId, operatorId, "", userID, new CardDto(), new ICallBackListener() {
            @Override
            public void onSuccess(Object result) {
                pbPackages.setVisibility(View.GONE);
                UserDto subscriptionDto = (UserDto) result;

                // Only the exact code "00" counts as success; any other code shows the server
                // message instead.
                if (subscriptionDto.getRespCode().equals("00")) {
                    if (subscriptionDto.getRespData() != null)
                    {
                        // Saves the returned user to the profile prefs before the alert, so later
                        // reads of getUserData see the updated record.
                        ProfileSharedPref.saveUserData(subscriptionDto.getRespData().getUser());
                    }
                    // getResources() throws once the sheet is detached, so no alert then.
                    if (!isAdded()) return;
                    AlertOP.showResponseAlertOK(getActivity(), getResources().getString(R.string.app_name), subscriptionDto.getMsg(),
                            new GeneralDialogListener() {
                                @Override
                                public void onPositiveButtonPressed() {
                                    // Closes the sheet first, then tells the caller that the
                                    // subscription succeeded.
                                    getDialog().dismiss();
                                    if(mListener!=null)
                                        mListener.onPositiveButtonPressed(true);
                                }

                                @Override
                                public void onNegativeButtonPressed() {
                                }
                            });

                } else {
                    // The same detached check guards the error alert, since it also reads
                    // resources.
                    if (!isAdded()) return;
                    AlertOP.showResponseAlertOK(getActivity(), getResources().getString(R.string.app_name), subscriptionDto.getMsg());
                }
            }

            @Override
            public void onFailure(ErrorDto errorDto) {
                // Matches the load failure path: only the spinner is hidden, and the user can tap
                // subscribe again.
                pbPackages.setVisibility(View.GONE);
            }
        });
    }
}
