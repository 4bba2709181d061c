/*
 * Holds typed references to the two views of the games home layout: a Compose host view and a text
 * view for an empty-list message. Callers obtain instances only through the static inflate and
 * bind methods. These let the data binding library build the concrete subclass that supplies both
 * views.
 */
package com.dornenix.vidly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.compose.ui.platform.ComposeView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dornenix.vidly.R;

/** Binding of res/layout/fragment_games_home.xml. */
public abstract class FragmentGamesHomeBinding extends ViewDataBinding {
    @NonNull
    public final ComposeView composeView;
    @NonNull
    public final TextView tvEmptyMessage;

    /**
     * Forwards the root view and the observed field count to ViewDataBinding, then stores both
     * views in parameter order.
     */
    protected FragmentGamesHomeBinding(Object bindingComponent, View root, int localFieldCount,
            ComposeView composeView,
            TextView tvEmptyMessage) {
        super(bindingComponent, root, localFieldCount);
        this.composeView = composeView;
        this.tvEmptyMessage = tvEmptyMessage;
    }

    /**
     * Inflates through DataBindingUtil. With attachToRoot true the new view is added to root.
     */
    @NonNull
    public static FragmentGamesHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_games_home, root, attachToRoot);
    }

    /**
     * Inflates with no parent and without attaching, leaving placement to the caller.
     */
    @NonNull
    public static FragmentGamesHomeBinding inflate(@NonNull LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_games_home, null, false);
    }

    /**
     * Binds to a view already inflated from this layout, with no binding component.
     */
    public static FragmentGamesHomeBinding bind(@NonNull View view) {
        return (FragmentGamesHomeBinding) bind(null, view, R.layout.fragment_games_home);
    }
}
