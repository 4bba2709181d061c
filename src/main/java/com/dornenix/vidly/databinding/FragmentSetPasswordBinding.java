/*
 * Exposes the set-password layout's views as typed fields, so callers reach a back image and three
 * included sub-layouts without looking them up. Callers get an instance through the static inflate
 * and bind helpers. These pass the layout resource to the data binding library, which builds the
 * concrete subclass and hands each view or child binding to the protected constructor. The three
 * included fields are bindings rather than views, so their inner widgets are one level deeper.
 */
package com.dornenix.vidly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dornenix.vidly.R;

/** Binding of res/layout/fragment_set_password.xml. */
public abstract class FragmentSetPasswordBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivBack;
    /**
     * Both password fields share one binding type, so each is a separate instance with its own
     * copy of that layout's widgets.
     */
    @NonNull
    public final FormEditTextPasswordBinding etPassword;
    @NonNull
    public final FormEditTextPasswordBinding etPassword2;
    @NonNull
    public final FormEditButtonBinding btnSetPassword;

    /**
     * Arguments are positional and must line up with the subclass's casts; localFieldCount goes to
     * ViewDataBinding as the number of observed fields.
     */
    protected FragmentSetPasswordBinding(Object bindingComponent, View root, int localFieldCount,
            ImageView ivBack,
            FormEditTextPasswordBinding etPassword,
            FormEditTextPasswordBinding etPassword2,
            FormEditButtonBinding btnSetPassword) {
        super(bindingComponent, root, localFieldCount);
        this.ivBack = ivBack;
        this.etPassword = etPassword;
        this.etPassword2 = etPassword2;
        this.btnSetPassword = btnSetPassword;
    }

    /**
     * With attachToRoot false, root only supplies layout parameters, and the caller adds getRoot()
     * to a parent itself.
     */
    @NonNull
    public static FragmentSetPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_set_password, root, attachToRoot);
    }

    /**
     * Inflates with no parent at all, so the root view has no parent layout parameters until it is
     * added somewhere.
     */
    @NonNull
    public static FragmentSetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_set_password, null, false);
    }

    /**
     * Wraps a view already inflated from this layout; the null argument means no
     * DataBindingComponent is used.
     */
    public static FragmentSetPasswordBinding bind(@NonNull View view) {
        return (FragmentSetPasswordBinding) bind(null, view, R.layout.fragment_set_password);
    }
}
