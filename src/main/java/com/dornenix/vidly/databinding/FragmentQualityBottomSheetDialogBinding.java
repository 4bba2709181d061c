/*
 * Exposes the title text and radio group of the quality bottom sheet layout as final fields. Its
 * static factories either inflate the layout or attach to an existing root. The concrete subclass
 * passes the two views to the protected constructor.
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

/** Binding of res/layout/fragment_quality_bottom_sheet_dialog.xml. */
public abstract class FragmentQualityBottomSheetDialogBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvTitle;
    /**
     * A RadioGroup, so the view with this ID in the layout must be one for the subclass cast to
     * succeed.
     */
    @NonNull
    public final RadioGroup rgQualities;

    protected FragmentQualityBottomSheetDialogBinding(Object bindingComponent, View root, int localFieldCount,
            TextView tvTitle,
            RadioGroup rgQualities) {
        super(bindingComponent, root, localFieldCount);
        this.tvTitle = tvTitle;
        this.rgQualities = rgQualities;
    }

    @NonNull
    public static FragmentQualityBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_quality_bottom_sheet_dialog, root, attachToRoot);
    }

    @NonNull
    public static FragmentQualityBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_quality_bottom_sheet_dialog, null, false);
    }

    public static FragmentQualityBottomSheetDialogBinding bind(@NonNull View view) {
        // A null component selects the default binding component, and the layout resource
        // identifies which binding is expected.
        return (FragmentQualityBottomSheetDialogBinding) bind(null, view, R.layout.fragment_quality_bottom_sheet_dialog);
    }
}
