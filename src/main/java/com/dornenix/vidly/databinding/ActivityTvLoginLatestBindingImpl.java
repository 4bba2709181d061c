/*
 * Fills the four view fields of the TV login binding: mapBindings walks the tree into five slots
 * using the id map, and the private constructor casts slots 1 to 4 in the parent constructor's
 * order. No variables are bound, so rebinds do nothing.
 */
package com.dornenix.vidly.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.dornenix.vidly.R;

public class ActivityTvLoginLatestBindingImpl extends ActivityTvLoginLatestBinding {
    /**
     * Slot indexes must line up with the casts in the private constructor.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.btnLoginWithQr, 1);
        sViewsWithIds.put(R.id.btnLoginWithCredentials, 2);
        sViewsWithIds.put(R.id.tvSkip, 3);
        sViewsWithIds.put(R.id.viewpager, 4);
    }

    public ActivityTvLoginLatestBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Five slots for indexes 0 to 4; slot 0 is not read.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private ActivityTvLoginLatestBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (android.widget.Button) bindings[1], (android.widget.Button) bindings[2], (android.widget.TextView) bindings[3], (androidx.viewpager.widget.ViewPager) bindings[4]);
        // Tags the root so a later lookup on the view returns this binding.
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
