/*
 * Binds a password field, whose root view is a text input layout, to one EditTextViewForm model.
 * This class stores the model and returns it from getModel. The Impl reads that model to set the
 * hint on the root view and to forward text changes from edtv.
 */
package com.dornenix.vidly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;

import com.dornenix.vidly.R;
import com.dornenix.vidly.models.signup.EditTextViewForm;

/** Binding of res/layout/form_edit_text_password.xml. Variable: model (its hint, and the text changes it hears). */
public abstract class FormEditTextPasswordBinding extends ViewDataBinding {
    @NonNull
    public final TextInputEditText edtv;

    /**
     * Null until setModel is called; while it is null, the Impl clears the hint and forwards no
     * text changes.
     */
    @Nullable
    protected EditTextViewForm mModel;

    protected FormEditTextPasswordBinding(Object bindingComponent, View root, int localFieldCount,
            TextInputEditText edtv) {
        super(bindingComponent, root, localFieldCount);
        this.edtv = edtv;
    }

    /**
     * Implemented by the Impl, which stores the model, marks the binding dirty and requests a
     * rebind.
     */
    public abstract void setModel(@Nullable EditTextViewForm model);

    @Nullable
    public EditTextViewForm getModel() {
        return mModel;
    }

    @NonNull
    public static FormEditTextPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.form_edit_text_password, root, attachToRoot);
    }

    @NonNull
    public static FormEditTextPasswordBinding inflate(@NonNull LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.form_edit_text_password, null, false);
    }

    public static FormEditTextPasswordBinding bind(@NonNull View view) {
        return (FormEditTextPasswordBinding) bind(null, view, R.layout.form_edit_text_password);
    }
}
