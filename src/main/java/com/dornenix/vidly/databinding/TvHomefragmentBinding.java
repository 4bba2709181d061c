/*
 * Holds typed references to the home fragment layout's banner ImageView, three TextViews and a
 * LinearLayout, each set once in the constructor. The static inflate and bind methods pass this
 * layout's id to DataBindingUtil. It builds the concrete subclass, which finds these views by id
 * and supplies them in constructor order.
 */
package com.dornenix.vidly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dornenix.vidly.R;

/** Binding of res/layout/tv_homefragment.xml. */
public abstract class TvHomefragmentBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivContentBanner;
    @NonNull
    public final TextView tvContentName;
    @NonNull
    public final TextView tvContentGenre;
    @NonNull
    public final TextView tvContentDescription;
    /**
     * A LinearLayout, so code can add or remove child views in it at run time.
     */
    @NonNull
    public final LinearLayout homeAllSections;

    /**
     * Argument order matches the slot numbers 1 to 5 that the concrete subclass reads.
     */
    protected TvHomefragmentBinding(Object bindingComponent, View root, int localFieldCount,
            ImageView ivContentBanner,
            TextView tvContentName,
            TextView tvContentGenre,
            TextView tvContentDescription,
            LinearLayout homeAllSections) {
        super(bindingComponent, root, localFieldCount);
        this.ivContentBanner = ivContentBanner;
        this.tvContentName = tvContentName;
        this.tvContentGenre = tvContentGenre;
        this.tvContentDescription = tvContentDescription;
        this.homeAllSections = homeAllSections;
    }

    @NonNull
    public static TvHomefragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.tv_homefragment, root, attachToRoot);
    }

    @NonNull
    public static TvHomefragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.tv_homefragment, null, false);
    }

    /**
     * Wraps a root view already inflated from this layout, without a DataBindingComponent.
     */
    public static TvHomefragmentBinding bind(@NonNull View view) {
        return (TvHomefragmentBinding) bind(null, view, R.layout.tv_homefragment);
    }
}
