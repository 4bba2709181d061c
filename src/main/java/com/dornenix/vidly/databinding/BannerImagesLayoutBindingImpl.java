/*
 * Builds the banner binding from a view tree. A static table maps the image view's id to slot 1,
 * mapBindings walks the tree to fill the slots, and the constructor passes slot 1 to the base
 * class. The layout has no variables or expressions, so the rebind cycle has nothing to write.
 */
package com.dornenix.vidly.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.dornenix.vidly.R;

public class BannerImagesLayoutBindingImpl extends BannerImagesLayoutBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.iv_auto_image_slider, 1);
    }

    public BannerImagesLayoutBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The array has 2 slots so that index 1 fits; slot 0 is not read here.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private BannerImagesLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (android.widget.ImageView) bindings[1]);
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
