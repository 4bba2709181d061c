/*
 * Gives typed access to the two views of the dubbing sheet layout: a title text view and a radio
 * group. Instances come only from the static inflate and bind methods. These let the data binding
 * library build the concrete subclass that supplies both views.
 */
package com.dornenix.vidly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dornenix.vidly.R;

/** Binding of res/layout/fragment_dubbing_sheet_dialog.xml. */
public abstract class FragmentDubbingSheetDialogBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final RadioGroup rgTracks;

    /**
     * Passes the root view and the observed field count to ViewDataBinding, then stores both views
     * as final fields.
     */
    protected FragmentDubbingSheetDialogBinding(Object bindingComponent, View root, int localFieldCount,
            TextView tvTitle,
            RadioGroup rgTracks) {
        super(bindingComponent, root, localFieldCount);
        this.tvTitle = tvTitle;
        this.rgTracks = rgTracks;
    }

    /**
     * Inflates through DataBindingUtil. With attachToRoot true the inflated view is added to root.
     */
    @NonNull
    public static FragmentDubbingSheetDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_dubbing_sheet_dialog, root, attachToRoot);
    }

    /**
     * Inflates with no parent and without attaching, leaving the caller to place the view in a
     * container.
     */
    @NonNull
    public static FragmentDubbingSheetDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_dubbing_sheet_dialog, null, false);
    }

    /**
     * Binds to a view already inflated from this layout, with no binding component.
     */
    public static FragmentDubbingSheetDialogBinding bind(@NonNull View view) {
        return (FragmentDubbingSheetDialogBinding) bind(null, view, R.layout.fragment_dubbing_sheet_dialog);
    }
}
