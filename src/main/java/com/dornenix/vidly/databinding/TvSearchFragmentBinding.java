/*
 * Typed handle to the search screen's views: a text field, a button, an empty-result message and a
 * results container. Both inflate overloads go through DataBindingUtil, which creates the
 * generated subclass, and bind wraps a view that is already inflated. In every case the four
 * fields are filled once in the constructor and, being final, never change.
 */
package com.dornenix.vidly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dornenix.vidly.R;

/** Binding of res/layout/tv_search_fragment.xml. */
public abstract class TvSearchFragmentBinding extends ViewDataBinding {
    @NonNull
    public final EditText etSearch;
    @NonNull
    public final Button btnSearch;
    @NonNull
    public final TextView tvEmptyMessage;
    @NonNull
    public final FrameLayout flSearchResults;

    /**
     * localFieldCount is how many observable fields the subclass tracks; the four views arrive
     * already found, so this class does no lookup itself.
     */
    protected TvSearchFragmentBinding(Object bindingComponent, View root, int localFieldCount,
            EditText etSearch,
            Button btnSearch,
            TextView tvEmptyMessage,
            FrameLayout flSearchResults) {
        super(bindingComponent, root, localFieldCount);
        this.etSearch = etSearch;
        this.btnSearch = btnSearch;
        this.tvEmptyMessage = tvEmptyMessage;
        this.flSearchResults = flSearchResults;
    }

    @NonNull
    public static TvSearchFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // With attachToRoot false, root only supplies layout params and the caller adds the view
        // later.
        return DataBindingUtil.inflate(inflater, R.layout.tv_search_fragment, root, attachToRoot);
    }

    @NonNull
    public static TvSearchFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent the root's layout_ attributes are not applied; suited to views the
        // caller places itself.
        return DataBindingUtil.inflate(inflater, R.layout.tv_search_fragment, null, false);
    }

    public static TvSearchFragmentBinding bind(@NonNull View view) {
        // A null component selects the default DataBindingComponent, and the layout id picks which
        // generated class wraps the view.
        return (TvSearchFragmentBinding) bind(null, view, R.layout.tv_search_fragment);
    }
}
