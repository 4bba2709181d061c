/*
 * Holds a typed reference to the one FrameLayout of the login layout, fragmentContainer, set
 * through the protected constructor. The static inflate and bind methods get the instance from
 * DataBindingUtil, keyed by the layout id, and the inflate without a parent leaves attaching the
 * view to the caller.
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

/** Binding of res/layout/activity_login_latest.xml. */
public abstract class ActivityLoginLatestBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout fragmentContainer;

    protected ActivityLoginLatestBinding(Object bindingComponent, View root, int localFieldCount,
            FrameLayout fragmentContainer) {
        super(bindingComponent, root, localFieldCount);
        this.fragmentContainer = fragmentContainer;
    }

    @NonNull
    public static ActivityLoginLatestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_login_latest, root, attachToRoot);
    }

    @NonNull
    public static ActivityLoginLatestBinding inflate(@NonNull LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_login_latest, null, false);
    }

    public static ActivityLoginLatestBinding bind(@NonNull View view) {
        // The cast assumes the view was inflated from activity_login_latest.
        return (ActivityLoginLatestBinding) bind(null, view, R.layout.activity_login_latest);
    }
}
