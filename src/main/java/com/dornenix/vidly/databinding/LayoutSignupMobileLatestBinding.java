/*
 * Exposes typed references to eight views of layout_signup_mobile_latest, including an
 * IntlPhoneInput and a RecyclerView, along with factories that inflate the layout or bind an
 * inflated root. Each factory sends the layout id through the data binding library, which builds
 * the concrete subclass and passes the views to the protected constructor in parameter order. The
 * fields are final and assigned once. Unlike the email sign-up binding, etUserMsisdn here is an
 * IntlPhoneInput rather than an EditText, so code that handles both bindings cannot treat that
 * field the same way.
 */
package com.dornenix.vidly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import net.rimoto.intlphoneinput.IntlPhoneInput;

import com.dornenix.vidly.R;

/** Binding of res/layout/layout_signup_mobile_latest.xml. */
public abstract class LayoutSignupMobileLatestBinding extends ViewDataBinding {
    @NonNull
    public final IntlPhoneInput etUserMsisdn;
    @NonNull
    public final RecyclerView rvOperators;
    @NonNull
    public final TextView tvGeneratePin;
    @NonNull
    public final TextView tvPasswordHeader;
    @NonNull
    public final LinearLayout llPassword;
    @NonNull
    public final EditText etPassword;
    @NonNull
    public final CheckBox cbPassword;
    @NonNull
    public final Button SignIn;

    /**
     * The eight views are stored in declaration order, so they must be passed in exactly this
     * sequence. The two TextViews could be swapped without a compile error, leaving tvGeneratePin
     * and tvPasswordHeader on each other's views.
     */
    protected LayoutSignupMobileLatestBinding(Object bindingComponent, View root, int localFieldCount,
            IntlPhoneInput etUserMsisdn,
            RecyclerView rvOperators,
            TextView tvGeneratePin,
            TextView tvPasswordHeader,
            LinearLayout llPassword,
            EditText etPassword,
            CheckBox cbPassword,
            Button SignIn) {
        super(bindingComponent, root, localFieldCount);
        this.etUserMsisdn = etUserMsisdn;
        this.rvOperators = rvOperators;
        this.tvGeneratePin = tvGeneratePin;
        this.tvPasswordHeader = tvPasswordHeader;
        this.llPassword = llPassword;
        this.etPassword = etPassword;
        this.cbPassword = cbPassword;
        this.SignIn = SignIn;
    }

    @NonNull
    public static LayoutSignupMobileLatestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // attachToRoot true adds the inflated layout to root. False leaves it detached and uses
        // root, if given, only for layout parameters.
        return DataBindingUtil.inflate(inflater, R.layout.layout_signup_mobile_latest, root, attachToRoot);
    }

    @NonNull
    public static LayoutSignupMobileLatestBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the caller must add the root view to a container.
        return DataBindingUtil.inflate(inflater, R.layout.layout_signup_mobile_latest, null, false);
    }

    public static LayoutSignupMobileLatestBinding bind(@NonNull View view) {
        // Only a view inflated from layout_signup_mobile_latest fits. No binding component is
        // passed, and the library's result is cast to this type.
        return (LayoutSignupMobileLatestBinding) bind(null, view, R.layout.layout_signup_mobile_latest);
    }
}
