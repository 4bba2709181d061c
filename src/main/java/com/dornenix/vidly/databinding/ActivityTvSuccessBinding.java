/*
 * Holds a typed reference to the single TextView of the TV success layout, tvSuccessTittle, set
 * through the protected constructor. The static inflate and bind methods get the instance from
 * DataBindingUtil, keyed by the layout id.
 */
package com.dornenix.vidly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dornenix.vidly.R;

/** Binding of res/layout/activity_tv_success.xml. */
public abstract class ActivityTvSuccessBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvSuccessTittle;

    protected ActivityTvSuccessBinding(Object bindingComponent, View root, int localFieldCount,
            TextView tvSuccessTittle) {
        super(bindingComponent, root, localFieldCount);
        this.tvSuccessTittle = tvSuccessTittle;
    }

    @NonNull
    public static ActivityTvSuccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_tv_success, root, attachToRoot);
    }

    @NonNull
    public static ActivityTvSuccessBinding inflate(@NonNull LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_tv_success, null, false);
    }

    public static ActivityTvSuccessBinding bind(@NonNull View view) {
        // The cast assumes the view came from activity_tv_success.
        return (ActivityTvSuccessBinding) bind(null, view, R.layout.activity_tv_success);
    }
}
