/*
 * Gives the account fragment layout typed access to three TextViews and two Buttons through final
 * fields set once in the constructor. Instances come from the static inflate overloads, which
 * create the tree, or from bind, which wraps an existing one. Each passes this layout's id to
 * DataBindingUtil, which builds the concrete subclass that finds the views and hands them over in
 * constructor order.
 */
package com.dornenix.vidly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dornenix.vidly.R;

/** Binding of res/layout/tv_myaccount_fragment.xml. */
public abstract class TvMyaccountFragmentBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvEmail;
    @NonNull
    public final TextView tvMobileNumber;
    @NonNull
    public final TextView tvSubscriptionStatus;
    @NonNull
    public final Button btnSubscribe;
    @NonNull
    public final Button btnLogout;

    /**
     * The five views arrive in slot order 1 to 5: the three TextViews come before the two Buttons,
     * and the concrete subclass casts them in exactly that order.
     */
    protected TvMyaccountFragmentBinding(Object bindingComponent, View root, int localFieldCount,
            TextView tvEmail,
            TextView tvMobileNumber,
            TextView tvSubscriptionStatus,
            Button btnSubscribe,
            Button btnLogout) {
        super(bindingComponent, root, localFieldCount);
        this.tvEmail = tvEmail;
        this.tvMobileNumber = tvMobileNumber;
        this.tvSubscriptionStatus = tvSubscriptionStatus;
        this.btnSubscribe = btnSubscribe;
        this.btnLogout = btnLogout;
    }

    @NonNull
    public static TvMyaccountFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.tv_myaccount_fragment, root, attachToRoot);
    }

    @NonNull
    public static TvMyaccountFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.tv_myaccount_fragment, null, false);
    }

    public static TvMyaccountFragmentBinding bind(@NonNull View view) {
        return (TvMyaccountFragmentBinding) bind(null, view, R.layout.tv_myaccount_fragment);
    }
}
