/*
 * Concrete binding for layout_signin_email_latest. Six view ids map to slots 1 to 6, mapBindings
 * walks the inflated tree into a seven-slot array, and the private constructor casts each slot to
 * its widget class for the parent's fields. No variables or observed fields exist, so the hooks
 * report nothing pending and executeBindings applies nothing.
 */
package com.dornenix.vidly.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.dornenix.vidly.R;

public class LayoutSigninEmailLatestBindingImpl extends LayoutSigninEmailLatestBinding {
    /**
     * To add a view, give it a new slot, raise the array size passed to mapBindings, and read that
     * slot in the constructor.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tvSessionExpired, 1);
        sViewsWithIds.put(R.id.etUserEmailAddress, 2);
        sViewsWithIds.put(R.id.etVerifyPin, 3);
        sViewsWithIds.put(R.id.cbPassword, 4);
        sViewsWithIds.put(R.id.tvForgotPass, 5);
        sViewsWithIds.put(R.id.btnContinue, 6);
    }

    public LayoutSigninEmailLatestBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Seven slots: indices 1 to 6 plus an unused slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private LayoutSigninEmailLatestBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 2 and 3 must be EditTexts and slot 4 a CheckBox. Any mismatch with the layout
        // throws ClassCastException.
        super(bindingComponent, root, 0, (android.widget.TextView) bindings[1], (android.widget.EditText) bindings[2], (android.widget.EditText) bindings[3], (android.widget.CheckBox) bindings[4], (android.widget.TextView) bindings[5], (android.widget.Button) bindings[6]);
        setRootTag(root);
        // Requests a rebind that has no effect on the views, since executeBindings is empty.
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
