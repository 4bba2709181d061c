/*
 * Connects the six ID-bearing views of the payment sheet layout to the fields of its abstract
 * binding. The layout declares no variables or observed fields. The public constructor walks the
 * view tree once using the ID table and passes the views it finds to the superclass by slot. It
 * then tags the root and requests a rebind that has nothing to apply.
 */
package com.dornenix.vidly.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.dornenix.vidly.R;

public class FragmentJazzPaymentSheetBindingImpl extends FragmentJazzPaymentSheetBinding {
    /**
     * Maps each view ID to an array slot. Slots 1 to 6 must follow the superclass argument order,
     * or a field receives the wrong view or its cast fails.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tilMobileNumber, 1);
        sViewsWithIds.put(R.id.etMobileNumber, 2);
        sViewsWithIds.put(R.id.tilCNICNumber, 3);
        sViewsWithIds.put(R.id.etCNICNumber, 4);
        sViewsWithIds.put(R.id.rgPackagesList, 5);
        sViewsWithIds.put(R.id.tvSubscribe, 6);
    }

    public FragmentJazzPaymentSheetBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Seven slots are needed because the highest index is 6; slot 0 is never read here.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private FragmentJazzPaymentSheetBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (com.google.android.material.textfield.TextInputLayout) bindings[1], (com.google.android.material.textfield.TextInputEditText) bindings[2], (com.google.android.material.textfield.TextInputLayout) bindings[3], (com.google.android.material.textfield.TextInputEditText) bindings[4], (androidx.recyclerview.widget.RecyclerView) bindings[5], (android.widget.TextView) bindings[6]);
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
