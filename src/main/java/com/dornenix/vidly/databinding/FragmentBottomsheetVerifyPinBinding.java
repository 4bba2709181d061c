/*
 * Exposes the ten views of the PIN verification bottom sheet: a close icon, a heading, a mobile
 * number text, four PIN edit texts, a next text and two countdown texts. Each is a final field set
 * once in the constructor. The layout declares no variable, so whatever these views show or do is
 * set by the caller through the fields. Instances come from either inflate method or from bind.
 */
package com.dornenix.vidly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dornenix.vidly.R;

/** Binding of res/layout/fragment_bottomsheet_verify_pin.xml. */
public abstract class FragmentBottomsheetVerifyPinBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivClose;
    @NonNull
    public final TextView tvHeading;
    @NonNull
    public final TextView tvMobileNumber;
    @NonNull
    public final EditText etExistingPinOne;
    @NonNull
    public final EditText etExistingPinTwo;
    @NonNull
    public final EditText etExistingPinThree;
    @NonNull
    public final EditText etExistingPinFour;
    @NonNull
    public final TextView tvNext;
    @NonNull
    public final TextView tvCountdownText;
    @NonNull
    public final TextView tvCountdown;

    /**
     * The ten view parameters come in slot order 1 to 10 from the Impl. Several share a type (four
     * EditTexts, five TextViews), so swapping two of them would still compile and run but put the
     * wrong view in a field.
     */
    protected FragmentBottomsheetVerifyPinBinding(Object bindingComponent, View root, int localFieldCount,
            ImageView ivClose,
            TextView tvHeading,
            TextView tvMobileNumber,
            EditText etExistingPinOne,
            EditText etExistingPinTwo,
            EditText etExistingPinThree,
            EditText etExistingPinFour,
            TextView tvNext,
            TextView tvCountdownText,
            TextView tvCountdown) {
        super(bindingComponent, root, localFieldCount);
        this.ivClose = ivClose;
        this.tvHeading = tvHeading;
        this.tvMobileNumber = tvMobileNumber;
        this.etExistingPinOne = etExistingPinOne;
        this.etExistingPinTwo = etExistingPinTwo;
        this.etExistingPinThree = etExistingPinThree;
        this.etExistingPinFour = etExistingPinFour;
        this.tvNext = tvNext;
        this.tvCountdownText = tvCountdownText;
        this.tvCountdown = tvCountdown;
    }

    /**
     * root may be null; with attachToRoot true, the new tree is added to it as a child.
     */
    @NonNull
    public static FragmentBottomsheetVerifyPinBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_bottomsheet_verify_pin, root, attachToRoot);
    }

    @NonNull
    public static FragmentBottomsheetVerifyPinBinding inflate(@NonNull LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_bottomsheet_verify_pin, null, false);
    }

    public static FragmentBottomsheetVerifyPinBinding bind(@NonNull View view) {
        return (FragmentBottomsheetVerifyPinBinding) bind(null, view, R.layout.fragment_bottomsheet_verify_pin);
    }
}
