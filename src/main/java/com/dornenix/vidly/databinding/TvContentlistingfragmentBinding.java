/*
 * Gives the content-listing fragment typed access to seven views, a plain View, a RecyclerView and
 * five TextViews, stored in final fields that the constructor sets once. The static inflate
 * overloads create the view tree from this layout through DataBindingUtil, while bind wraps a tree
 * created elsewhere. In each case DataBindingUtil uses the layout id to build the matching
 * concrete subclass, which finds the views and passes them here.
 */
package com.dornenix.vidly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dornenix.vidly.R;

/** Binding of res/layout/tv_contentlistingfragment.xml. */
public abstract class TvContentlistingfragmentBinding extends ViewDataBinding {
    /**
     * Typed only as View, so callers get no widget-specific methods from it.
     */
    @NonNull
    public final View dvd;
    @NonNull
    public final RecyclerView rvContentList;
    @NonNull
    public final TextView tvContentCast;
    @NonNull
    public final TextView tvContentDescription;
    @NonNull
    public final TextView tvContentGenre;
    @NonNull
    public final TextView tvContentName;
    @NonNull
    public final TextView tvTotalContent;

    /**
     * Parameter order matches the slot order 1 to 7 used by the concrete subclass; swapping two
     * TextView arguments would still compile but wire the wrong views.
     */
    protected TvContentlistingfragmentBinding(Object bindingComponent, View root, int localFieldCount,
            View dvd,
            RecyclerView rvContentList,
            TextView tvContentCast,
            TextView tvContentDescription,
            TextView tvContentGenre,
            TextView tvContentName,
            TextView tvTotalContent) {
        super(bindingComponent, root, localFieldCount);
        this.dvd = dvd;
        this.rvContentList = rvContentList;
        this.tvContentCast = tvContentCast;
        this.tvContentDescription = tvContentDescription;
        this.tvContentGenre = tvContentGenre;
        this.tvContentName = tvContentName;
        this.tvTotalContent = tvTotalContent;
    }

    @NonNull
    public static TvContentlistingfragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.tv_contentlistingfragment, root, attachToRoot);
    }

    @NonNull
    public static TvContentlistingfragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.tv_contentlistingfragment, null, false);
    }

    public static TvContentlistingfragmentBinding bind(@NonNull View view) {
        return (TvContentlistingfragmentBinding) bind(null, view, R.layout.tv_contentlistingfragment);
    }
}
