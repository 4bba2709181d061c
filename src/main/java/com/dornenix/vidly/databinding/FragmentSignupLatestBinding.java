/*
 * Exposes the sign-up layout's thirteen widgets as typed fields: the skip and sign-in texts,
 * tvSigUpInType, btnEmail and btnPhone, tvTittleEmail, the email input, the clOperators container
 * with pbOperators and rvOperators, the sign-up button and two images. Callers create it with
 * inflate, with or without a parent, or attach it to an existing view with bind. Each path passes
 * the layout resource to the data binding library, which builds the concrete subclass and passes
 * every widget into the protected constructor. All fields are final and set once there, so they
 * belong to the view tree of a single inflation.
 */
package com.dornenix.vidly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dornenix.vidly.R;

/** Binding of res/layout/fragment_signup_latest.xml. */
public abstract class FragmentSignupLatestBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvSkip;
    @NonNull
    public final TextView tvSigUpInType;
    /**
     * btnEmail and btnPhone are typed TextView, so only TextView methods are available on them
     * without a cast.
     */
    @NonNull
    public final TextView btnEmail;
    @NonNull
    public final TextView btnPhone;
    @NonNull
    public final TextView tvTittleEmail;
    @NonNull
    public final EditText etEmail;
    /**
     * The container and its progress bar and list are separate fields, so callers set visibility
     * on each one they want changed.
     */
    @NonNull
    public final ConstraintLayout clOperators;
    @NonNull
    public final ProgressBar pbOperators;
    @NonNull
    public final RecyclerView rvOperators;
    /**
     * Typed AppCompatButton, so AppCompat-specific methods can be called without a cast.
     */
    @NonNull
    public final AppCompatButton btnSignUp;
    @NonNull
    public final ImageView ivGmail;
    @NonNull
    public final ImageView ivFacebook;
    @NonNull
    public final TextView tvSignIn;

    /**
     * Parameter order matches field order and must match the subclass's casts exactly, because the
     * arguments are positional with several of the same type; swapping two TextViews would compile
     * but bind the wrong widgets.
     */
    protected FragmentSignupLatestBinding(Object bindingComponent, View root, int localFieldCount,
            TextView tvSkip,
            TextView tvSigUpInType,
            TextView btnEmail,
            TextView btnPhone,
            TextView tvTittleEmail,
            EditText etEmail,
            ConstraintLayout clOperators,
            ProgressBar pbOperators,
            RecyclerView rvOperators,
            AppCompatButton btnSignUp,
            ImageView ivGmail,
            ImageView ivFacebook,
            TextView tvSignIn) {
        super(bindingComponent, root, localFieldCount);
        this.tvSkip = tvSkip;
        this.tvSigUpInType = tvSigUpInType;
        this.btnEmail = btnEmail;
        this.btnPhone = btnPhone;
        this.tvTittleEmail = tvTittleEmail;
        this.etEmail = etEmail;
        this.clOperators = clOperators;
        this.pbOperators = pbOperators;
        this.rvOperators = rvOperators;
        this.btnSignUp = btnSignUp;
        this.ivGmail = ivGmail;
        this.ivFacebook = ivFacebook;
        this.tvSignIn = tvSignIn;
    }

    /**
     * root supplies layout parameters; with attachToRoot true the inflated view is also added to
     * it.
     */
    @NonNull
    public static FragmentSignupLatestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_signup_latest, root, attachToRoot);
    }

    /**
     * No parent and no attachment; the caller adds getRoot() to a container later.
     */
    @NonNull
    public static FragmentSignupLatestBinding inflate(@NonNull LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_signup_latest, null, false);
    }

    /**
     * Wraps a view already inflated from this layout and casts the result to this type; no
     * DataBindingComponent is passed.
     */
    public static FragmentSignupLatestBinding bind(@NonNull View view) {
        return (FragmentSignupLatestBinding) bind(null, view, R.layout.fragment_signup_latest);
    }
}
