/*
 * Gives typed access to six widgets of this payment sheet layout. There are two Material
 * TextInputLayout wrappers, each paired with its TextInputEditText, one for a mobile number and
 * one named tilCNICNumber and etCNICNumber, plus the rgPackagesList RecyclerView and the
 * tvSubscribe text. Holding both wrapper and field lets callers read input from the field and show
 * hints or errors on the wrapper. Instances come from inflate or bind, which pass the layout
 * resource to the data binding library; the library builds the concrete subclass and passes each
 * view into the protected constructor.
 */
package com.dornenix.vidly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dornenix.vidly.R;

/** Binding of res/layout/fragment_tv_jazz_payment_sheet.xml. */
public abstract class FragmentTvJazzPaymentSheetBinding extends ViewDataBinding {
    /**
     * Wrapper for etMobileNumber; errors and hints go here, while the text is read from the inner
     * field.
     */
    @NonNull
    public final TextInputLayout tilMobileNumber;
    @NonNull
    public final TextInputEditText etMobileNumber;
    /**
     * Wrapper for etCNICNumber, in the same pairing as the mobile number.
     */
    @NonNull
    public final TextInputLayout tilCNICNumber;
    @NonNull
    public final TextInputEditText etCNICNumber;
    /**
     * A RecyclerView, so it shows items only once an adapter and a layout manager are set on it.
     */
    @NonNull
    public final RecyclerView rgPackagesList;
    @NonNull
    public final TextView tvSubscribe;

    /**
     * The six view parameters are positional and must match the subclass's casts of slots 1 to 6;
     * wrapper and field types alternate, so swapping the two pairs would compile yet bind the
     * wrong widgets.
     */
    protected FragmentTvJazzPaymentSheetBinding(Object bindingComponent, View root, int localFieldCount,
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
     * root supplies layout parameters; with attachToRoot true the inflated view is also added to
     * it.
     */
    @NonNull
    public static FragmentTvJazzPaymentSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_tv_jazz_payment_sheet, root, attachToRoot);
    }

    @NonNull
    public static FragmentTvJazzPaymentSheetBinding inflate(@NonNull LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_tv_jazz_payment_sheet, null, false);
    }

    /**
     * Wraps a view already inflated from this layout and casts the result to this type.
     */
    public static FragmentTvJazzPaymentSheetBinding bind(@NonNull View view) {
        return (FragmentTvJazzPaymentSheetBinding) bind(null, view, R.layout.fragment_tv_jazz_payment_sheet);
    }
}
