/*
 * Exposes the detail fragment's eleven views through final fields: five Buttons, a banner
 * ImageView, a ScrollView and four TextViews. The constructor stores each view once, and the
 * concrete subclass supplies them in slot order after finding them by id. Static inflate overloads
 * create a fresh tree from this layout through DataBindingUtil, and bind attaches to a tree that
 * already exists.
 */
package com.dornenix.vidly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dornenix.vidly.R;

/** Binding of res/layout/tv_detailfragment.xml. */
public abstract class TvDetailfragmentBinding extends ViewDataBinding {
    @NonNull
    public final Button btnAddContentToList;
    @NonNull
    public final Button btnMoreEpisodes;
    @NonNull
    public final Button btnNextEpisode;
    @NonNull
    public final Button btnPlayContent;
    @NonNull
    public final Button btnPreviousEpisode;
    @NonNull
    public final ImageView ivMainContentBanner;
    @NonNull
    public final ScrollView svContent;
    @NonNull
    public final TextView tvContentCast;
    @NonNull
    public final TextView tvContentDescription;
    @NonNull
    public final TextView tvContentGenre;
    @NonNull
    public final TextView tvContentName;

    /**
     * The eleven view arguments arrive in slot order 1 to 11 as cast by the concrete subclass.
     * Reordering parameters here without changing that subclass would pass views into the wrong
     * fields or fail on the casts.
     */
    protected TvDetailfragmentBinding(Object bindingComponent, View root, int localFieldCount,
            Button btnAddContentToList,
            Button btnMoreEpisodes,
            Button btnNextEpisode,
            Button btnPlayContent,
            Button btnPreviousEpisode,
            ImageView ivMainContentBanner,
            ScrollView svContent,
            TextView tvContentCast,
            TextView tvContentDescription,
            TextView tvContentGenre,
            TextView tvContentName) {
        super(bindingComponent, root, localFieldCount);
        this.btnAddContentToList = btnAddContentToList;
        this.btnMoreEpisodes = btnMoreEpisodes;
        this.btnNextEpisode = btnNextEpisode;
        this.btnPlayContent = btnPlayContent;
        this.btnPreviousEpisode = btnPreviousEpisode;
        this.ivMainContentBanner = ivMainContentBanner;
        this.svContent = svContent;
        this.tvContentCast = tvContentCast;
        this.tvContentDescription = tvContentDescription;
        this.tvContentGenre = tvContentGenre;
        this.tvContentName = tvContentName;
    }

    @NonNull
    public static TvDetailfragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.tv_detailfragment, root, attachToRoot);
    }

    /**
     * Inflates detached, with a null parent, so the root gets no layout parameters from a
     * container.
     */
    @NonNull
    public static TvDetailfragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.tv_detailfragment, null, false);
    }

    /**
     * Reuses an already inflated root of this layout; no DataBindingComponent is passed.
     */
    public static TvDetailfragmentBinding bind(@NonNull View view) {
        return (TvDetailfragmentBinding) bind(null, view, R.layout.tv_detailfragment);
    }
}
