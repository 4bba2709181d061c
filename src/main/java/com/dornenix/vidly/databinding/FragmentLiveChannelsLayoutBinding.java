/*
 * Holds the single list view of the live channels layout and offers static ways to create or
 * recover its binding. Both inflate overloads go through DataBindingUtil with the same layout
 * resource and return the concrete subclass. bind attaches to a view that is already inflated.
 */
package com.dornenix.vidly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dornenix.vidly.R;

/** Binding of res/layout/fragment_live_channels_layout.xml. */
public abstract class FragmentLiveChannelsLayoutBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView rvLiveChannels;

    protected FragmentLiveChannelsLayoutBinding(Object bindingComponent, View root, int localFieldCount,
            RecyclerView rvLiveChannels) {
        super(bindingComponent, root, localFieldCount);
        this.rvLiveChannels = rvLiveChannels;
    }

    @NonNull
    public static FragmentLiveChannelsLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // With attachToRoot false, the parent only supplies layout parameters, and the caller adds
        // the root view itself.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_live_channels_layout, root, attachToRoot);
    }

    @NonNull
    public static FragmentLiveChannelsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_live_channels_layout, null, false);
    }

    public static FragmentLiveChannelsLayoutBinding bind(@NonNull View view) {
        // A null component means the default binding component is used. The view is expected to be
        // the root of this layout.
        return (FragmentLiveChannelsLayoutBinding) bind(null, view, R.layout.fragment_live_channels_layout);
    }
}
