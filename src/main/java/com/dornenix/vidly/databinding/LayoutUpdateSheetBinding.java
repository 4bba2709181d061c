/*
 * Exposes the update sheet's Button and TextView as final fields filled by the constructor. Static
 * inflate and bind helpers route through DataBindingUtil using this layout's id, so the matching
 * concrete binding is built.
 */
package com.dornenix.vidly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dornenix.vidly.R;

/** Binding of res/layout/layout_update_sheet.xml. */
public abstract class LayoutUpdateSheetBinding extends ViewDataBinding {
    @NonNull
    public final Button btnUpdateNow;
    @NonNull
    public final TextView tvNo;

    protected LayoutUpdateSheetBinding(Object bindingComponent, View root, int localFieldCount,
            Button btnUpdateNow, TextView tvNo) {
        super(bindingComponent, root, localFieldCount);
        this.btnUpdateNow = btnUpdateNow;
        this.tvNo = tvNo;
    }

    @NonNull
    public static LayoutUpdateSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.layout_update_sheet, root, attachToRoot);
    }

    @NonNull
    public static LayoutUpdateSheetBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing a null parent with attachToRoot false returns a detached root that has no parent
        // layout parameters.
        return DataBindingUtil.inflate(inflater, R.layout.layout_update_sheet, null, false);
    }

    /**
     * Binds to an existing root view from this layout rather than inflating, with no
     * DataBindingComponent.
     */
    public static LayoutUpdateSheetBinding bind(@NonNull View view) {
        return (LayoutUpdateSheetBinding) bind(null, view, R.layout.layout_update_sheet);
    }
}
