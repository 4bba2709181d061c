/*
 * Typed handle to a wait dialog layout holding a progress bar and a message line. Callers get it
 * from either inflate overload or from bind on an existing view; all three resolve the same layout
 * id, and the generated subclass sets both final fields once in the constructor.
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

/** Binding of res/layout/tv_waitdialog.xml. */
public abstract class TvWaitdialogBinding extends ViewDataBinding {
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final TextView tvWaitMessage;

    /**
     * Both views come already located by the subclass; localFieldCount tells the base class how
     * many observables to track.
     */
    protected TvWaitdialogBinding(Object bindingComponent, View root, int localFieldCount,
            ProgressBar progressBar, TextView tvWaitMessage) {
        super(bindingComponent, root, localFieldCount);
        this.progressBar = progressBar;
        this.tvWaitMessage = tvWaitMessage;
    }

    @NonNull
    public static TvWaitdialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // root gives layout params; attachToRoot decides whether the inflated view is added to it
        // now.
        return DataBindingUtil.inflate(inflater, R.layout.tv_waitdialog, root, attachToRoot);
    }

    @NonNull
    public static TvWaitdialogBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent: the XML root's layout_ attributes are dropped and the caller must attach the
        // view.
        return DataBindingUtil.inflate(inflater, R.layout.tv_waitdialog, null, false);
    }

    public static TvWaitdialogBinding bind(@NonNull View view) {
        // Default component (null); the cast holds because the layout id maps to this binding
        // type.
        return (TvWaitdialogBinding) bind(null, view, R.layout.tv_waitdialog);
    }
}
