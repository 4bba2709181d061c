/*
 * Concrete binding for this payment sheet layout. The public constructor has mapBindings collect
 * the three tagged views into a four-slot array. The private constructor casts slots 1 to 3 to the
 * parent's field types and tags the root, so the binding can be found from the view later. There
 * are no variables, observed fields or expressions, so a rebind never changes a view.
 */
package com.dornenix.vidly.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.dornenix.vidly.R;

public class FragmentThurayaPaymentSheetBindingImpl extends FragmentThurayaPaymentSheetBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot numbers here must match the casts in the private constructor; the input field sits
        // at index 2.
        sViewsWithIds.put(R.id.tvPackageDesc, 1);
        sViewsWithIds.put(R.id.etThurayaPin, 2);
        sViewsWithIds.put(R.id.tvSubscribe, 3);
    }

    public FragmentThurayaPaymentSheetBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Four slots: index 0 for the root and three mapped ids; there are no included layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private FragmentThurayaPaymentSheetBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (android.widget.TextView) bindings[1], (com.google.android.material.textfield.TextInputEditText) bindings[2], (android.widget.TextView) bindings[3]);
        setRootTag(root);
        // Queues a bind pass that changes nothing, because executeBindings is empty.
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
