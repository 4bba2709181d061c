/*
 * Fills the eight view fields of the forgot-password binding by looking their ids up in the
 * inflated tree. Each id gets a slot index, mapBindings walks the tree into an array of nine
 * slots, and the private constructor casts slots 1 to 8 in the order the parent constructor takes
 * them. The layout binds no variables, so a rebind has no work to do.
 */
package com.dornenix.vidly.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.dornenix.vidly.R;

public class ActivityForgotPasswordLatestBindingImpl extends ActivityForgotPasswordLatestBinding {
    /**
     * Maps each view id to its slot in the array that mapBindings fills; each index must match the
     * cast at the same position in the private constructor.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.ivBack, 1);
        sViewsWithIds.put(R.id.llUserName, 2);
        sViewsWithIds.put(R.id.etUserName, 3);
        sViewsWithIds.put(R.id.btnSendPin, 4);
        sViewsWithIds.put(R.id.llNewPassword, 5);
        sViewsWithIds.put(R.id.etNewPassword, 6);
        sViewsWithIds.put(R.id.etConfirmPassword, 7);
        sViewsWithIds.put(R.id.btnSetPassword, 8);
    }

    public ActivityForgotPasswordLatestBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Nine slots for indexes 0 to 8; slot 0 is never read.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }

    private ActivityForgotPasswordLatestBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Swapping two indexes here would put a view in the wrong field or fail the cast with
        // ClassCastException.
        super(bindingComponent, root, 0, (android.widget.ImageView) bindings[1], (android.widget.LinearLayout) bindings[2], (android.widget.EditText) bindings[3], (android.widget.Button) bindings[4], (android.widget.LinearLayout) bindings[5], (android.widget.EditText) bindings[6], (android.widget.EditText) bindings[7], (android.widget.Button) bindings[8]);
        // Tags the root view with this binding, so a later lookup on that view finds it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Schedules a rebind, which finds nothing to do because executeBindings is empty.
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
