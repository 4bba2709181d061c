/*
 * Holds typed references to two TextViews and one TextInputEditText of
 * fragment_tv_thuraya_payment_sheet. It provides factory methods that inflate that layout or bind
 * an already inflated root. Every factory passes control to the data binding library, which picks
 * the concrete subclass for the layout id and feeds the views into the protected constructor in
 * parameter order. The references are final and set once, during construction.
 */
package com.dornenix.vidly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.google.android.material.textfield.TextInputEditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dornenix.vidly.R;

/** Binding of res/layout/fragment_tv_thuraya_payment_sheet.xml. */
public abstract class FragmentTvThurayaPaymentSheetBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvPackageDesc;
    @NonNull
    public final TextInputEditText etThurayaPin;
    @NonNull
    public final TextView tvSubscribe;

    /**
     * Parameter order must match the order in which the subclass passes its cast views. Swapping
     * the two TextView arguments would still compile but would point the fields at the wrong
     * views.
     */
    protected FragmentTvThurayaPaymentSheetBinding(Object bindingComponent, View root, int localFieldCount,
            TextView tvPackageDesc,
            TextInputEditText etThurayaPin,
            TextView tvSubscribe) {
        super(bindingComponent, root, localFieldCount);
        this.tvPackageDesc = tvPackageDesc;
        this.etThurayaPin = etThurayaPin;
        this.tvSubscribe = tvSubscribe;
    }

    @NonNull
    public static FragmentTvThurayaPaymentSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // attachToRoot true adds the inflated root to root. False with a non-null root only
        // borrows its layout parameters.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_tv_thuraya_payment_sheet, root, attachToRoot);
    }

    @NonNull
    public static FragmentTvThurayaPaymentSheetBinding inflate(@NonNull LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_tv_thuraya_payment_sheet, null, false);
    }

    public static FragmentTvThurayaPaymentSheetBinding bind(@NonNull View view) {
        // Null is passed as the binding component, and the view must be the top of this layout.
        return (FragmentTvThurayaPaymentSheetBinding) bind(null, view, R.layout.fragment_tv_thuraya_payment_sheet);
    }
}
