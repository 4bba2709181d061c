/*
 * Gives typed access to the RecyclerView and TextView of fragment_tv_viewall and supplies inflate
 * and bind entry points for that layout. Each entry point passes the layout id to the data binding
 * library, which creates the concrete subclass and hands the two views to the protected
 * constructor. The fields never change after construction.
 */
package com.dornenix.vidly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dornenix.vidly.R;

/** Binding of res/layout/fragment_tv_viewall.xml. */
public abstract class FragmentTvViewallBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView rvMediaListing;
    @NonNull
    public final TextView tvEmptyMessage;

    /**
     * localFieldCount goes to ViewDataBinding unchanged. The subclass passes 0 because it observes
     * nothing.
     */
    protected FragmentTvViewallBinding(Object bindingComponent, View root, int localFieldCount,
            RecyclerView rvMediaListing,
            TextView tvEmptyMessage) {
        super(bindingComponent, root, localFieldCount);
        this.rvMediaListing = rvMediaListing;
        this.tvEmptyMessage = tvEmptyMessage;
    }

    @NonNull
    public static FragmentTvViewallBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // With a null root, attachToRoot has no effect and the view stays detached.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_tv_viewall, root, attachToRoot);
    }

    @NonNull
    public static FragmentTvViewallBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form, with no parent and no attaching.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_tv_viewall, null, false);
    }

    public static FragmentTvViewallBinding bind(@NonNull View view) {
        // Expects the root view of a fragment_tv_viewall inflation.
        return (FragmentTvViewallBinding) bind(null, view, R.layout.fragment_tv_viewall);
    }
}
