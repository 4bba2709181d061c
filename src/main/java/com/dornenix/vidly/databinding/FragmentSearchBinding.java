/*
 * Gives typed access to four views of the search layout and offers inflate and bind factories for
 * it. The views are the input field, the trending title, the trending searches list and the empty
 * message text. The protected constructor stores each view once in a final field, in the order the
 * concrete subclass passes them.
 */
package com.dornenix.vidly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dornenix.vidly.R;

/** Binding of res/layout/fragment_search.xml. */
public abstract class FragmentSearchBinding extends ViewDataBinding {
    @NonNull
    public final EditText etSearch;
    @NonNull
    public final TextView tvTrendingTitle;
    @NonNull
    public final RecyclerView rvTrendingSearches;
    @NonNull
    public final TextView tvEmptyMessage;

    /**
     * The two TextView parameters sit apart, at positions two and four. Swapping their order in
     * the subclass would put each text view in the other's field without any error.
     */
    protected FragmentSearchBinding(Object bindingComponent, View root, int localFieldCount,
            EditText etSearch,
            TextView tvTrendingTitle,
            RecyclerView rvTrendingSearches,
            TextView tvEmptyMessage) {
        super(bindingComponent, root, localFieldCount);
        this.etSearch = etSearch;
        this.tvTrendingTitle = tvTrendingTitle;
        this.rvTrendingSearches = rvTrendingSearches;
        this.tvEmptyMessage = tvEmptyMessage;
    }

    @NonNull
    public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_search, root, attachToRoot);
    }

    @NonNull
    public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to the three-argument form with no parent and no attaching.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_search, null, false);
    }

    public static FragmentSearchBinding bind(@NonNull View view) {
        return (FragmentSearchBinding) bind(null, view, R.layout.fragment_search);
    }
}
