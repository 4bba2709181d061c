/*
 * Gives the list view, empty message text and sign-in button of the my list layout as final
 * non-null fields. It also provides static factories to inflate or bind the layout. The concrete
 * subclass finds the three views and passes them in constructor order.
 */
package com.dornenix.vidly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dornenix.vidly.R;

/** Binding of res/layout/fragment_mylist.xml. */
public abstract class FragmentMylistBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView rvMylist;
    @NonNull
    public final TextView tvEmptyMessage;
    /**
     * A plain android.widget.Button, so the matching view in the layout must be a Button or a
     * subclass for the cast to work.
     */
    @NonNull
    public final Button btnSignIn;

    protected FragmentMylistBinding(Object bindingComponent, View root, int localFieldCount,
            RecyclerView rvMylist,
            TextView tvEmptyMessage,
            Button btnSignIn) {
        super(bindingComponent, root, localFieldCount);
        this.rvMylist = rvMylist;
        this.tvEmptyMessage = tvEmptyMessage;
        this.btnSignIn = btnSignIn;
    }

    @NonNull
    public static FragmentMylistBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_mylist, root, attachToRoot);
    }

    @NonNull
    public static FragmentMylistBinding inflate(@NonNull LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_mylist, null, false);
    }

    public static FragmentMylistBinding bind(@NonNull View view) {
        // A null component means the default binding component is used. The view is expected to be
        // the root of this layout.
        return (FragmentMylistBinding) bind(null, view, R.layout.fragment_mylist);
    }
}
