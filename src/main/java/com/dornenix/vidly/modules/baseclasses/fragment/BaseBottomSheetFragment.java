package com.dornenix.vidly.modules.baseclasses.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.dornenix.vidly.utils.dialogs.WaitDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;

/**
 * Base of the app's bottom sheets: the same extras and wait dialog as BaseFragment, for a sheet.
 */
public abstract class BaseBottomSheetFragment extends BottomSheetDialogFragment {
    private ArrayList<Object> mExtras = new ArrayList<>();
    private WaitDialog mWaitDialog;

    /**
     * Receives the list given to addExtras, or an empty list when none was given.
     */
    public abstract void getExtras(ArrayList<Object> extras);

    public DialogFragment addExtras(ArrayList<Object> extras) {
        mExtras = extras;
        return this;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getExtras(mExtras);
    }

    public void showWaitDialog() {
        if (mWaitDialog == null) {
            mWaitDialog = new WaitDialog(requireActivity());
        }
        mWaitDialog.showWaitDialog();
    }

    public void dismissWaitDialog() {
        if (mWaitDialog != null) {
            mWaitDialog.dismissWaitDialog();
        }
    }
}
