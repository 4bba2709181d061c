/*
 * Generated implementation that finds four views by id, hands them to the base class in a fixed
 * order and tags the root. The layout declares no variables, so after construction there is
 * nothing to bind.
 */
package com.dornenix.vidly.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.dornenix.vidly.R;

public class TvSearchFragmentBindingImpl extends TvSearchFragmentBinding {
    /**
     * Each id maps to the index where mapBindings puts its view; these indices must match the
     * casts in the private constructor.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.etSearch, 1);
        sViewsWithIds.put(R.id.btnSearch, 2);
        sViewsWithIds.put(R.id.tvEmptyMessage, 3);
        sViewsWithIds.put(R.id.flSearchResults, 4);
    }

    public TvSearchFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 5 slots: index 0 plus the four mapped views at 1 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private TvSearchFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the map: 1 text field, 2 button, 3 message, 4 results container; a mismatch
        // would throw ClassCastException here.
        super(bindingComponent, root, 0, (android.widget.EditText) bindings[1], (android.widget.Button) bindings[2], (android.widget.TextView) bindings[3], (android.widget.FrameLayout) bindings[4]);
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
        // Every variable id is rejected; false tells the caller nothing was set.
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
