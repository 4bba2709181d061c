/*
 * Exposes the two views of the home navigation listing layout: a recycler view for the media list
 * and a text view for an empty message. The static factories go through the data binding library.
 * The library creates the concrete subclass, which finds both views by id and passes them to the
 * protected constructor.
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
import androidx.recyclerview.widget.RecyclerView;

import com.dornenix.vidly.R;

/** Binding of res/layout/fragment_home_navigation_listing.xml. */
public abstract class FragmentHomeNavigationListingBinding extends ViewDataBinding {
    /**
     * A RecyclerView, so no items appear until the caller sets an adapter and a layout manager.
     */
    @NonNull
    public final RecyclerView rvMediaListing;
    @NonNull
    public final TextView tvEmptyMessage;

    /**
     * Passes the root view and the observed field count to ViewDataBinding, then stores the list
     * and the message view in that order.
     */
    protected FragmentHomeNavigationListingBinding(Object bindingComponent, View root, int localFieldCount,
            RecyclerView rvMediaListing, TextView tvEmptyMessage) {
        super(bindingComponent, root, localFieldCount);
        this.rvMediaListing = rvMediaListing;
        this.tvEmptyMessage = tvEmptyMessage;
    }

    /**
     * Inflates through DataBindingUtil. With attachToRoot true the new view is added to root.
     */
    @NonNull
    public static FragmentHomeNavigationListingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_home_navigation_listing, root, attachToRoot);
    }

    /**
     * Inflates with no parent and without attaching, so the caller must add the view to a
     * container.
     */
    @NonNull
    public static FragmentHomeNavigationListingBinding inflate(@NonNull LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_home_navigation_listing, null, false);
    }

    /**
     * Wraps a view already inflated from this layout, with no binding component.
     */
    public static FragmentHomeNavigationListingBinding bind(@NonNull View view) {
        return (FragmentHomeNavigationListingBinding) bind(null, view, R.layout.fragment_home_navigation_listing);
    }
}
