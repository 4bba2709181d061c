/*
 * Completes the voucher payment sheet binding by finding each view by id in the inflated tree and
 * handing the results to the parent constructor. The layout has no variables or observed fields.
 * So the rebind, variable and change hooks all report nothing to do, and the binding step writes
 * no values.
 */
package com.dornenix.vidly.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.dornenix.vidly.R;

public class FragmentDarazVoucherPaymentSheetBindingImpl extends FragmentDarazVoucherPaymentSheetBinding {
    /**
     * Maps each view id to its slot in the array that mapBindings fills. Slots run 1 to 5 but do
     * not follow the constructor's parameter order.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tilMobileNumber, 1);
        sViewsWithIds.put(R.id.etMobileNumber, 2);
        sViewsWithIds.put(R.id.etVoucherCode, 3);
        sViewsWithIds.put(R.id.tvSubscribe, 4);
        sViewsWithIds.put(R.id.tilVoucherCode, 5);
    }

    public FragmentDarazVoucherPaymentSheetBindingImpl(DataBindingComponent bindingComponent, View root) {
        // An array size of 6 is one more than the highest slot, 5, so every index read below is in
        // range.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private FragmentDarazVoucherPaymentSheetBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots are reordered here to fit the parameter list. For example, tilVoucherCode is
        // the third argument but comes from slot 5, and etVoucherCode comes from slot 3, matching
        // the id map above.
        super(bindingComponent, root, 0, (com.google.android.material.textfield.TextInputLayout) bindings[1], (com.google.android.material.textfield.TextInputEditText) bindings[2], (com.google.android.material.textfield.TextInputLayout) bindings[5], (com.google.android.material.textfield.TextInputEditText) bindings[3], (android.widget.TextView) bindings[4]);
        // Tags the root view so this binding can be found again from that view, as the static bind
        // method does.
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
