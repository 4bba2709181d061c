/*
 * Maps the content detail view tree onto its binding. The static table gives each of the sixteen
 * view ids its own slot from 1 to 16. The public constructor has mapBindings walk the tree and
 * fill a seventeen-slot array, and the private one casts every slot to the type of the matching
 * base-class parameter and passes them on in order. The remaining overrides finish the binding
 * cycle with no data to write.
 */
package com.dornenix.vidly.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.dornenix.vidly.R;

public class FragmentContentdetailBindingImpl extends FragmentContentdetailBinding {
    /**
     * Shared by every instance and filled once in the static block below, before any constructor
     * can read it.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.llPlayerRoot, 1);
        sViewsWithIds.put(R.id.flPlayer, 2);
        sViewsWithIds.put(R.id.playerView, 3);
        sViewsWithIds.put(R.id.llMiniBar, 4);
        sViewsWithIds.put(R.id.tvMiniTitle, 5);
        sViewsWithIds.put(R.id.tvMiniClose, 6);
        sViewsWithIds.put(R.id.llDetails, 7);
        sViewsWithIds.put(R.id.tvMinimize, 8);
        sViewsWithIds.put(R.id.tvQuality, 9);
        sViewsWithIds.put(R.id.tvTracks, 10);
        sViewsWithIds.put(R.id.tvClose, 11);
        sViewsWithIds.put(R.id.tvContentTitle, 12);
        sViewsWithIds.put(R.id.tvContentGenre, 13);
        sViewsWithIds.put(R.id.tvContentDescription, 14);
        sViewsWithIds.put(R.id.tvPlaylistTitle, 15);
        sViewsWithIds.put(R.id.rvPlaylist, 16);
    }

    public FragmentContentdetailBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 17 is the highest slot, 16, plus one; slot 0 is not read here.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, null, sViewsWithIds));
    }

    private FragmentContentdetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (android.widget.LinearLayout) bindings[1],
                (android.widget.FrameLayout) bindings[2],
                (com.google.android.exoplayer2.ui.StyledPlayerView) bindings[3],
                (android.widget.LinearLayout) bindings[4],
                (android.widget.TextView) bindings[5],
                (android.widget.TextView) bindings[6],
                (android.widget.LinearLayout) bindings[7],
                (android.widget.TextView) bindings[8],
                (android.widget.TextView) bindings[9],
                (android.widget.TextView) bindings[10],
                (android.widget.TextView) bindings[11],
                (android.widget.TextView) bindings[12],
                (android.widget.TextView) bindings[13],
                (android.widget.TextView) bindings[14],
                (android.widget.TextView) bindings[15],
                (androidx.recyclerview.widget.RecyclerView) bindings[16]);
        // setRootTag runs after super has stored the views, and invalidateAll runs last, so the
        // first scheduled rebind sees a fully built binding.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Always false, since executeBindings has nothing to write and so there is no pending
        // state to report.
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
