package com.dornenix.vidly.modules.baseclasses.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dornenix.vidly.utils.dialogs.WaitDialog;

import java.util.ArrayList;

/**
 * Base of the app's screens. A screen is opened with its extras, a positional list that the opener
 * builds (for example album id, flag, content id) and hands over with addExtras; the screen reads
 * them in getExtras, which runs in onCreate. It also owns the screen's blocking wait dialog.
 */
public abstract class BaseFragment extends Fragment {
    private ArrayList<Object> mExtras = new ArrayList<>();
    private WaitDialog mWaitDialog;

    /**
     * Receives the list given to addExtras, or an empty list when none was given.
     */
    public abstract void getExtras(ArrayList<Object> extras);

    /**
     * Keeps the extras for getExtras and returns this fragment, so the call can sit inside a
     * navigation call.
     */
    public Fragment addExtras(ArrayList<Object> extras) {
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
