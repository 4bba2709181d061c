/*
 * Gives typed access to the two widgets of the subscription intro layout, the ivClose image and
 * the btnSubNow button, so calling code can reach them without a lookup. Callers get an instance
 * through inflate or bind, which pass the layout resource to the data binding library. The library
 * builds the concrete subclass and hands both views to the protected constructor, which stores
 * them in final fields.
 */
package com.dornenix.vidly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dornenix.vidly.R;

/** Binding of res/layout/fragment_subscription_intro.xml. */
public abstract class FragmentSubscriptionIntroBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivClose;
    @NonNull
    public final Button btnSubNow;

    /**
     * ivClose comes first and btnSubNow second, matching the subclass's casts of array slots 1 and
     * 2.
     */
    protected FragmentSubscriptionIntroBinding(Object bindingComponent, View root, int localFieldCount,
            ImageView ivClose,
            Button btnSubNow) {
        super(bindingComponent, root, localFieldCount);
        this.ivClose = ivClose;
        this.btnSubNow = btnSubNow;
    }

    /**
     * root supplies layout parameters; with attachToRoot true the inflated view is also added to
     * it.
     */
    @NonNull
    public static FragmentSubscriptionIntroBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_subscription_intro, root, attachToRoot);
    }

    @NonNull
    public static FragmentSubscriptionIntroBinding inflate(@NonNull LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_subscription_intro, null, false);
    }

    /**
     * Wraps an existing view from this layout, with no DataBindingComponent, and casts the result
     * to this type.
     */
    public static FragmentSubscriptionIntroBinding bind(@NonNull View view) {
        return (FragmentSubscriptionIntroBinding) bind(null, view, R.layout.fragment_subscription_intro);
    }
}
