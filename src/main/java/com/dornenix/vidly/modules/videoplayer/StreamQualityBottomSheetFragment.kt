/*
 * Shows a bottom sheet with one radio button for each adaptive stream link of the content passed
 * in the arguments. The buttons are built in onViewCreated. A tap hands that link to the listener
 * set through setCallbackListener, then closes the sheet. The listener is kept only in a field,
 * not in the arguments, so a recreated sheet starts without one.
 */
package com.dornenix.vidly.modules.videoplayer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.databinding.DataBindingUtil
import com.dornenix.vidly.R
import com.dornenix.vidly.databinding.FragmentQualityBottomSheetDialogBinding
import com.dornenix.vidly.models.ContentDataDto
import com.dornenix.vidly.webservices.helpers.ICallBackListener
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Lists the renditions of the item in the "data" argument (a ContentDataDto); picking one hands its
 * AdaptiveStreamLinkDto to the callback and closes the sheet.
 */
class StreamQualityBottomSheetFragment : BottomSheetDialogFragment() {
    lateinit var binding: FragmentQualityBottomSheetDialogBinding
    private var callbackListener: ICallBackListener<Any>? = null

    fun setCallbackListener(callbackListener: ICallBackListener<Any>?) {
        this.callbackListener = callbackListener
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_quality_bottom_sheet_dialog, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val data = requireArguments().getParcelable<ContentDataDto>("data")
        // A missing "data" argument or a null link list gives an empty list, so the sheet shows no
        // buttons.
        val links = data?.adaptiveStreamLinks ?: ArrayList()
        for (link in links) {
            val radioButton = RadioButton(requireContext())
            // Each button gets its own id so the RadioGroup can tell them apart; no button starts
            // checked.
            radioButton.id = View.generateViewId()
            radioButton.text = link.quality
            radioButton.setOnClickListener {
                // The link is handed over typed as Any, so the listener must cast it; with no
                // listener the tap only closes the sheet.
                callbackListener?.onSuccess(link)
                dismiss()
            }
            binding.rgQualities.addView(radioButton)
        }
    }
}
