/*
 * Holds a typed reference to the single RecyclerView of fragment_tv_nav_menu and offers ways to
 * inflate the layout or bind an existing view of it. Both the inflate methods and bind hand the
 * layout id to the data binding library, which builds the concrete subclass and supplies the view
 * to the protected constructor.
 */
package com.dornenix.vidly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dornenix.vidly.R;

/** Binding of res/layout/fragment_tv_nav_menu.xml. */
public abstract class FragmentTvNavMenuBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView rvNavigation;

    protected FragmentTvNavMenuBinding(Object bindingComponent, View root, int localFieldCount,
            RecyclerView rvNavigation) {
        super(bindingComponent, root, localFieldCount);
        this.rvNavigation = rvNavigation;
    }

    @NonNull
    public static FragmentTvNavMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // With attachToRoot false, root only lends layout parameters. With true, the new view is
        // also added to root.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_tv_nav_menu, root, attachToRoot);
    }

    @NonNull
    public static FragmentTvNavMenuBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the caller must add the returned root view to a container.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_tv_nav_menu, null, false);
    }

    public static FragmentTvNavMenuBinding bind(@NonNull View view) {
        // Works only for a view inflated from fragment_tv_nav_menu, and the result is cast to this
        // type.
        return (FragmentTvNavMenuBinding) bind(null, view, R.layout.fragment_tv_nav_menu);
    }
}
