/*
 * Typed handle to the wait dialog layout: a progress bar and a message line. It has the same
 * fields as the TV wait dialog binding but is tied to its own layout id. Inflating or binding goes
 * through DataBindingUtil, and the two final fields are set once by the generated subclass.
 */
package com.dornenix.vidly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dornenix.vidly.R;

/** Binding of res/layout/wait_dialog.xml. */
public abstract class WaitDialogBinding extends ViewDataBinding {
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final TextView tvWaitMessage;

    /**
     * Views are passed in already found; the base class only needs the root and the
     * observable-field count.
     */
    protected WaitDialogBinding(Object bindingComponent, View root, int localFieldCount,
            ProgressBar progressBar, TextView tvWaitMessage) {
        super(bindingComponent, root, localFieldCount);
        this.progressBar = progressBar;
        this.tvWaitMessage = tvWaitMessage;
    }

    @NonNull
    public static WaitDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // attachToRoot true adds the view to root at once; false only uses root for layout params.
        return DataBindingUtil.inflate(inflater, R.layout.wait_dialog, root, attachToRoot);
    }

    @NonNull
    public static WaitDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the caller attaches the returned root and its XML layout_
        // attributes are not applied.
        return DataBindingUtil.inflate(inflater, R.layout.wait_dialog, null, false);
    }

    public static WaitDialogBinding bind(@NonNull View view) {
        // bind wraps an already inflated view; null asks for the default component.
        return (WaitDialogBinding) bind(null, view, R.layout.wait_dialog);
    }
}
