/*
 * Builds the concrete binding for a layout with eight id-bearing views: an IntlPhoneInput, a
 * RecyclerView, two TextViews, a LinearLayout, an EditText, a CheckBox and a Button. The static
 * table maps each view id to a slot. The public constructor has mapBindings fill those slots from
 * the inflated tree, and the private constructor hands the slots to the superclass in slot order.
 * No variables or observable fields are bound, so every rebind does nothing.
 */
package com.dornenix.vidly.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.dornenix.vidly.R;

public class LayoutSignupMobileLatestBindingImpl extends LayoutSignupMobileLatestBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.etUserMsisdn, 1);
        sViewsWithIds.put(R.id.rvOperators, 2);
        sViewsWithIds.put(R.id.tvGeneratePin, 3);
        sViewsWithIds.put(R.id.tvPasswordHeader, 4);
        sViewsWithIds.put(R.id.llPassword, 5);
        sViewsWithIds.put(R.id.etPassword, 6);
        sViewsWithIds.put(R.id.cbPassword, 7);
        sViewsWithIds.put(R.id.SignIn, 8);
    }

    public LayoutSignupMobileLatestBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Array size 9 is the eight mapped slots plus slot 0, which the private constructor never
        // reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }

    private LayoutSignupMobileLatestBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (net.rimoto.intlphoneinput.IntlPhoneInput) bindings[1], (androidx.recyclerview.widget.RecyclerView) bindings[2], (android.widget.TextView) bindings[3], (android.widget.TextView) bindings[4], (android.widget.LinearLayout) bindings[5], (android.widget.EditText) bindings[6], (android.widget.CheckBox) bindings[7], (android.widget.Button) bindings[8]);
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
