/*
 * Holds the views of the more screen layout and provides static factories for it. The views are
 * the user name, sign-in, link TV, location and categories title texts, plus the categories
 * container. The protected constructor stores each view in a final field, in the order a concrete
 * subclass passes them. Callers obtain an instance through inflate or bind.
 */
package com.dornenix.vidly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dornenix.vidly.R;

/** Binding of res/layout/fragment_more.xml. */
public abstract class FragmentMoreBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvUserName;
    @NonNull
    public final TextView tvSignIn;
    @NonNull
    public final TextView tvLinkTv;
    @NonNull
    public final TextView tvLocation;
    @NonNull
    public final TextView tvCategoriesTitle;
    @NonNull
    public final LinearLayout llCategories;

    /**
     * Five TextView parameters come in a row. If the order here and in the subclass ever differ,
     * one text view would silently land in another's field.
     */
    protected FragmentMoreBinding(Object bindingComponent, View root, int localFieldCount,
            TextView tvUserName,
            TextView tvSignIn,
            TextView tvLinkTv,
            TextView tvLocation,
            TextView tvCategoriesTitle,
            LinearLayout llCategories) {
        super(bindingComponent, root, localFieldCount);
        this.tvUserName = tvUserName;
        this.tvSignIn = tvSignIn;
        this.tvLinkTv = tvLinkTv;
        this.tvLocation = tvLocation;
        this.tvCategoriesTitle = tvCategoriesTitle;
        this.llCategories = llCategories;
    }

    @NonNull
    public static FragmentMoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_more, root, attachToRoot);
    }

    @NonNull
    public static FragmentMoreBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflating with no parent and attachToRoot set to false.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_more, null, false);
    }

    public static FragmentMoreBinding bind(@NonNull View view) {
        return (FragmentMoreBinding) bind(null, view, R.layout.fragment_more);
    }
}
