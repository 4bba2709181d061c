/*
 * Holds typed references to seven views of the TV forgot-password layout: the LinearLayouts
 * llSignup and llVerify, three EditTexts and the buttons btnSendPin and btnResetPassword. Unlike
 * the sibling bindings shown, its inflate and bind methods build
 * ActivityTvForgotPasswordLatestBindingImpl directly rather than through DataBindingUtil. The Impl
 * finds the views and passes them to the protected constructor.
 */
package com.dornenix.vidly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dornenix.vidly.R;

/** Binding of res/layout/activity_tv_forgot_password_latest.xml. */
public abstract class ActivityTvForgotPasswordLatestBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout llSignup;
    @NonNull
    public final EditText etUserName;
    @NonNull
    public final Button btnSendPin;
    @NonNull
    public final LinearLayout llVerify;
    @NonNull
    public final EditText etPassword;
    @NonNull
    public final EditText etConfirmPassword;
    @NonNull
    public final Button btnResetPassword;

    /**
     * The fields are final and are set only here.
     */
    protected ActivityTvForgotPasswordLatestBinding(Object bindingComponent, View root, int localFieldCount,
            LinearLayout llSignup,
            EditText etUserName,
            Button btnSendPin,
            LinearLayout llVerify,
            EditText etPassword,
            EditText etConfirmPassword,
            Button btnResetPassword) {
        super(bindingComponent, root, localFieldCount);
        this.llSignup = llSignup;
        this.etUserName = etUserName;
        this.btnSendPin = btnSendPin;
        this.llVerify = llVerify;
        this.etPassword = etPassword;
        this.etConfirmPassword = etConfirmPassword;
        this.btnResetPassword = btnResetPassword;
    }

    /**
     * This layout is not among the app mapper's layouts, so the binding is made here rather than
     * through DataBindingUtil.
     */
    @NonNull
    public static ActivityTvForgotPasswordLatestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Example: if root already held 2 children, the layout's root lands at index 2, which is
        // the index that getChildAt(getChildCount() - 1) picks.
        View view = inflater.inflate(R.layout.activity_tv_forgot_password_latest, root, attachToRoot);
        // Attached, the inflater returns the parent; the layout's root is its last child.
        return bind(attachToRoot ? root.getChildAt(root.getChildCount() - 1) : view);
    }

    @NonNull
    public static ActivityTvForgotPasswordLatestBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated without a parent, so the caller must attach the returned root view.
        return bind(inflater.inflate(R.layout.activity_tv_forgot_password_latest, null, false));
    }

    public static ActivityTvForgotPasswordLatestBinding bind(@NonNull View view) {
        // Each call builds a new binding and retags the view, even when the view was bound before.
        return new ActivityTvForgotPasswordLatestBindingImpl(null, view);
    }
}
