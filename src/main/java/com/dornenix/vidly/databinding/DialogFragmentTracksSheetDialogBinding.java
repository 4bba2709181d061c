/*
 * Holds the views of the tracks sheet dialog layout: an audio title and radio group, a subtitle
 * title and radio group, and a done button. Callers get an instance from one of the inflate
 * methods or from bind. The layout declares no variable and the binding writes nothing itself, so
 * any content or listeners for these views come from the caller through these fields.
 */
package com.dornenix.vidly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dornenix.vidly.R;

/** Binding of res/layout/dialog_fragment_tracks_sheet_dialog.xml. */
public abstract class DialogFragmentTracksSheetDialogBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvAudioTitle;
    @NonNull
    public final RadioGroup rgAudio;
    @NonNull
    public final TextView tvSubtitleTitle;
    @NonNull
    public final RadioGroup rgSubtitles;
    @NonNull
    public final Button btnDone;

    /**
     * The five view parameters must follow the slot order 1 to 5 used by the Impl. That class
     * casts each slot to the type of the parameter in the same position.
     */
    protected DialogFragmentTracksSheetDialogBinding(Object bindingComponent, View root, int localFieldCount,
            TextView tvAudioTitle,
            RadioGroup rgAudio,
            TextView tvSubtitleTitle,
            RadioGroup rgSubtitles,
            Button btnDone) {
        super(bindingComponent, root, localFieldCount);
        this.tvAudioTitle = tvAudioTitle;
        this.rgAudio = rgAudio;
        this.tvSubtitleTitle = tvSubtitleTitle;
        this.rgSubtitles = rgSubtitles;
        this.btnDone = btnDone;
    }

    @NonNull
    public static DialogFragmentTracksSheetDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.dialog_fragment_tracks_sheet_dialog, root, attachToRoot);
    }

    @NonNull
    public static DialogFragmentTracksSheetDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.dialog_fragment_tracks_sheet_dialog, null, false);
    }

    public static DialogFragmentTracksSheetDialogBinding bind(@NonNull View view) {
        return (DialogFragmentTracksSheetDialogBinding) bind(null, view, R.layout.dialog_fragment_tracks_sheet_dialog);
    }
}
