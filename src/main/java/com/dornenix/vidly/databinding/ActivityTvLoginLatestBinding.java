/*
 * Holds typed references to the TV login layout's buttons btnLoginWithQr and
 * btnLoginWithCredentials, the tvSkip text and a ViewPager. Instances come from DataBindingUtil
 * through the static inflate and bind methods, keyed by the layout id. The subclass passes the
 * views it finds to the protected constructor.
 */
package com.dornenix.vidly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dornenix.vidly.R;

/** Binding of res/layout/activity_tv_login_latest.xml. */
public abstract class ActivityTvLoginLatestBinding extends ViewDataBinding {
    @NonNull
    public final Button btnLoginWithQr;
    @NonNull
    public final Button btnLoginWithCredentials;
    @NonNull
    public final TextView tvSkip;
    /**
     * This is the androidx ViewPager, so the layout must use that class for the subclass's cast to
     * succeed.
     */
    @NonNull
    public final ViewPager viewpager;

    protected ActivityTvLoginLatestBinding(Object bindingComponent, View root, int localFieldCount,
            Button btnLoginWithQr,
            Button btnLoginWithCredentials,
            TextView tvSkip,
            ViewPager viewpager) {
        super(bindingComponent, root, localFieldCount);
        this.btnLoginWithQr = btnLoginWithQr;
        this.btnLoginWithCredentials = btnLoginWithCredentials;
        this.tvSkip = tvSkip;
        this.viewpager = viewpager;
    }

    @NonNull
    public static ActivityTvLoginLatestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // With attachToRoot true the layout is added to root, and the binding still wraps the
        // layout's own root view.
        return DataBindingUtil.inflate(inflater, R.layout.activity_tv_login_latest, root, attachToRoot);
    }

    @NonNull
    public static ActivityTvLoginLatestBinding inflate(@NonNull LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_tv_login_latest, null, false);
    }

    public static ActivityTvLoginLatestBinding bind(@NonNull View view) {
        // The cast assumes the view was inflated from activity_tv_login_latest.
        return (ActivityTvLoginLatestBinding) bind(null, view, R.layout.activity_tv_login_latest);
    }
}
