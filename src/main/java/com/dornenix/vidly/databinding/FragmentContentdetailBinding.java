/*
 * Holds the sixteen views of the content detail layout as final fields: three linear layouts, a
 * frame layout, an ExoPlayer StyledPlayerView, ten text views and a recycler view. The layout
 * declares no variable, so the binding writes nothing, and anything these views show or do is set
 * by the caller through the fields. Instances come from the two inflate methods, which build a new
 * tree, or from bind, which wraps a tree that already exists.
 */
package com.dornenix.vidly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.exoplayer2.ui.StyledPlayerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dornenix.vidly.R;

/** Binding of res/layout/fragment_contentdetail.xml. */
public abstract class FragmentContentdetailBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout llPlayerRoot;
    @NonNull
    public final FrameLayout flPlayer;
    /**
     * The binding only holds this reference; giving the view a player is left to the caller.
     */
    @NonNull
    public final StyledPlayerView playerView;
    @NonNull
    public final LinearLayout llMiniBar;
    @NonNull
    public final TextView tvMiniTitle;
    @NonNull
    public final TextView tvMiniClose;
    @NonNull
    public final LinearLayout llDetails;
    @NonNull
    public final TextView tvMinimize;
    @NonNull
    public final TextView tvQuality;
    @NonNull
    public final TextView tvTracks;
    @NonNull
    public final TextView tvClose;
    @NonNull
    public final TextView tvContentTitle;
    @NonNull
    public final TextView tvContentGenre;
    @NonNull
    public final TextView tvContentDescription;
    @NonNull
    public final TextView tvPlaylistTitle;
    @NonNull
    public final RecyclerView rvPlaylist;

    /**
     * The sixteen view parameters arrive in the Impl's slot order 1 to 16. Ten of them are
     * TextViews, so reordering those would still compile and would silently change which text view
     * each field points to.
     */
    protected FragmentContentdetailBinding(Object bindingComponent, View root, int localFieldCount,
            LinearLayout llPlayerRoot,
            FrameLayout flPlayer,
            StyledPlayerView playerView,
            LinearLayout llMiniBar,
            TextView tvMiniTitle,
            TextView tvMiniClose,
            LinearLayout llDetails,
            TextView tvMinimize,
            TextView tvQuality,
            TextView tvTracks,
            TextView tvClose,
            TextView tvContentTitle,
            TextView tvContentGenre,
            TextView tvContentDescription,
            TextView tvPlaylistTitle,
            RecyclerView rvPlaylist) {
        super(bindingComponent, root, localFieldCount);
        this.llPlayerRoot = llPlayerRoot;
        this.flPlayer = flPlayer;
        this.playerView = playerView;
        this.llMiniBar = llMiniBar;
        this.tvMiniTitle = tvMiniTitle;
        this.tvMiniClose = tvMiniClose;
        this.llDetails = llDetails;
        this.tvMinimize = tvMinimize;
        this.tvQuality = tvQuality;
        this.tvTracks = tvTracks;
        this.tvClose = tvClose;
        this.tvContentTitle = tvContentTitle;
        this.tvContentGenre = tvContentGenre;
        this.tvContentDescription = tvContentDescription;
        this.tvPlaylistTitle = tvPlaylistTitle;
        this.rvPlaylist = rvPlaylist;
    }

    /**
     * Passing a parent with attachToRoot false lets the layout take the parent's layout parameters
     * without being added to it.
     */
    @NonNull
    public static FragmentContentdetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_contentdetail, root, attachToRoot);
    }

    @NonNull
    public static FragmentContentdetailBinding inflate(@NonNull LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_contentdetail, null, false);
    }

    /**
     * Unlike inflate, bind creates no views. It wraps a tree already inflated from this layout and
     * returns the binding cast to this type.
     */
    public static FragmentContentdetailBinding bind(@NonNull View view) {
        return (FragmentContentdetailBinding) bind(null, view, R.layout.fragment_contentdetail);
    }
}
