/*
 * Fills the content-listing binding by having mapBindings scan the root's tree for the seven ids
 * in the table and drop each view into its slot. The private constructor then casts slots 1 to 7
 * in the superclass's parameter order, starting with the plain View and the RecyclerView. No
 * variables or observable fields exist, so rebinds do no work.
 */
package com.dornenix.vidly.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.dornenix.vidly.R;

public class TvContentlistingfragmentBindingImpl extends TvContentlistingfragmentBinding {
    /**
     * Snake_case layout ids map to slots; the camelCase fields of the superclass are matched by
     * slot number alone.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.dvd, 1);
        sViewsWithIds.put(R.id.rv_content_list, 2);
        sViewsWithIds.put(R.id.tv_content_cast, 3);
        sViewsWithIds.put(R.id.tv_content_description, 4);
        sViewsWithIds.put(R.id.tv_content_genre, 5);
        sViewsWithIds.put(R.id.tv_content_name, 6);
        sViewsWithIds.put(R.id.tv_total_content, 7);
    }

    public TvContentlistingfragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Eight slots: seven mapped views plus slot 0, which is not read.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    private TvContentlistingfragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (android.view.View) bindings[1], (androidx.recyclerview.widget.RecyclerView) bindings[2], (android.widget.TextView) bindings[3], (android.widget.TextView) bindings[4], (android.widget.TextView) bindings[5], (android.widget.TextView) bindings[6], (android.widget.TextView) bindings[7]);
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
