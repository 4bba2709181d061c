/*
 * Concrete binding for the set-password layout. The public constructor has mapBindings walk the
 * inflated tree once into a five-slot array: slot 1 holds the back image and slots 2 to 4 hold
 * child bindings for the included layouts. The private constructor casts those slots into the
 * parent's fields, registers the children as contained and tags the root. Invalidation, pending
 * checks and execution are each forwarded to the three children in the same order, because this
 * layout has no variables or expressions of its own.
 */
package com.dornenix.vidly.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.dornenix.vidly.R;

public class FragmentSetPasswordBindingImpl extends FragmentSetPasswordBinding {
    /**
     * Five slots: index 0 for the root plus the indexes 1 to 4 assigned below.
     */
    private static final IncludedLayouts sIncludes = new IncludedLayouts(5);
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Tells mapBindings to store the view with this id at index 1, which the private
        // constructor reads as the back image.
        sViewsWithIds.put(R.id.ivBack, 1);
        // Include entries for children of the root at index 0. The names, indexes 2 to 4 and
        // layout resources line up by position, so both password fields come from
        // form_edit_text_password.
        sIncludes.setIncludes(0, new String[]{"form_edit_text_password", "form_edit_text_password", "form_edit_button"}, new int[]{2, 3, 4}, new int[]{R.layout.form_edit_text_password, R.layout.form_edit_text_password, R.layout.form_edit_button});
    }

    public FragmentSetPasswordBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The count 5 must be larger than every index used in the tables above, or the casts would
        // read outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private FragmentSetPasswordBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (android.widget.ImageView) bindings[1], (com.dornenix.vidly.databinding.FormEditTextPasswordBinding) bindings[2], (com.dornenix.vidly.databinding.FormEditTextPasswordBinding) bindings[3], (com.dornenix.vidly.databinding.FormEditButtonBinding) bindings[4]);
        // Marks each child as contained by this binding, so a rebind the child requests is routed
        // through this one.
        setContainedBinding(this.etPassword);
        setContainedBinding(this.etPassword2);
        setContainedBinding(this.btnSetPassword);
        setRootTag(root);
        // Queues the first bind pass at once, so the included layouts get bound before they are
        // first drawn.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Children are invalidated first, then requestRebind schedules executeBindings, which runs
        // each child's work.
        etPassword.invalidateAll();
        etPassword2.invalidateAll();
        btnSetPassword.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // With no expressions of its own, pending work can only come from a child; the check stops
        // at the first child that reports some.
        return etPassword.hasPendingBindings() || etPassword2.hasPendingBindings() || btnSetPassword.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Rejects every variable id, since the layout declares none.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a field change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Runs each child's pending bindings right away, in field order.
        executeBindingsOn(etPassword);
        executeBindingsOn(etPassword2);
        executeBindingsOn(btnSetPassword);
    }
}
