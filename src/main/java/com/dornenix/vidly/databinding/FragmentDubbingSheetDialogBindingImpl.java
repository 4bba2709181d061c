/*
 * Builds the dubbing sheet binding by finding the title and the radio group by id in the inflated
 * tree. The layout has no variables or observed fields, so the hooks below accept nothing and the
 * binding step writes no values.
 */
package com.dornenix.vidly.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.dornenix.vidly.R;

public class FragmentDubbingSheetDialogBindingImpl extends FragmentDubbingSheetDialogBinding {
    /**
     * Slot 1 holds the title view and slot 2 the radio group in the array that mapBindings fills.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tvTitle, 1);
        sViewsWithIds.put(R.id.rgTracks, 2);
    }

    public FragmentDubbingSheetDialogBindingImpl(DataBindingComponent bindingComponent, View root) {
        // An array size of 3 covers indexes 0 to 2, so slot 2 is in range.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private FragmentDubbingSheetDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (android.widget.TextView) bindings[1],
                (android.widget.RadioGroup) bindings[2]);
        // Records this binding on the root view so it can be retrieved from that view later.
        setRootTag(root);
        // Schedules a rebind. Because executeBindings is empty, this changes nothing on screen.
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
