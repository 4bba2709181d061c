/*
 * Concrete binding for layout_signup_email_latest. Seven view ids map to slots 1 to 7, mapBindings
 * collects an eight-slot array from the inflated tree, and the private constructor casts each slot
 * to its widget class before the parent stores them. The layout has no variables or observed
 * fields, so the hooks below report that nothing is pending and accept no variables.
 */
package com.dornenix.vidly.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.dornenix.vidly.R;

public class LayoutSignupEmailLatestBindingImpl extends LayoutSignupEmailLatestBinding {
    /**
     * Each value is the array index the private constructor reads for that view. The ids include
     * the capitalised SignIn.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.etUserMsisdn, 1);
        sViewsWithIds.put(R.id.tvGeneratePin, 2);
        sViewsWithIds.put(R.id.tvPasswordHeader, 3);
        sViewsWithIds.put(R.id.llPassword, 4);
        sViewsWithIds.put(R.id.etPassword, 5);
        sViewsWithIds.put(R.id.cbPassword, 6);
        sViewsWithIds.put(R.id.SignIn, 7);
    }

    public LayoutSignupEmailLatestBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Eight slots: indices 1 to 7 and an unused slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    private LayoutSignupEmailLatestBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 4 must be a LinearLayout and slot 7 a Button. A different class in the layout
        // throws ClassCastException here.
        super(bindingComponent, root, 0, (android.widget.EditText) bindings[1], (android.widget.TextView) bindings[2], (android.widget.TextView) bindings[3], (android.widget.LinearLayout) bindings[4], (android.widget.EditText) bindings[5], (android.widget.CheckBox) bindings[6], (android.widget.Button) bindings[7]);
        setRootTag(root);
        // Requests a rebind, but nothing is applied because executeBindings is empty.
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
        // Every variable id returns false, so no variable can be set on this binding.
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
