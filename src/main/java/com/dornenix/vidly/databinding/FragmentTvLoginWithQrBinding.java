/*
 * Exposes typed references to four views of the fragment_tv_login_with_qr layout (an ImageView, a
 * ProgressBar, a LinearLayout and a Button) and creates or attaches bindings for it. Callers get
 * an instance from one of the inflate methods or from bind. Both paths go through the data binding
 * library, which builds the concrete subclass and passes the looked-up views into the protected
 * constructor. The fields are final, so they keep pointing at the same view objects for the
 * binding's whole life.
 */
package com.dornenix.vidly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dornenix.vidly.R;

/** Binding of res/layout/fragment_tv_login_with_qr.xml. */
public abstract class FragmentTvLoginWithQrBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivQr;
    @NonNull
    public final ProgressBar pbQr;
    @NonNull
    public final LinearLayout llConnectionFailed;
    @NonNull
    public final Button btnRetry;

    /**
     * Protected, so it is reached through a subclass or from this package. localFieldCount goes
     * straight to ViewDataBinding, and the four views must already be resolved from the inflated
     * tree.
     */
    protected FragmentTvLoginWithQrBinding(Object bindingComponent, View root, int localFieldCount,
            ImageView ivQr,
            ProgressBar pbQr,
            LinearLayout llConnectionFailed,
            Button btnRetry) {
        super(bindingComponent, root, localFieldCount);
        this.ivQr = ivQr;
        this.pbQr = pbQr;
        this.llConnectionFailed = llConnectionFailed;
        this.btnRetry = btnRetry;
    }

    @NonNull
    public static FragmentTvLoginWithQrBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // When attachToRoot is true the inflated layout is also added to root. When it is false,
        // root, if not null, only supplies layout parameters for the layout's top view.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_tv_login_with_qr, root, attachToRoot);
    }

    @NonNull
    public static FragmentTvLoginWithQrBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with attachToRoot false leaves the view detached, so the caller must add
        // it to a container itself.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_tv_login_with_qr, null, false);
    }

    public static FragmentTvLoginWithQrBinding bind(@NonNull View view) {
        // The view must be the root of an inflated fragment_tv_login_with_qr layout, and no
        // binding component is supplied.
        return (FragmentTvLoginWithQrBinding) bind(null, view, R.layout.fragment_tv_login_with_qr);
    }
}
