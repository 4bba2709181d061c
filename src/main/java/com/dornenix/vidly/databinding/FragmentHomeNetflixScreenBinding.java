/*
 * Holds typed references to the four views of the home screen layout: a recycler view of sections,
 * a swipe-to-refresh container, an error text view, and a banner view of the app's own
 * AutoScrollViewPagerItems type. The static inflate and bind methods let the data binding library
 * build the concrete subclass. That subclass finds each view by id and passes them to the
 * protected constructor in the declared order.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dornenix.vidly.R;
import com.dornenix.vidly.viewpager_helper.AutoScrollViewPagerItems;

/** Binding of res/layout/fragment_home_netflix_screen.xml. */
public abstract class FragmentHomeNetflixScreenBinding extends ViewDataBinding {
    /**
     * A RecyclerView, so sections show only after the caller sets an adapter and a layout manager.
     */
    @NonNull
    public final RecyclerView rvSections;
    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;
    @NonNull
    public final TextView tvError;
    @NonNull
    public final AutoScrollViewPagerItems vpBanner;

    /**
     * Forwards the root view and the observed field count to ViewDataBinding. It then stores the
     * four views in parameter order, which the subclass must follow.
     */
    protected FragmentHomeNetflixScreenBinding(Object bindingComponent, View root, int localFieldCount,
            RecyclerView rvSections, SwipeRefreshLayout swipeRefreshLayout, TextView tvError, AutoScrollViewPagerItems vpBanner) {
        super(bindingComponent, root, localFieldCount);
        this.rvSections = rvSections;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.tvError = tvError;
        this.vpBanner = vpBanner;
    }

    /**
     * Inflates through DataBindingUtil. With attachToRoot true the new view is added to root.
     */
    @NonNull
    public static FragmentHomeNetflixScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_home_netflix_screen, root, attachToRoot);
    }

    /**
     * Inflates with no parent and without attaching, so the caller places the view itself.
     */
    @NonNull
    public static FragmentHomeNetflixScreenBinding inflate(@NonNull LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_home_netflix_screen, null, false);
    }

    /**
     * Wraps a view already inflated from this layout, with no binding component.
     */
    public static FragmentHomeNetflixScreenBinding bind(@NonNull View view) {
        return (FragmentHomeNetflixScreenBinding) bind(null, view, R.layout.fragment_home_netflix_screen);
    }
}
