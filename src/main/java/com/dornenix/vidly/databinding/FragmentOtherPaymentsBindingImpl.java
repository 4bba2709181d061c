/*
 * Pulls the three ID-bearing views of the other payments layout out of the tree in one walk. It
 * casts them to their types and passes them to the parent binding; the layout binds no data.
 */
package com.dornenix.vidly.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.dornenix.vidly.R;

public class FragmentOtherPaymentsBindingImpl extends FragmentOtherPaymentsBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot 1 is cast to ImageView, slot 2 to RecyclerView and slot 3 to TextView, so each ID
        // here must name a view of that type.
        sViewsWithIds.put(R.id.ivBack, 1);
        sViewsWithIds.put(R.id.rvPaymentsList, 2);
        sViewsWithIds.put(R.id.tvNoPayments, 3);
    }

    public FragmentOtherPaymentsBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Four slots, for indices up to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private FragmentOtherPaymentsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (android.widget.ImageView) bindings[1], (androidx.recyclerview.widget.RecyclerView) bindings[2], (android.widget.TextView) bindings[3]);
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
        // Never reports a change, since no fields are observed.
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
