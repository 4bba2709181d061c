/*
 * Links an EditTextViewForm model to a password field in two directions. Each rebind copies the
 * model's hint onto the root text input layout, and a watcher on edtv passes every text change
 * back to the current model. setModel and invalidateAll raise mDirty and ask for a rebind.
 * executeBindings clears the flag, writes the hint, and adds the watcher the first time a model is
 * present.
 */
package com.dornenix.vidly.databinding;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.google.android.material.textfield.TextInputLayout;
import com.dornenix.vidly.models.signup.EditTextViewForm;

import com.dornenix.vidly.R;

public class FormEditTextPasswordBindingImpl extends FormEditTextPasswordBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /** Whether the model changed since the views were last written. */
    private boolean mDirty;
    /** Whether the text watcher that tells the model is on edtv. */
    private boolean mWatching;

    static {
        sViewsWithIds.put(R.id.edtv, 1);
    }

    public FormEditTextPasswordBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private FormEditTextPasswordBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (com.google.android.material.textfield.TextInputEditText) bindings[1]);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        mDirty = true;
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return mDirty;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    public void setModel(EditTextViewForm model) {
        mModel = model;
        mDirty = true;
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        mDirty = false;
        // The cast below needs this layout's root view to be a TextInputLayout. A null model
        // clears the hint instead of leaving the old one in place.
        EditTextViewForm model = mModel;
        ((TextInputLayout) getRoot()).setHint(model != null ? model.getHint() : null);
        // mWatching stops each rebind from adding another watcher. Without it, three rebinds with
        // a model would send every change to the model three times.
        if (model != null && !mWatching) {
            // The model hears every change of the text, as android:onTextChanged would tell it.
            mWatching = true;
            edtv.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // mModel is read at the moment of each change. A later setModel therefore
                    // sends changes to the new model, and setModel(null) stops them without
                    // removing the watcher.
                    if (mModel != null) {
                        mModel.onTextChanged(s, start, before, count);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }
    }
}
