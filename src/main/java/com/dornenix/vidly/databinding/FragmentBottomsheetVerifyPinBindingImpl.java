/*
 * Finds the ten views of the PIN sheet and wraps them in a binding. A static table maps each view
 * id to a slot from 1 to 10, mapBindings fills an eleven-slot array by walking the tree, and the
 * private constructor casts each slot to the field type the base class expects. setRootTag then
 * attaches the binding to the root, and invalidateAll queues a rebind with nothing to write.
 */
package com.dornenix.vidly.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.dornenix.vidly.R;

public class FragmentBottomsheetVerifyPinBindingImpl extends FragmentBottomsheetVerifyPinBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.ivClose, 1);
        sViewsWithIds.put(R.id.tvHeading, 2);
        sViewsWithIds.put(R.id.tvMobileNumber, 3);
        sViewsWithIds.put(R.id.etExistingPinOne, 4);
        sViewsWithIds.put(R.id.etExistingPinTwo, 5);
        sViewsWithIds.put(R.id.etExistingPinThree, 6);
        sViewsWithIds.put(R.id.etExistingPinFour, 7);
        sViewsWithIds.put(R.id.tvNext, 8);
        sViewsWithIds.put(R.id.tvCountdownText, 9);
        sViewsWithIds.put(R.id.tvCountdown, 10);
    }

    public FragmentBottomsheetVerifyPinBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 11 slots cover indexes 0 to 10. Adding a view needs a new table entry, a larger array
        // and one more cast in the constructor below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
    }

    private FragmentBottomsheetVerifyPinBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (android.widget.ImageView) bindings[1], (android.widget.TextView) bindings[2], (android.widget.TextView) bindings[3], (android.widget.EditText) bindings[4], (android.widget.EditText) bindings[5], (android.widget.EditText) bindings[6], (android.widget.EditText) bindings[7], (android.widget.TextView) bindings[8], (android.widget.TextView) bindings[9], (android.widget.TextView) bindings[10]);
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
        // localFieldCount is 0, so no observable field is registered and there is nothing to react
        // to here.
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
