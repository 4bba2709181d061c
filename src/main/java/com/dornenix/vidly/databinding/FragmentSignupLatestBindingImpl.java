/*
 * Concrete binding for the sign-up layout, which has no variables, expressions or included
 * layouts, so its real work is done in construction. The public constructor has mapBindings walk
 * the view tree once into a 14-slot array, with index 0 for the root and indexes 1 to 13 taken
 * from the id table. The private constructor casts each slot to the widget type declared in the
 * parent and tags the root. The remaining overrides report nothing pending, reject every variable,
 * ignore field changes and bind nothing.
 */
package com.dornenix.vidly.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.dornenix.vidly.R;

public class FragmentSignupLatestBindingImpl extends FragmentSignupLatestBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // These indexes decide where each widget lands in the array, and the private constructor
        // reads the same indexes, so changing one side alone breaks the casts.
        sViewsWithIds.put(R.id.tvSkip, 1);
        sViewsWithIds.put(R.id.tvSigUpInType, 2);
        sViewsWithIds.put(R.id.btnEmail, 3);
        sViewsWithIds.put(R.id.btnPhone, 4);
        sViewsWithIds.put(R.id.tvTittleEmail, 5);
        sViewsWithIds.put(R.id.etEmail, 6);
        sViewsWithIds.put(R.id.clOperators, 7);
        sViewsWithIds.put(R.id.pbOperators, 8);
        sViewsWithIds.put(R.id.rvOperators, 9);
        sViewsWithIds.put(R.id.btnSignUp, 10);
        sViewsWithIds.put(R.id.ivGmail, 11);
        sViewsWithIds.put(R.id.ivFacebook, 12);
        sViewsWithIds.put(R.id.tvSignIn, 13);
    }

    public FragmentSignupLatestBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 14 is the thirteen mapped ids plus the root slot; null means there are no included
        // layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, null, sViewsWithIds));
    }

    private FragmentSignupLatestBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (android.widget.TextView) bindings[1], (android.widget.TextView) bindings[2], (android.widget.TextView) bindings[3], (android.widget.TextView) bindings[4], (android.widget.TextView) bindings[5], (android.widget.EditText) bindings[6], (androidx.constraintlayout.widget.ConstraintLayout) bindings[7], (android.widget.ProgressBar) bindings[8], (androidx.recyclerview.widget.RecyclerView) bindings[9], (androidx.appcompat.widget.AppCompatButton) bindings[10], (android.widget.ImageView) bindings[11], (android.widget.ImageView) bindings[12], (android.widget.TextView) bindings[13]);
        setRootTag(root);
        // Queues a bind pass; executeBindings is empty, so the views are not changed.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Always false, since there are no expressions to refresh.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Rejects every variable id; the layout defines none.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Empty because there is nothing to push into the views.
     */
    @Override
    protected void executeBindings() {
    }
}
