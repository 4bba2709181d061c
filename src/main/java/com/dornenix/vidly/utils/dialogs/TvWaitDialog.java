package com.dornenix.vidly.utils.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.Window;

import com.dornenix.vidly.databinding.TvWaitdialogBinding;

/**
 * The blocking "please wait" dialog of the TV screens, shown while a request runs. It cannot be
 * cancelled by the user; the screen dismisses it when the answer arrives. The dialog is built on the
 * first show, so the context must be an activity by then.
 */
public class TvWaitDialog {
    private final Context mContext;
    private Dialog mDialog;

    public TvWaitDialog(Context context) {
        mContext = context;
    }

    /** Shows the dialog unless it is already showing or the activity is finishing. */
    public void showWaitDialog() {
        if (mContext instanceof Activity && ((Activity) mContext).isFinishing()) {
            return;
        }
        if (mDialog == null) {
            TvWaitdialogBinding binding = TvWaitdialogBinding.inflate(LayoutInflater.from(mContext));
            mDialog = new Dialog(mContext);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mDialog.setContentView(binding.getRoot());
            mDialog.setCancelable(false);
            mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    public void dismissWaitDialog() {
        if (isStillActive()) {
            mDialog.dismiss();
        }
    }

    /** True while the dialog is on screen. */
    public boolean isStillActive() {
        return mDialog != null && mDialog.isShowing();
    }
}
