/*
 * Builds the home screen binding by looking up its four views by id and handing them to the parent
 * constructor. The layout has no variables or observed fields. So setVariable and onFieldChange
 * always return false, nothing is ever pending, and executeBindings writes nothing.
 */
package com.dornenix.vidly.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.dornenix.vidly.R;

public class FragmentHomeNetflixScreenBindingImpl extends FragmentHomeNetflixScreenBinding {
    /**
     * Maps the snake_case layout ids to slots 1 to 4, in the same order as the constructor
     * parameters.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.rv_sections, 1);
        sViewsWithIds.put(R.id.swipe_refresh_layout, 2);
        sViewsWithIds.put(R.id.tv_error, 3);
        sViewsWithIds.put(R.id.vp_banner, 4);
    }

    public FragmentHomeNetflixScreenBindingImpl(DataBindingComponent bindingComponent, View root) {
        // An array size of 5 covers slot 4, the highest index read below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private FragmentHomeNetflixScreenBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the layout's view type. For example, slot 4 must really be an
        // AutoScrollViewPagerItems, or a ClassCastException is thrown while the binding is built.
        super(bindingComponent, root, 0, (androidx.recyclerview.widget.RecyclerView) bindings[1], (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[2], (android.widget.TextView) bindings[3], (com.dornenix.vidly.viewpager_helper.AutoScrollViewPagerItems) bindings[4]);
        // Tags the root view so this binding can be retrieved from it later.
        setRootTag(root);
        // Schedules a rebind, which changes nothing because executeBindings is empty.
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
