/*
 * Exposes five widgets of the TV categories layout as typed fields: a banner image, three texts
 * named for a content name, genre and description, and the flSections FrameLayout. The binding
 * holds no data of its own, so any text or image on these views must be set through the fields.
 * Callers obtain an instance with inflate, with or without a parent, or with bind on an existing
 * view. Each route gives the layout resource to the data binding library, which builds the
 * concrete subclass and passes the five views to the protected constructor.
 */
package com.dornenix.vidly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dornenix.vidly.R;

/** Binding of res/layout/fragment_tv_categories.xml. */
public abstract class FragmentTvCategoriesBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivContentBanner;
    @NonNull
    public final TextView tvContentName;
    @NonNull
    public final TextView tvContentGenre;
    @NonNull
    public final TextView tvContentDescription;
    /**
     * A FrameLayout, so it stacks whatever children are placed in it.
     */
    @NonNull
    public final FrameLayout flSections;

    /**
     * The order of the view parameters is positional and must match the subclass's casts of array
     * slots 1 to 5.
     */
    protected FragmentTvCategoriesBinding(Object bindingComponent, View root, int localFieldCount,
            ImageView ivContentBanner,
            TextView tvContentName,
            TextView tvContentGenre,
            TextView tvContentDescription,
            FrameLayout flSections) {
        super(bindingComponent, root, localFieldCount);
        this.ivContentBanner = ivContentBanner;
        this.tvContentName = tvContentName;
        this.tvContentGenre = tvContentGenre;
        this.tvContentDescription = tvContentDescription;
        this.flSections = flSections;
    }

    /**
     * root supplies layout parameters; with attachToRoot true the inflated view is also added to
     * it.
     */
    @NonNull
    public static FragmentTvCategoriesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_tv_categories, root, attachToRoot);
    }

    /**
     * No parent and no attachment; getRoot() must be added to a container later.
     */
    @NonNull
    public static FragmentTvCategoriesBinding inflate(@NonNull LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_tv_categories, null, false);
    }

    /**
     * Wraps an existing view from this layout and casts the result; no DataBindingComponent is
     * passed.
     */
    public static FragmentTvCategoriesBinding bind(@NonNull View view) {
        return (FragmentTvCategoriesBinding) bind(null, view, R.layout.fragment_tv_categories);
    }
}
