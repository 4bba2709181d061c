/*
 * Binds a single material button to one GenericButton model. The abstract class keeps the model in
 * mModel and returns it from getModel. setModel is left to the Impl, which writes the title and
 * click handler onto containedButton when the binding runs. Both inflate methods and bind return
 * this type, cast from the library call.
 */
package com.dornenix.vidly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import com.dornenix.vidly.R;
import com.dornenix.vidly.models.signup.GenericButton;

/** Binding of res/layout/form_edit_button.xml. Variable: model (the title and the click of the button). */
public abstract class FormEditButtonBinding extends ViewDataBinding {
    @NonNull
    public final MaterialButton containedButton;

    /**
     * Null until setModel is called; while it stays null, the binding writes nothing to the
     * button.
     */
    @Nullable
    protected GenericButton mModel;

    protected FormEditButtonBinding(Object bindingComponent, View root, int localFieldCount,
            MaterialButton containedButton) {
        super(bindingComponent, root, localFieldCount);
        this.containedButton = containedButton;
    }

    /**
     * Stores the model and schedules a rebind; the button shows the new model only after that
     * rebind runs.
     */
    public abstract void setModel(@Nullable GenericButton model);

    @Nullable
    public GenericButton getModel() {
        return mModel;
    }

    @NonNull
    public static FormEditButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.form_edit_button, root, attachToRoot);
    }

    @NonNull
    public static FormEditButtonBinding inflate(@NonNull LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.form_edit_button, null, false);
    }

    public static FormEditButtonBinding bind(@NonNull View view) {
        return (FormEditButtonBinding) bind(null, view, R.layout.form_edit_button);
    }
}
