/*
 * Writes a GenericButton model onto the layout's button. setModel and invalidateAll mark the
 * binding dirty and ask for a rebind, and hasPendingBindings reports that flag. executeBindings
 * clears the flag, then copies the title and installs a click listener. The model only reaches
 * this binding through setModel, because setVariable accepts no id.
 */
package com.dornenix.vidly.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import com.dornenix.vidly.models.signup.GenericButton;

import com.dornenix.vidly.R;

public class FormEditButtonBindingImpl extends FormEditButtonBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /** Whether the model changed since the views were last written. */
    private boolean mDirty;

    static {
        sViewsWithIds.put(R.id.containedButton, 1);
    }

    public FormEditButtonBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private FormEditButtonBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (com.google.android.material.button.MaterialButton) bindings[1]);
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
    public void setModel(GenericButton model) {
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
        // The flag is cleared first, so a setModel made while the views are being written marks
        // the binding dirty again instead of being lost.
        mDirty = false;
        GenericButton model = mModel;
        // With a null model nothing is written, so the button keeps whatever text and listener it
        // had before.
        if (model != null) {
            containedButton.setText(model.getTitle());
            // The lambda captures this local model, not mModel, so a later setModel takes effect
            // only when the next rebind replaces the listener. getClickListener is read again on
            // each click.
            containedButton.setOnClickListener(v -> model.getClickListener().invoke());
        }
    }
}
