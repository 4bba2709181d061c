/*
 * Finds the three ID-bearing views of the my list layout and hands them to the parent binding.
 * There are no variables to set and no fields to observe.
 */
package com.dornenix.vidly.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.dornenix.vidly.R;

public class FragmentMylistBindingImpl extends FragmentMylistBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot 1 is the list, slot 2 the empty message and slot 3 the button, matching the casts
        // below.
        sViewsWithIds.put(R.id.rvMylist, 1);
        sViewsWithIds.put(R.id.tvEmptyMessage, 2);
        sViewsWithIds.put(R.id.btnSignIn, 3);
    }

    public FragmentMylistBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Four slots: one more than the highest index, 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private FragmentMylistBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (androidx.recyclerview.widget.RecyclerView) bindings[1],
                (android.widget.TextView) bindings[2],
                (android.widget.Button) bindings[3]);
        setRootTag(root);
        // Schedules the empty executeBindings, so the views keep the values they were inflated
        // with.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Always false, because there is never pending work.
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
