/*
 * Builds the concrete binding for fragment_tv_login_with_qr. A static table maps each of four view
 * ids to a slot number, mapBindings walks the inflated tree into a five-slot array, and the
 * private constructor casts slots 1 to 4 into the parent's fields. No variables or observed fields
 * exist, so the rebinding hooks report nothing to do.
 */
package com.dornenix.vidly.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.dornenix.vidly.R;

public class FragmentTvLoginWithQrBindingImpl extends FragmentTvLoginWithQrBinding {
    /**
     * Keys are view ids and values are slot indices in the array mapBindings returns. Each slot
     * number must match the index the private constructor reads.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.ivQr, 1);
        sViewsWithIds.put(R.id.pbQr, 2);
        sViewsWithIds.put(R.id.llConnectionFailed, 3);
        sViewsWithIds.put(R.id.btnRetry, 4);
    }

    public FragmentTvLoginWithQrBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The count 5 is one more than the largest slot used, so index 4 fits. Slot 0 is never
        // read here.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private FragmentTvLoginWithQrBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view's real class in the layout, or a ClassCastException is
        // thrown. The 0 tells the base class that no observable fields are tracked.
        super(bindingComponent, root, 0, (android.widget.ImageView) bindings[1], (android.widget.ProgressBar) bindings[2], (android.widget.LinearLayout) bindings[3], (android.widget.Button) bindings[4]);
        // Tags the root with this binding so the binding can be found again from the view.
        setRootTag(root);
        // Asks for a rebind, which has no work to do because executeBindings is empty.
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
