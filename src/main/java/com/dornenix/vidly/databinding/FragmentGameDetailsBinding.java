/*
 * Gives typed access to the single Compose host view of the game details layout. The static
 * factories let the data binding library create the concrete subclass, which passes the view to
 * the protected constructor. The screen's content therefore comes from whatever composable the
 * caller sets on composeView.
 */
package com.dornenix.vidly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.compose.ui.platform.ComposeView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dornenix.vidly.R;

/** Binding of res/layout/fragment_game_details.xml. */
public abstract class FragmentGameDetailsBinding extends ViewDataBinding {
    @NonNull
    public final ComposeView composeView;

    /**
     * Passes the root view and the observed field count to ViewDataBinding, then keeps the Compose
     * view as a final field.
     */
    protected FragmentGameDetailsBinding(Object bindingComponent, View root, int localFieldCount,
            ComposeView composeView) {
        super(bindingComponent, root, localFieldCount);
        this.composeView = composeView;
    }

    /**
     * Inflates through DataBindingUtil. With attachToRoot true the new view is added to root.
     */
    @NonNull
    public static FragmentGameDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_game_details, root, attachToRoot);
    }

    /**
     * Inflates with no parent and without attaching, so the caller adds the view to a container.
     */
    @NonNull
    public static FragmentGameDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_game_details, null, false);
    }

    /**
     * Wraps a view already inflated from this layout, without a binding component.
     */
    public static FragmentGameDetailsBinding bind(@NonNull View view) {
        return (FragmentGameDetailsBinding) bind(null, view, R.layout.fragment_game_details);
    }
}
