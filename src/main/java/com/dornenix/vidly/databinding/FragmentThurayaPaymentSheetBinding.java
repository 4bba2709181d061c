/*
 * Holds typed references to the three widgets of this payment sheet layout: the tvPackageDesc
 * text, a Material TextInputEditText field and the tvSubscribe text. Instances come from inflate,
 * with or without a parent, or from bind on a view that is already inflated. Both routes pass the
 * layout resource to the data binding library, which builds the concrete subclass and feeds the
 * views to the protected constructor. The fields are final and set once, so a new inflation needs
 * a new binding.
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

/** Binding of res/layout/fragment_thuraya_payment_sheet.xml. */
public abstract class FragmentThurayaPaymentSheetBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvPackageDesc;
    @NonNull
    public final TextInputEditText etThurayaPin;
    @NonNull
    public final TextView tvSubscribe;

    /**
     * Arguments are positional and mirror the field order; the subclass casts array slots 1, 2 and
     * 3 into them in that order.
     */
    protected FragmentThurayaPaymentSheetBinding(Object bindingComponent, View root, int localFieldCount,
            TextView tvPackageDesc,
            TextInputEditText etThurayaPin,
            TextView tvSubscribe) {
        super(bindingComponent, root, localFieldCount);
        this.tvPackageDesc = tvPackageDesc;
        this.etThurayaPin = etThurayaPin;
        this.tvSubscribe = tvSubscribe;
    }

    /**
     * root lends layout parameters; with attachToRoot true the inflated view is also added to it.
     */
    @NonNull
    public static FragmentThurayaPaymentSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_thuraya_payment_sheet, root, attachToRoot);
    }

    /**
     * Inflates with no parent, for callers that attach getRoot() to a container themselves.
     */
    @NonNull
    public static FragmentThurayaPaymentSheetBinding inflate(@NonNull LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_thuraya_payment_sheet, null, false);
    }

    /**
     * Wraps a view already inflated from this layout and casts the result to this type.
     */
    public static FragmentThurayaPaymentSheetBinding bind(@NonNull View view) {
        return (FragmentThurayaPaymentSheetBinding) bind(null, view, R.layout.fragment_thuraya_payment_sheet);
    }
}
