/*
 * Holds typed references to eight views of the forgot-password layout: ivBack, the LinearLayouts
 * llUserName and llNewPassword, three EditTexts and the buttons btnSendPin and btnSetPassword. The
 * subclass finds these views and hands them to the protected constructor. The static inflate and
 * bind methods get the instance from DataBindingUtil, keyed by the layout id.
 */
package com.dornenix.vidly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dornenix.vidly.R;

/** Binding of res/layout/activity_forgot_password_latest.xml. */
public abstract class ActivityForgotPasswordLatestBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final LinearLayout llUserName;
    @NonNull
    public final EditText etUserName;
    @NonNull
    public final Button btnSendPin;
    @NonNull
    public final LinearLayout llNewPassword;
    @NonNull
    public final EditText etNewPassword;
    @NonNull
    public final EditText etConfirmPassword;
    @NonNull
    public final Button btnSetPassword;

    /**
     * localFieldCount is the number of observable fields the binding watches, and the subclass
     * passes 0.
     */
    protected ActivityForgotPasswordLatestBinding(Object bindingComponent, View root, int localFieldCount,
            ImageView ivBack,
            LinearLayout llUserName,
            EditText etUserName,
            Button btnSendPin,
            LinearLayout llNewPassword,
            EditText etNewPassword,
            EditText etConfirmPassword,
            Button btnSetPassword) {
        super(bindingComponent, root, localFieldCount);
        this.ivBack = ivBack;
        this.llUserName = llUserName;
        this.etUserName = etUserName;
        this.btnSendPin = btnSendPin;
        this.llNewPassword = llNewPassword;
        this.etNewPassword = etNewPassword;
        this.etConfirmPassword = etConfirmPassword;
        this.btnSetPassword = btnSetPassword;
    }

    @NonNull
    public static ActivityForgotPasswordLatestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // With attachToRoot true the layout is added to root, and the returned binding still wraps
        // the layout's own root view.
        return DataBindingUtil.inflate(inflater, R.layout.activity_forgot_password_latest, root, attachToRoot);
    }

    @NonNull
    public static ActivityForgotPasswordLatestBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated without a parent, so the caller must attach the returned root view.
        return DataBindingUtil.inflate(inflater, R.layout.activity_forgot_password_latest, null, false);
    }

    public static ActivityForgotPasswordLatestBinding bind(@NonNull View view) {
        // Looks up the binding for an already-inflated view; the cast assumes the view came from
        // activity_forgot_password_latest.
        return (ActivityForgotPasswordLatestBinding) bind(null, view, R.layout.activity_forgot_password_latest);
    }
}
