/*
 * Connects a tracks sheet view tree to its binding. The id table gives each of the five views its
 * own slot, mapBindings fills a six-slot array from the tree, and the private constructor casts
 * slots 1 to 5 in order. setRootTag stores the binding on the root view so later lookups can find
 * it, and invalidateAll then queues a rebind that has nothing to apply.
 */
package com.dornenix.vidly.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.dornenix.vidly.R;

public class DialogFragmentTracksSheetDialogBindingImpl extends DialogFragmentTracksSheetDialogBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tvAudioTitle, 1);
        sViewsWithIds.put(R.id.rgAudio, 2);
        sViewsWithIds.put(R.id.tvSubtitleTitle, 3);
        sViewsWithIds.put(R.id.rgSubtitles, 4);
        sViewsWithIds.put(R.id.btnDone, 5);
    }

    public DialogFragmentTracksSheetDialogBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private DialogFragmentTracksSheetDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (android.widget.TextView) bindings[1],
                (android.widget.RadioGroup) bindings[2],
                (android.widget.TextView) bindings[3],
                (android.widget.RadioGroup) bindings[4],
                (android.widget.Button) bindings[5]);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    /**
     * Always false, so there is never pending work for executePendingBindings to flush.
     */
    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    /**
     * No variable id is accepted; returning false tells the caller the value was not taken.
     */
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
