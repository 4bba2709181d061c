/*
 * Exposes the six views of the easypaisa payment sheet layout: mobile number and email inputs,
 * each an input layout wrapping an edit text, a recycler view for the package list, and a
 * subscribe label. The static factories let the data binding library create the concrete subclass.
 * That subclass finds the views by id and passes them to the protected constructor in the order
 * declared here.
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
import androidx.recyclerview.widget.RecyclerView;

import com.dornenix.vidly.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/** Binding of res/layout/fragment_easypaisa_payment_sheet.xml. */
public abstract class FragmentEasypaisaPaymentSheetBinding extends ViewDataBinding {
    @NonNull
    public final TextInputLayout tilMobileNumber;
    @NonNull
    public final TextInputEditText etMobileNumber;
    @NonNull
    public final TextInputLayout tilEmail;
    @NonNull
    public final TextInputEditText etEmail;
    /**
     * This is a RecyclerView, so its entries appear only after the caller attaches an adapter and
     * layout manager.
     */
    @NonNull
    public final RecyclerView rgPackagesList;
    @NonNull
    public final TextView tvSubscribe;

    /**
     * The parameter order is the order the subclass must pass the views in. Swapping two views of
     * the same type would silently store each in the other's field.
     */
    protected FragmentEasypaisaPaymentSheetBinding(Object bindingComponent, View root, int localFieldCount,
            TextInputLayout tilMobileNumber,
            TextInputEditText etMobileNumber,
            TextInputLayout tilEmail,
            TextInputEditText etEmail,
            RecyclerView rgPackagesList,
            TextView tvSubscribe) {
        super(bindingComponent, root, localFieldCount);
        this.tilMobileNumber = tilMobileNumber;
        this.etMobileNumber = etMobileNumber;
        this.tilEmail = tilEmail;
        this.etEmail = etEmail;
        this.rgPackagesList = rgPackagesList;
        this.tvSubscribe = tvSubscribe;
    }

    /**
     * Inflates through DataBindingUtil. With attachToRoot true the new view is added to root.
     */
    @NonNull
    public static FragmentEasypaisaPaymentSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_easypaisa_payment_sheet, root, attachToRoot);
    }

    /**
     * Inflates with no parent and without attaching, so the caller must add the view to a
     * container.
     */
    @NonNull
    public static FragmentEasypaisaPaymentSheetBinding inflate(@NonNull LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_easypaisa_payment_sheet, null, false);
    }

    /**
     * Wraps a view already inflated from this layout, with no binding component.
     */
    public static FragmentEasypaisaPaymentSheetBinding bind(@NonNull View view) {
        return (FragmentEasypaisaPaymentSheetBinding) bind(null, view, R.layout.fragment_easypaisa_payment_sheet);
    }
}
