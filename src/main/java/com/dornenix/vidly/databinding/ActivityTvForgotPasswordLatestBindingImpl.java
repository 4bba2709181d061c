/*
 * Fills the seven view fields of the TV forgot-password binding from the inflated tree. Each id
 * gets a slot, mapBindings fills an array of eight slots, and the private constructor casts slots
 * 1 to 7 in the parent constructor's order. No variables are bound, so rebinds do nothing.
 */
package com.dornenix.vidly.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.dornenix.vidly.R;

public class ActivityTvForgotPasswordLatestBindingImpl extends ActivityTvForgotPasswordLatestBinding {
    /**
     * Each index must match the cast at the same position in the private constructor.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.llSignup, 1);
        sViewsWithIds.put(R.id.etUserName, 2);
        sViewsWithIds.put(R.id.btnSendPin, 3);
        sViewsWithIds.put(R.id.llVerify, 4);
        sViewsWithIds.put(R.id.etPassword, 5);
        sViewsWithIds.put(R.id.etConfirmPassword, 6);
        sViewsWithIds.put(R.id.btnResetPassword, 7);
    }

    public ActivityTvForgotPasswordLatestBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Eight slots for indexes 0 to 7; slot 0 is not read.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    private ActivityTvForgotPasswordLatestBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (android.widget.LinearLayout) bindings[1], (android.widget.EditText) bindings[2], (android.widget.Button) bindings[3], (android.widget.LinearLayout) bindings[4], (android.widget.EditText) bindings[5], (android.widget.EditText) bindings[6], (android.widget.Button) bindings[7]);
        // Tags the root view with this binding, so a lookup on it finds this instance.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every variable id because the layout declares none.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
