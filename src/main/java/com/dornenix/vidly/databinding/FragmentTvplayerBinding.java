/*
 * Holds a typed reference to the StyledPlayerView in fragment_tvplayer and supplies ways to
 * inflate the layout or bind a view already inflated from it. All three factories hand the layout
 * id to the data binding library, which builds the concrete subclass and gives the player view to
 * the protected constructor.
 */
package com.dornenix.vidly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.google.android.exoplayer2.ui.StyledPlayerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dornenix.vidly.R;

/** Binding of res/layout/fragment_tvplayer.xml. */
public abstract class FragmentTvplayerBinding extends ViewDataBinding {
    @NonNull
    public final StyledPlayerView playerView;

    /**
     * Stores the player view in a final field. The subclass passes 0 as localFieldCount.
     */
    protected FragmentTvplayerBinding(Object bindingComponent, View root, int localFieldCount,
            StyledPlayerView playerView) {
        super(bindingComponent, root, localFieldCount);
        this.playerView = playerView;
    }

    @NonNull
    public static FragmentTvplayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Inflation builds the whole layout, including the player view, before the binding is
        // returned.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_tvplayer, root, attachToRoot);
    }

    @NonNull
    public static FragmentTvplayerBinding inflate(@NonNull LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_tvplayer, null, false);
    }

    public static FragmentTvplayerBinding bind(@NonNull View view) {
        // No binding component is passed, and the view must be this layout's root.
        return (FragmentTvplayerBinding) bind(null, view, R.layout.fragment_tvplayer);
    }
}
