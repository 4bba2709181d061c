/*
 * Gives typed access to the one image view of the banner images layout, plus three static ways to
 * get a binding. The two inflate methods build a new view tree, and bind wraps a tree that already
 * exists. This abstract class only holds the view; the Impl subclass finds it in the tree and runs
 * the binding cycle.
 */
package com.dornenix.vidly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dornenix.vidly.R;

/** Binding of res/layout/banner_images_layout.xml. */
public abstract class BannerImagesLayoutBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivAutoImageSlider;

    /**
     * localFieldCount goes straight to the base class; the Impl passes 0 because it watches no
     * observable fields.
     */
    protected BannerImagesLayoutBinding(Object bindingComponent, View root, int localFieldCount,
            ImageView ivAutoImageSlider) {
        super(bindingComponent, root, localFieldCount);
        this.ivAutoImageSlider = ivAutoImageSlider;
    }

    @NonNull
    public static BannerImagesLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.banner_images_layout, root, attachToRoot);
    }

    @NonNull
    public static BannerImagesLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.banner_images_layout, null, false);
    }

    public static BannerImagesLayoutBinding bind(@NonNull View view) {
        return (BannerImagesLayoutBinding) bind(null, view, R.layout.banner_images_layout);
    }
}
