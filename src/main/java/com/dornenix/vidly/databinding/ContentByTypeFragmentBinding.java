/*
 * Exposes the four views of the content-by-type fragment layout as final fields: a progress frame,
 * a media list, a spinner and an empty-message text. It also offers inflate and bind helpers that
 * return this type. No variable is declared, so anything these views show must be set by the
 * caller on the fields directly.
 */
package com.dornenix.vidly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dornenix.vidly.R;

/** Binding of res/layout/content_by_type_fragment.xml. */
public abstract class ContentByTypeFragmentBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout progressDialog;
    @NonNull
    public final RecyclerView rvMediaListing;
    @NonNull
    public final Spinner simpleSpinner;
    @NonNull
    public final TextView tvEmptyMessage;

    /**
     * The four views arrive already found and cast by the Impl subclass, in the order of its slot
     * table (slots 1 to 4). Keeping parameter order and slot order in step is what puts each view
     * in its own field.
     */
    protected ContentByTypeFragmentBinding(Object bindingComponent, View root, int localFieldCount,
            FrameLayout progressDialog, RecyclerView rvMediaListing, Spinner simpleSpinner, TextView tvEmptyMessage) {
        super(bindingComponent, root, localFieldCount);
        this.progressDialog = progressDialog;
        this.rvMediaListing = rvMediaListing;
        this.simpleSpinner = simpleSpinner;
        this.tvEmptyMessage = tvEmptyMessage;
    }

    @NonNull
    public static ContentByTypeFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.content_by_type_fragment, root, attachToRoot);
    }

    @NonNull
    public static ContentByTypeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.content_by_type_fragment, null, false);
    }

    public static ContentByTypeFragmentBinding bind(@NonNull View view) {
        return (ContentByTypeFragmentBinding) bind(null, view, R.layout.content_by_type_fragment);
    }
}
