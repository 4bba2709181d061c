/*
 * Exposes typed references to two EditTexts and two CardViews of layout_signin_mobile_latest, plus
 * inflate and bind factories for that layout. Every factory goes through the data binding library,
 * which builds the concrete subclass and passes the four views to the protected constructor in
 * parameter order. The fields are final and assigned once, so they always refer to the views found
 * at construction.
 */
package com.dornenix.vidly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dornenix.vidly.R;

/** Binding of res/layout/layout_signin_mobile_latest.xml. */
public abstract class LayoutSigninMobileLatestBinding extends ViewDataBinding {
    @NonNull
    public final EditText etEmail;
    @NonNull
    public final EditText etPassword;
    @NonNull
    public final CardView btnSignIn;
    @NonNull
    public final CardView btnSignInGmail;

    /**
     * The EditTexts and the CardViews share types pairwise, so swapped arguments compile without
     * complaint. Only the subclass's argument order keeps each field on its own view.
     */
    protected LayoutSigninMobileLatestBinding(Object bindingComponent, View root, int localFieldCount,
            EditText etEmail,
            EditText etPassword,
            CardView btnSignIn,
            CardView btnSignInGmail) {
        super(bindingComponent, root, localFieldCount);
        this.etEmail = etEmail;
        this.etPassword = etPassword;
        this.btnSignIn = btnSignIn;
        this.btnSignInGmail = btnSignInGmail;
    }

    @NonNull
    public static LayoutSigninMobileLatestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // attachToRoot controls whether the inflated layout is added to root. With a null root,
        // the view stays detached either way.
        return DataBindingUtil.inflate(inflater, R.layout.layout_signin_mobile_latest, root, attachToRoot);
    }

    @NonNull
    public static LayoutSigninMobileLatestBinding inflate(@NonNull LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.layout_signin_mobile_latest, null, false);
    }

    public static LayoutSigninMobileLatestBinding bind(@NonNull View view) {
        // The view must be the root of this layout, and no binding component is passed.
        return (LayoutSigninMobileLatestBinding) bind(null, view, R.layout.layout_signin_mobile_latest);
    }
}
