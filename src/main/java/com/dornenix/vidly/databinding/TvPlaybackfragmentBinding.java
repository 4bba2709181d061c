/*
 * Exposes the playback fragment layout's single FrameLayout as a final field, set once by the
 * constructor. Static inflate and bind helpers route through DataBindingUtil using this layout's
 * id, so the matching concrete subclass supplies the view.
 */
package com.dornenix.vidly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dornenix.vidly.R;

/** Binding of res/layout/tv_playbackfragment.xml. */
public abstract class TvPlaybackfragmentBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout contentFragmentContainer;

    protected TvPlaybackfragmentBinding(Object bindingComponent, View root, int localFieldCount,
            FrameLayout contentFragmentContainer) {
        super(bindingComponent, root, localFieldCount);
        this.contentFragmentContainer = contentFragmentContainer;
    }

    @NonNull
    public static TvPlaybackfragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.tv_playbackfragment, root, attachToRoot);
    }

    @NonNull
    public static TvPlaybackfragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Null parent and attachToRoot false yield a detached root without parent layout
        // parameters.
        return DataBindingUtil.inflate(inflater, R.layout.tv_playbackfragment, null, false);
    }

    /**
     * Wraps an existing root inflated from this layout; no DataBindingComponent is passed.
     */
    public static TvPlaybackfragmentBinding bind(@NonNull View view) {
        return (TvPlaybackfragmentBinding) bind(null, view, R.layout.tv_playbackfragment);
    }
}
