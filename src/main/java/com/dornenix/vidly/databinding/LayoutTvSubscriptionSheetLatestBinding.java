/*
 * Gives typed access to three views of the subscription sheet layout: a RecyclerView and two
 * TextViews, held in final fields that the constructor sets once. The static inflate and bind
 * methods go through DataBindingUtil with this layout's resource id, which picks the concrete
 * subclass that finds the views and passes them up.
 */
package com.dornenix.vidly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dornenix.vidly.R;

/** Binding of res/layout/layout_tv_subscription_sheet_latest.xml. */
public abstract class LayoutTvSubscriptionSheetLatestBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView rvPaymentsList;
    @NonNull
    public final TextView tvNoPackages;
    @NonNull
    public final TextView tvNb;

    /**
     * localFieldCount is the number of observable fields the subclass tracks; the subclass passes
     * 0.
     */
    protected LayoutTvSubscriptionSheetLatestBinding(Object bindingComponent, View root, int localFieldCount,
            RecyclerView rvPaymentsList,
            TextView tvNoPackages,
            TextView tvNb) {
        super(bindingComponent, root, localFieldCount);
        this.rvPaymentsList = rvPaymentsList;
        this.tvNoPackages = tvNoPackages;
        this.tvNb = tvNb;
    }

    @NonNull
    public static LayoutTvSubscriptionSheetLatestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.layout_tv_subscription_sheet_latest, root, attachToRoot);
    }

    /**
     * Inflates with no parent and without attaching, so no parent layout parameters are applied to
     * the root.
     */
    @NonNull
    public static LayoutTvSubscriptionSheetLatestBinding inflate(@NonNull LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.layout_tv_subscription_sheet_latest, null, false);
    }

    /**
     * Wraps a view already inflated from this layout instead of inflating a new one; no
     * DataBindingComponent is given.
     */
    public static LayoutTvSubscriptionSheetLatestBinding bind(@NonNull View view) {
        return (LayoutTvSubscriptionSheetLatestBinding) bind(null, view, R.layout.layout_tv_subscription_sheet_latest);
    }
}
