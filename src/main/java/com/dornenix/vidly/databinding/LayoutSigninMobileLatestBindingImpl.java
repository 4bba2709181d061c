/*
 * Concrete binding for layout_signin_mobile_latest. Four view ids map to slots 1 to 4, mapBindings
 * fills a five-slot array from the inflated tree, and the private constructor casts the slots to
 * EditText and CardView for the parent. Nothing is data-bound, so the variable and change hooks
 * return false.
 */
package com.dornenix.vidly.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.dornenix.vidly.R;

public class LayoutSigninMobileLatestBindingImpl extends LayoutSigninMobileLatestBinding {
    /**
     * Slots 3 and 4 both feed CardView fields. Keeping their numbers distinct is what keeps the
     * two fields apart.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.etEmail, 1);
        sViewsWithIds.put(R.id.etPassword, 2);
        sViewsWithIds.put(R.id.btnSignIn, 3);
        sViewsWithIds.put(R.id.btnSignInGmail, 4);
    }

    public LayoutSigninMobileLatestBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Five slots leave room for index 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private LayoutSigninMobileLatestBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // If either id resolves to a view that is not a CardView in the layout, the cast throws
        // ClassCastException.
        super(bindingComponent, root, 0, (android.widget.EditText) bindings[1], (android.widget.EditText) bindings[2], (androidx.cardview.widget.CardView) bindings[3], (androidx.cardview.widget.CardView) bindings[4]);
        setRootTag(root);
        // Asks for a rebind. executeBindings is empty, so no view changes.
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
