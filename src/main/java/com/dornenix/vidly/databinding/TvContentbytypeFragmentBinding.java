/*
 * Holds typed references to the content-by-type fragment layout's RecyclerView and two TextViews,
 * assigned once in the constructor and never reassigned. Callers get an instance from inflate,
 * which creates the view tree, or from bind, which wraps a tree already inflated. Both hand this
 * layout's id to DataBindingUtil, which selects the concrete subclass.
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

/** Binding of res/layout/tv_contentbytype_fragment.xml. */
public abstract class TvContentbytypeFragmentBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView rvMediaListing;
    @NonNull
    public final TextView tvContentTitle;
    @NonNull
    public final TextView tvEmptyMessage;

    protected TvContentbytypeFragmentBinding(Object bindingComponent, View root, int localFieldCount,
            RecyclerView rvMediaListing,
            TextView tvContentTitle,
            TextView tvEmptyMessage) {
        super(bindingComponent, root, localFieldCount);
        this.rvMediaListing = rvMediaListing;
        this.tvContentTitle = tvContentTitle;
        this.tvEmptyMessage = tvEmptyMessage;
    }

    @NonNull
    public static TvContentbytypeFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.tv_contentbytype_fragment, root, attachToRoot);
    }

    @NonNull
    public static TvContentbytypeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.tv_contentbytype_fragment, null, false);
    }

    public static TvContentbytypeFragmentBinding bind(@NonNull View view) {
        return (TvContentbytypeFragmentBinding) bind(null, view, R.layout.tv_contentbytype_fragment);
    }
}
