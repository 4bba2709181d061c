/*
 * Fills two radio groups with one button per track name and checks the button at each given
 * position. A click on a button stores its position in the matching field, and Done reads both
 * fields. getInstance sets the lists and positions, while setCallbackListener sets the receiver.
 * Without a receiver, Done still closes the dialog but reports nothing.
 */
package com.dornenix.vidly.utils.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import com.dornenix.vidly.R;
import com.dornenix.vidly.databinding.DialogFragmentTracksSheetDialogBinding;
import com.dornenix.vidly.webservices.helpers.ICallBackListener;

import java.util.ArrayList;

/**
 * A dialog with the audio and the subtitle tracks of what is playing, the playing ones checked.
 * Done hands the chosen positions to the callback as an int[] {audio, subtitle} and closes it.
 */
public class VideoTracksDialogFragment extends DialogFragment {

    public static final String TAG = VideoTracksDialogFragment.class.getSimpleName();

    private DialogFragmentTracksSheetDialogBinding binding;
    private ICallBackListener callBackListener;
    /**
     * Both lists start empty, so a dialog made without getInstance shows no tracks and hides both
     * titles.
     */
    private ArrayList<String> audioData = new ArrayList<>();
    private ArrayList<String> subTitleData = new ArrayList<>();
    /**
     * This is an index into audioData. If it is outside 0 to size minus 1, no button starts
     * checked, and Done returns the value unchanged unless the user clicks a track.
     */
    private int selectedAudioTrack;
    private int selectedSubtitle;

    /**
     * The values are kept in plain fields; context is not needed by the dialog itself.
     */
    public static VideoTracksDialogFragment getInstance(Context context, ArrayList<String> audioData, ArrayList<String> subTitleData, int selectedAudioTrack, int selectedSubtitle) {
        VideoTracksDialogFragment fragment = new VideoTracksDialogFragment();
        fragment.audioData = audioData;
        fragment.subTitleData = subTitleData;
        fragment.selectedAudioTrack = selectedAudioTrack;
        fragment.selectedSubtitle = selectedSubtitle;
        return fragment;
    }

    public void setCallbackListener(ICallBackListener callBackListener) {
        this.callBackListener = callBackListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_fragment_tracks_sheet_dialog, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A title is hidden when its list is empty, because that group gets no buttons.
        binding.tvAudioTitle.setVisibility(audioData.isEmpty() ? View.GONE : View.VISIBLE);
        binding.tvSubtitleTitle.setVisibility(subTitleData.isEmpty() ? View.GONE : View.VISIBLE);
        addTracks(binding.rgAudio, audioData, selectedAudioTrack, true);
        addTracks(binding.rgSubtitles, subTitleData, selectedSubtitle, false);
        binding.btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBackListener != null) {
                    // These are the positions at press time: the ones given to getInstance, or the
                    // last ones clicked.
                    callBackListener.onSuccess(new int[]{selectedAudioTrack, selectedSubtitle});
                }
                dismiss();
            }
        });
    }

    /**
     * With names ["English", "Urdu"] and selected 1, two buttons are added and "Urdu" is checked.
     * Clicking "English" then sets the field to 0.
     */
    private void addTracks(RadioGroup group, ArrayList<String> names, int selected, boolean isAudio) {
        for (int i = 0; i < names.size(); i++) {
            final int position = i;
            RadioButton radioButton = new RadioButton(requireContext());
            // RadioGroup.check works by view id, so each button needs a unique id to be checked.
            radioButton.setId(View.generateViewId());
            radioButton.setText(names.get(i));
            group.addView(radioButton);
            // The button is checked after it is added, since the group can only check its own
            // children. Checking it this way does not run the click listener, so the field keeps
            // the given value.
            if (i == selected) {
                group.check(radioButton.getId());
            }
            radioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener uses position, a copy taken on each pass, because the loop
                    // variable i keeps changing.
                    if (isAudio) {
                        selectedAudioTrack = position;
                    } else {
                        selectedSubtitle = position;
                    }
                }
            });
        }
    }
}
