/*
 * Shows one bottom sheet: a title and a radio group of track names from the arguments. The
 * currently playing track's button starts checked. Tapping any button sends its index to the
 * listener set through setCallbackListener and closes the sheet at once; no confirm step.
 */
package com.dornenix.vidly.modules.videoplayer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.databinding.DataBindingUtil
import com.dornenix.vidly.R
import com.dornenix.vidly.databinding.FragmentDubbingSheetDialogBinding
import com.dornenix.vidly.webservices.helpers.ICallBackListener
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * One list of tracks: the arguments "title", "data" (the track names) and "position" (the one
 * playing). Picking a track hands its position (Int) to the callback and closes the sheet.
 */
class StreamTracksSheetFragment : BottomSheetDialogFragment() {
    lateinit var binding: FragmentDubbingSheetDialogBinding
    private var callbackListener: ICallBackListener<Any>? = null

    fun setCallbackListener(callbackListener: ICallBackListener<Any>?) {
        this.callbackListener = callbackListener
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_dubbing_sheet_dialog, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val arguments = requireArguments()
        // A missing title leaves the heading empty.
        binding.tvTitle.text = arguments.getString("title")
        val data = arguments.getStringArrayList("data") ?: ArrayList()
        // A missing "position" gives 0, so the first track is checked.
        val position = arguments.getInt("position")
        data.forEachIndexed { index, name ->
            val radioButton = RadioButton(requireContext())
            radioButton.id = View.generateViewId()
            radioButton.text = name
            binding.rgTracks.addView(radioButton)
            // A position past the end of the list leaves every button unchecked.
            if (index == position) {
                binding.rgTracks.check(radioButton.id)
            }
            radioButton.setOnClickListener {
                // Sent as an Int typed Any; tapping the already checked track still sends its
                // index.
                callbackListener?.onSuccess(index)
                dismiss()
            }
        }
    }
}
