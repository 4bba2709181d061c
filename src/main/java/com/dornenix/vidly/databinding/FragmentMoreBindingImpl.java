/*
 * Finds the six ID-bearing views of the more screen layout in one walk of the view tree and passes
 * them to the parent binding. It binds no variables and watches no fields.
 */
package com.dornenix.vidly.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.dornenix.vidly.R;

public class FragmentMoreBindingImpl extends FragmentMoreBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slots 1 to 6 follow the superclass parameter order; slot 6 is the categories container,
        // cast to LinearLayout.
        sViewsWithIds.put(R.id.tvUserName, 1);
        sViewsWithIds.put(R.id.tvSignIn, 2);
        sViewsWithIds.put(R.id.tvLinkTv, 3);
        sViewsWithIds.put(R.id.tvLocation, 4);
        sViewsWithIds.put(R.id.tvCategoriesTitle, 5);
        sViewsWithIds.put(R.id.llCategories, 6);
    }

    public FragmentMoreBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Seven slots, so index 6 fits.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private FragmentMoreBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (android.widget.TextView) bindings[1],
                (android.widget.TextView) bindings[2],
                (android.widget.TextView) bindings[3],
                (android.widget.TextView) bindings[4],
                (android.widget.TextView) bindings[5],
                (android.widget.LinearLayout) bindings[6]);
        setRootTag(root);
        // Requests a rebind; because executeBindings is empty, the views stay unchanged.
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
        // No change is ever reported, because no fields are observed and 0 was passed as the field
        // count.
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
