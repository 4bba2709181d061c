/*
 * Holds typed references to the two FrameLayouts of the TV main layout, mainFL and navFragment,
 * set through the protected constructor. The static inflate and bind methods get the instance from
 * DataBindingUtil, keyed by the layout id.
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

/** Binding of res/layout/activity_tv_main.xml. */
public abstract class ActivityTvMainBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout mainFL;
    @NonNull
    public final FrameLayout navFragment;

    protected ActivityTvMainBinding(Object bindingComponent, View root, int localFieldCount,
            FrameLayout mainFL,
            FrameLayout navFragment) {
        super(bindingComponent, root, localFieldCount);
        this.mainFL = mainFL;
        this.navFragment = navFragment;
    }

    @NonNull
    public static ActivityTvMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_tv_main, root, attachToRoot);
    }

    @NonNull
    public static ActivityTvMainBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated without a parent, so the caller must attach the returned root view.
        return DataBindingUtil.inflate(inflater, R.layout.activity_tv_main, null, false);
    }

    public static ActivityTvMainBinding bind(@NonNull View view) {
        // The cast assumes the view came from activity_tv_main.
        return (ActivityTvMainBinding) bind(null, view, R.layout.activity_tv_main);
    }
}
