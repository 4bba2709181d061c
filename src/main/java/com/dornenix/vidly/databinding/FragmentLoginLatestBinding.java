/*
 * Gives typed access to the thirteen views of the login layout and supplies static factories for
 * it. The views run from the skip and sign-in-type texts, through the email and password inputs,
 * to the sign-in, social and sign-up controls. A concrete subclass finds the views and passes them
 * to the protected constructor, which stores each one in a final field that never changes
 * afterward. The inflate overloads and bind use the same layout resource.
 */
package com.dornenix.vidly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dornenix.vidly.R;

/** Binding of res/layout/fragment_login_latest.xml. */
public abstract class FragmentLoginLatestBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvSkip;
    @NonNull
    public final TextView tvSiginInType;
    @NonNull
    public final TextView btnEmail;
    @NonNull
    public final TextView btnPhone;
    @NonNull
    public final TextView tvTittleEmail;
    @NonNull
    public final EditText etEmail;
    @NonNull
    public final EditText etPassword;
    @NonNull
    public final ImageView ivShowPass;
    @NonNull
    public final TextView tvForgotPass;
    /**
     * Typed as AppCompatButton, so the view with this ID in the layout must be that class or a
     * subclass for the concrete class's cast to succeed.
     */
    @NonNull
    public final AppCompatButton btnSignIn;
    @NonNull
    public final ImageView ivGmail;
    @NonNull
    public final ImageView ivFacebook;
    @NonNull
    public final TextView btnSignUp;

    /**
     * The concrete subclass passes mapped slots 1 to 13 in this parameter order. Reordering only
     * one side swaps views between fields of the same type without raising any error.
     */
    protected FragmentLoginLatestBinding(Object bindingComponent, View root, int localFieldCount,
            TextView tvSkip,
            TextView tvSiginInType,
            TextView btnEmail,
            TextView btnPhone,
            TextView tvTittleEmail,
            EditText etEmail,
            EditText etPassword,
            ImageView ivShowPass,
            TextView tvForgotPass,
            AppCompatButton btnSignIn,
            ImageView ivGmail,
            ImageView ivFacebook,
            TextView btnSignUp) {
        super(bindingComponent, root, localFieldCount);
        this.tvSkip = tvSkip;
        this.tvSiginInType = tvSiginInType;
        this.btnEmail = btnEmail;
        this.btnPhone = btnPhone;
        this.tvTittleEmail = tvTittleEmail;
        this.etEmail = etEmail;
        this.etPassword = etPassword;
        this.ivShowPass = ivShowPass;
        this.tvForgotPass = tvForgotPass;
        this.btnSignIn = btnSignIn;
        this.ivGmail = ivGmail;
        this.ivFacebook = ivFacebook;
        this.btnSignUp = btnSignUp;
    }

    @NonNull
    public static FragmentLoginLatestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_login_latest, root, attachToRoot);
    }

    @NonNull
    public static FragmentLoginLatestBinding inflate(@NonNull LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_login_latest, null, false);
    }

    public static FragmentLoginLatestBinding bind(@NonNull View view) {
        return (FragmentLoginLatestBinding) bind(null, view, R.layout.fragment_login_latest);
    }
}
