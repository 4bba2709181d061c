/*
 * Gives typed access to a RecyclerView and a TextView in fragment_tv_viewall_playlist, with
 * inflate and bind entry points that route through the data binding library. The library creates
 * the concrete subclass for this layout id and passes the two views to the protected constructor,
 * which stores them in final fields. Its field names and types match FragmentTvViewallBinding, but
 * the two classes are unrelated types, so one cannot stand in for the other.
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

/** Binding of res/layout/fragment_tv_viewall_playlist.xml. */
public abstract class FragmentTvViewallPlaylistBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView rvMediaListing;
    @NonNull
    public final TextView tvEmptyMessage;

    /**
     * Stores the views in declaration order, so the subclass must pass the RecyclerView first and
     * the TextView second.
     */
    protected FragmentTvViewallPlaylistBinding(Object bindingComponent, View root, int localFieldCount,
            RecyclerView rvMediaListing,
            TextView tvEmptyMessage) {
        super(bindingComponent, root, localFieldCount);
        this.rvMediaListing = rvMediaListing;
        this.tvEmptyMessage = tvEmptyMessage;
    }

    @NonNull
    public static FragmentTvViewallPlaylistBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // The layout id fixes which XML is inflated, and attachToRoot decides whether the result
        // is also added to root.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_tv_viewall_playlist, root, attachToRoot);
    }

    @NonNull
    public static FragmentTvViewallPlaylistBinding inflate(@NonNull LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_tv_viewall_playlist, null, false);
    }

    public static FragmentTvViewallPlaylistBinding bind(@NonNull View view) {
        // Casts whatever binding the library returns, so the view must come from this playlist
        // layout.
        return (FragmentTvViewallPlaylistBinding) bind(null, view, R.layout.fragment_tv_viewall_playlist);
    }
}
