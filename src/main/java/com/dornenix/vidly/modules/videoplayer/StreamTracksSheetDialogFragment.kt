/*
 * Shows one bottom sheet with two radio groups, one for audio track names and one for subtitle
 * track names. Each group starts on the position passed in the arguments. Tapping a button only
 * updates audioPosition or subtitlePosition, through the lambda given to addTracks. Done sends
 * both positions together and closes the sheet, so several taps before Done count only as the last
 * one in each group.
 */
package com.dornenix.vidly.modules.videoplayer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.databinding.DataBindingUtil
import com.dornenix.vidly.R
import com.dornenix.vidly.databinding.DialogFragmentTracksSheetDialogBinding
import com.dornenix.vidly.webservices.helpers.ICallBackListener
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * The audio and subtitle tracks, from the arguments "audio-data"/"audio-position" and
 * "subtitle-data"/"subtitle-position". Done hands the chosen positions to the callback as an
 * IntArray [audio, subtitle] and closes the sheet.
 */
class StreamTracksSheetDialogFragment : BottomSheetDialogFragment() {
    lateinit var binding: DialogFragmentTracksSheetDialogBinding
    private var callbackListener: ICallBackListener<Any>? = null
    /**
     * Starts as the passed position, so a group nobody touches reports the same value back.
     */
    private var audioPosition = 0
    private var subtitlePosition = 0

    fun setCallbackListener(callbackListener: ICallBackListener<Any>?) {
        this.callbackListener = callbackListener
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_fragment_tracks_sheet_dialog, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val arguments = requireArguments()
        // getInt gives 0 for a missing key, so the first track is checked by default.
        audioPosition = arguments.getInt("audio-position")
        subtitlePosition = arguments.getInt("subtitle-position")
        val audioData = arguments.getStringArrayList("audio-data") ?: ArrayList()
        val subtitleData = arguments.getStringArrayList("subtitle-data") ?: ArrayList()
        // An empty or missing list hides its heading; its group gets no buttons and its position
        // is still reported unchanged.
        binding.tvAudioTitle.visibility = if (audioData.isEmpty()) View.GONE else View.VISIBLE
        binding.tvSubtitleTitle.visibility = if (subtitleData.isEmpty()) View.GONE else View.VISIBLE
        addTracks(binding.rgAudio, audioData, audioPosition) { audioPosition = it }
        addTracks(binding.rgSubtitles, subtitleData, subtitlePosition) { subtitlePosition = it }
        binding.btnDone.setOnClickListener {
            callbackListener?.onSuccess(intArrayOf(audioPosition, subtitlePosition))
            dismiss()
        }
    }

    /**
     * Adds one button per name, with the index as the track position: names ["English", "French"]
     * with selected 1 check "French", and tapping "English" calls onSelected(0). If selected is
     * outside the list, no button is checked, yet the caller's position keeps that value.
     */
    private fun addTracks(group: RadioGroup, names: List<String>, selected: Int, onSelected: (Int) -> Unit) {
        names.forEachIndexed { index, name ->
            val radioButton = RadioButton(requireContext())
            radioButton.id = View.generateViewId()
            radioButton.text = name
            // The button is added before check so the group can find it by its id.
            group.addView(radioButton)
            if (index == selected) {
                group.check(radioButton.id)
            }
            radioButton.setOnClickListener { onSelected(index) }
        }
    }

    companion object {
        const val TAG = "StreamTracksSheetDialogFragment"
    }
}
