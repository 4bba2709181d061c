/*
 * Exposes typed references to six views of layout_signin_email_latest: two TextViews, two
 * EditTexts, a CheckBox and a Button. Instances come from the inflate methods or from bind, each
 * of which routes the layout id through the data binding library. The library builds the concrete
 * subclass and supplies the views to the protected constructor in parameter order. All six fields
 * are final and set once there, so code holding the binding reads the views directly without
 * looking them up by id again.
 */
package com.dornenix.vidly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dornenix.vidly.R;

/** Binding of res/layout/layout_signin_email_latest.xml. */
public abstract class LayoutSigninEmailLatestBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvSessionExpired;
    @NonNull
    public final EditText etUserEmailAddress;
    @NonNull
    public final EditText etVerifyPin;
    @NonNull
    public final CheckBox cbPassword;
    @NonNull
    public final TextView tvForgotPass;
    @NonNull
    public final Button btnContinue;

    /**
     * The two TextViews share a type, as do the two EditTexts, so a swapped argument still
     * compiles. The order must match the subclass's call.
     */
    protected LayoutSigninEmailLatestBinding(Object bindingComponent, View root, int localFieldCount,
            TextView tvSessionExpired,
            EditText etUserEmailAddress,
            EditText etVerifyPin,
            CheckBox cbPassword,
            TextView tvForgotPass,
            Button btnContinue) {
        super(bindingComponent, root, localFieldCount);
        this.tvSessionExpired = tvSessionExpired;
        this.etUserEmailAddress = etUserEmailAddress;
        this.etVerifyPin = etVerifyPin;
        this.cbPassword = cbPassword;
        this.tvForgotPass = tvForgotPass;
        this.btnContinue = btnContinue;
    }

    @NonNull
    public static LayoutSigninEmailLatestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // attachToRoot true adds the new view to root. False returns it detached, using root only
        // for layout parameters.
        return DataBindingUtil.inflate(inflater, R.layout.layout_signin_email_latest, root, attachToRoot);
    }

    @NonNull
    public static LayoutSigninEmailLatestBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached, with no parent, so the caller must place the root view itself.
        return DataBindingUtil.inflate(inflater, R.layout.layout_signin_email_latest, null, false);
    }

    public static LayoutSigninEmailLatestBinding bind(@NonNull View view) {
        // Casts the library's result, so the view must be the top of a layout_signin_email_latest
        // inflation.
        return (LayoutSigninEmailLatestBinding) bind(null, view, R.layout.layout_signin_email_latest);
    }
}
