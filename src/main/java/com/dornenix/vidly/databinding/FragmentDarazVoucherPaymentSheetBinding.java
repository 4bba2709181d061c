/*
 * Holds typed references to the five views of the voucher payment sheet layout: two input layouts,
 * each wrapping an edit text, for a mobile number and a voucher code, plus a subscribe label.
 * Callers get an instance from the static inflate or bind methods. These hand the work to the data
 * binding library, which builds the concrete subclass, and that subclass passes the views into the
 * protected constructor. All fields are final, so the view references are fixed once the binding
 * exists.
 */
package com.dornenix.vidly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dornenix.vidly.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/** Binding of res/layout/fragment_daraz_voucher_payment_sheet.xml. */
public abstract class FragmentDarazVoucherPaymentSheetBinding extends ViewDataBinding {
    @NonNull
    public final TextInputLayout tilMobileNumber;
    @NonNull
    public final TextInputEditText etMobileNumber;
    @NonNull
    public final TextInputLayout tilVoucherCode;
    @NonNull
    public final TextInputEditText etVoucherCode;
    @NonNull
    public final TextView tvSubscribe;

    /**
     * Only subclasses call this. localFieldCount goes straight to ViewDataBinding as the number of
     * observed fields, and the concrete subclass passes 0. Each view argument is stored as given
     * in its matching field, so the argument order must match the parameter list.
     */
    protected FragmentDarazVoucherPaymentSheetBinding(Object bindingComponent, View root, int localFieldCount,
            TextInputLayout tilMobileNumber,
            TextInputEditText etMobileNumber,
            TextInputLayout tilVoucherCode,
            TextInputEditText etVoucherCode,
            TextView tvSubscribe) {
        super(bindingComponent, root, localFieldCount);
        this.tilMobileNumber = tilMobileNumber;
        this.etMobileNumber = etMobileNumber;
        this.tilVoucherCode = tilVoucherCode;
        this.etVoucherCode = etVoucherCode;
        this.tvSubscribe = tvSubscribe;
    }

    /**
     * Inflates through DataBindingUtil. With attachToRoot true the new view is added to root. A
     * non-null root also supplies layout parameters for the top view.
     */
    @NonNull
    public static FragmentDarazVoucherPaymentSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_daraz_voucher_payment_sheet, root, attachToRoot);
    }

    /**
     * Same as the three-argument form with no parent and no attaching, so the caller must add the
     * returned root view to a container itself.
     */
    @NonNull
    public static FragmentDarazVoucherPaymentSheetBinding inflate(@NonNull LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_daraz_voucher_payment_sheet, null, false);
    }

    /**
     * Wraps a view already inflated from this layout instead of inflating a new one, and passes no
     * binding component.
     */
    public static FragmentDarazVoucherPaymentSheetBinding bind(@NonNull View view) {
        return (FragmentDarazVoucherPaymentSheetBinding) bind(null, view, R.layout.fragment_daraz_voucher_payment_sheet);
    }
}
