/*
 * Turns a content-by-type view tree into its binding by looking up four views by id and handing
 * them to the base class. The static id table is filled once when the class loads and is read by
 * each constructor. The binding-cycle methods below do nothing beyond scheduling a rebind.
 */
package com.dornenix.vidly.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.dornenix.vidly.R;

public class ContentByTypeFragmentBindingImpl extends ContentByTypeFragmentBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.progress_dialog, 1);
        sViewsWithIds.put(R.id.rv_media_listing, 2);
        sViewsWithIds.put(R.id.simple_spinner, 3);
        sViewsWithIds.put(R.id.tv_empty_message, 4);
    }

    public ContentByTypeFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Size 5 is one more than the highest slot in sViewsWithIds (4). The array must always be
        // larger than the highest slot, or the lookup has no room for the last view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private ContentByTypeFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (android.widget.FrameLayout) bindings[1], (androidx.recyclerview.widget.RecyclerView) bindings[2], (android.widget.Spinner) bindings[3], (android.widget.TextView) bindings[4]);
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
