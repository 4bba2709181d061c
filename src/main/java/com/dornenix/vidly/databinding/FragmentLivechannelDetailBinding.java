/*
 * Exposes four views of the channel detail layout as non-null final fields: the player view, the
 * channel name text, the close text and the channel row container. It also offers static factories
 * for the layout. The protected constructor sets the fields once, in the order the concrete
 * subclass passes them. The inflate overloads and bind all use the same layout resource.
 */
package com.dornenix.vidly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.google.android.exoplayer2.ui.StyledPlayerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dornenix.vidly.R;

/** Binding of res/layout/fragment_livechannel_detail.xml. */
public abstract class FragmentLivechannelDetailBinding extends ViewDataBinding {
    @NonNull
    public final StyledPlayerView playerView;
    @NonNull
    public final TextView tvChannelName;
    @NonNull
    public final TextView tvClose;
    @NonNull
    public final LinearLayout llChannels;

    /**
     * localFieldCount is the number of observed fields the subclass tracks; the subclass in this
     * package passes 0.
     */
    protected FragmentLivechannelDetailBinding(Object bindingComponent, View root, int localFieldCount,
            StyledPlayerView playerView,
            TextView tvChannelName,
            TextView tvClose,
            LinearLayout llChannels) {
        super(bindingComponent, root, localFieldCount);
        this.playerView = playerView;
        this.tvChannelName = tvChannelName;
        this.tvClose = tvClose;
        this.llChannels = llChannels;
    }

    @NonNull
    public static FragmentLivechannelDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_livechannel_detail, root, attachToRoot);
    }

    @NonNull
    public static FragmentLivechannelDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with no parent and no attaching.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_livechannel_detail, null, false);
    }

    public static FragmentLivechannelDetailBinding bind(@NonNull View view) {
        // A null component means the default binding component is used.
        return (FragmentLivechannelDetailBinding) bind(null, view, R.layout.fragment_livechannel_detail);
    }
}
