/*
 * Finds the detail fragment's eleven views and passes them to its abstract binding. mapBindings
 * walks the tree under root once and puts each view whose id is in the table into the slot the
 * table gives. The private constructor then casts slots 1 to 11 in the superclass's parameter
 * order. Nothing is bound to data, so setVariable accepts no id and executeBindings is empty.
 */
package com.dornenix.vidly.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.dornenix.vidly.R;

public class TvDetailfragmentBindingImpl extends TvDetailfragmentBinding {
    /**
     * Slot numbers must follow the superclass parameter order: the five Buttons take 1 to 5, the
     * ImageView 6, the ScrollView 7 and the TextViews 8 to 11.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.btn_add_content_to_list, 1);
        sViewsWithIds.put(R.id.btn_more_episodes, 2);
        sViewsWithIds.put(R.id.btn_next_episode, 3);
        sViewsWithIds.put(R.id.btn_play_content, 4);
        sViewsWithIds.put(R.id.btn_previous_episode, 5);
        sViewsWithIds.put(R.id.iv_main_content_banner, 6);
        sViewsWithIds.put(R.id.sv_content, 7);
        sViewsWithIds.put(R.id.tv_content_cast, 8);
        sViewsWithIds.put(R.id.tv_content_description, 9);
        sViewsWithIds.put(R.id.tv_content_genre, 10);
        sViewsWithIds.put(R.id.tv_content_name, 11);
    }

    public TvDetailfragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Array size 12 is the eleven mapped slots plus slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
    }

    private TvDetailfragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (android.widget.Button) bindings[1], (android.widget.Button) bindings[2], (android.widget.Button) bindings[3], (android.widget.Button) bindings[4], (android.widget.Button) bindings[5], (android.widget.ImageView) bindings[6], (android.widget.ScrollView) bindings[7], (android.widget.TextView) bindings[8], (android.widget.TextView) bindings[9], (android.widget.TextView) bindings[10], (android.widget.TextView) bindings[11]);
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
