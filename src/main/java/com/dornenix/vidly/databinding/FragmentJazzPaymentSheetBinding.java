/*
 * Exposes the six views of the jazz payment sheet layout: input layouts with edit texts for a
 * mobile number and a CNIC number, a recycler view for the package list, and a subscribe label.
 * Instances come only from the static inflate and bind methods. These let the data binding library
 * create the concrete subclass, which locates the views and passes them to the protected
 * constructor. The fields are final, so the view references stay fixed for the binding's lifetime.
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

/** Binding of res/layout/fragment_jazz_payment_sheet.xml. */
public abstract class FragmentJazzPaymentSheetBinding extends ViewDataBinding {
    @NonNull
    public final TextInputLayout tilMobileNumber;
    @NonNull
    public final TextInputEditText etMobileNumber;
    @NonNull
    public final TextInputLayout tilCNICNumber;
    @NonNull
    public final TextInputEditText etCNICNumber;
    /**
     * A RecyclerView, so package entries appear only once the caller sets an adapter and a layout
     * manager.
     */
    @NonNull
    public final RecyclerView rgPackagesList;
    @NonNull
    public final TextView tvSubscribe;

    /**
     * Stores the six views in parameter order after passing the root view and the observed field
     * count to ViewDataBinding. The two input layouts share a type, as do the two edit texts, so a
     * swap between them would compile but store each view in the wrong field.
     */
    protected FragmentJazzPaymentSheetBinding(Object bindingComponent, View root, int localFieldCount,
            TextInputLayout tilMobileNumber,
            TextInputEditText etMobileNumber,
            TextInputLayout tilCNICNumber,
            TextInputEditText etCNICNumber,
            RecyclerView rgPackagesList,
            TextView tvSubscribe) {
        super(bindingComponent, root, localFieldCount);
        this.tilMobileNumber = tilMobileNumber;
        this.etMobileNumber = etMobileNumber;
        this.tilCNICNumber = tilCNICNumber;
        this.etCNICNumber = etCNICNumber;
        this.rgPackagesList = rgPackagesList;
        this.tvSubscribe = tvSubscribe;
    }

    /**
     * Inflates through DataBindingUtil. With attachToRoot true the new view is added to root, and
     * a non-null root supplies the top view's layout parameters.
     */
    @NonNull
    public static FragmentJazzPaymentSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_jazz_payment_sheet, root, attachToRoot);
    }

    /**
     * Inflates with no parent and without attaching, so the caller must add the returned view to a
     * container.
     */
    @NonNull
    public static FragmentJazzPaymentSheetBinding inflate(@NonNull LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_jazz_payment_sheet, null, false);
    }

    /**
     * Wraps a view already inflated from this layout instead of inflating a new one, and passes no
     * binding component.
     */
    public static FragmentJazzPaymentSheetBinding bind(@NonNull View view) {
        return (FragmentJazzPaymentSheetBinding) bind(null, view, R.layout.fragment_jazz_payment_sheet);
    }
}
