/*
 * Concrete binding for the TV categories layout. mapBindings walks the tree once and fills a
 * six-slot array: the root goes at index 0 and the five id-mapped views go at indexes 1 to 5. The
 * private constructor casts each slot into the parent's typed fields and tags the root. With no
 * variables or expressions, the remaining overrides have nothing to bind.
 */
package com.dornenix.vidly.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.dornenix.vidly.R;

public class FragmentTvCategoriesBindingImpl extends FragmentTvCategoriesBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Each index pairs with the cast at the same position in the private constructor, for
        // example index 5 with the FrameLayout.
        sViewsWithIds.put(R.id.ivContentBanner, 1);
        sViewsWithIds.put(R.id.tvContentName, 2);
        sViewsWithIds.put(R.id.tvContentGenre, 3);
        sViewsWithIds.put(R.id.tvContentDescription, 4);
        sViewsWithIds.put(R.id.flSections, 5);
    }

    public FragmentTvCategoriesBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Six slots: the root plus five mapped ids; null means no included layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private FragmentTvCategoriesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (android.widget.ImageView) bindings[1], (android.widget.TextView) bindings[2], (android.widget.TextView) bindings[3], (android.widget.TextView) bindings[4], (android.widget.FrameLayout) bindings[5]);
        setRootTag(root);
        // Queues an initial bind pass that leaves the views unchanged, since executeBindings is
        // empty.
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
