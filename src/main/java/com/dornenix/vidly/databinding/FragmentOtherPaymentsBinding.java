/*
 * Exposes the back image, payments list and no-payments text of the other payments layout as final
 * non-null fields. It also supplies inflate and bind factories for that layout. A concrete
 * subclass finds the views and passes them to the protected constructor in its parameter order,
 * and the fields never change after that.
 */
package com.dornenix.vidly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dornenix.vidly.R;

/** Binding of res/layout/fragment_other_payments.xml. */
public abstract class FragmentOtherPaymentsBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final RecyclerView rvPaymentsList;
    @NonNull
    public final TextView tvNoPayments;

    /**
     * The three parameters have different types, so a wrong slot order in the subclass fails with
     * a cast error instead of passing silently.
     */
    protected FragmentOtherPaymentsBinding(Object bindingComponent, View root, int localFieldCount,
            ImageView ivBack,
            RecyclerView rvPaymentsList,
            TextView tvNoPayments) {
        super(bindingComponent, root, localFieldCount);
        this.ivBack = ivBack;
        this.rvPaymentsList = rvPaymentsList;
        this.tvNoPayments = tvNoPayments;
    }

    @NonNull
    public static FragmentOtherPaymentsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_other_payments, root, attachToRoot);
    }

    @NonNull
    public static FragmentOtherPaymentsBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflating with a null parent and attachToRoot set to false.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_other_payments, null, false);
    }

    public static FragmentOtherPaymentsBinding bind(@NonNull View view) {
        return (FragmentOtherPaymentsBinding) bind(null, view, R.layout.fragment_other_payments);
    }
}
