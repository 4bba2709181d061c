/*
 * Holds the title text and the country list of the countries bottom sheet layout, and offers the
 * inflate and bind helpers that return this type. Nothing is bound from data here; the caller
 * fills both views through these fields.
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

/** Binding of res/layout/fragment_bottomsheet_countries.xml. */
public abstract class FragmentBottomsheetCountriesBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final RecyclerView rvCountries;

    /**
     * The Impl hands in the views from slots 1 and 2 of its table, so the parameter order must
     * match those slots.
     */
    protected FragmentBottomsheetCountriesBinding(Object bindingComponent, View root, int localFieldCount,
            TextView tvTitle,
            RecyclerView rvCountries) {
        super(bindingComponent, root, localFieldCount);
        this.tvTitle = tvTitle;
        this.rvCountries = rvCountries;
    }

    @NonNull
    public static FragmentBottomsheetCountriesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_bottomsheet_countries, root, attachToRoot);
    }

    /**
     * Same as inflate(inflater, null, false): the new tree is not attached to any parent. bind, by
     * contrast, creates no views and wraps an existing tree.
     */
    @NonNull
    public static FragmentBottomsheetCountriesBinding inflate(@NonNull LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_bottomsheet_countries, null, false);
    }

    public static FragmentBottomsheetCountriesBinding bind(@NonNull View view) {
        return (FragmentBottomsheetCountriesBinding) bind(null, view, R.layout.fragment_bottomsheet_countries);
    }
}
