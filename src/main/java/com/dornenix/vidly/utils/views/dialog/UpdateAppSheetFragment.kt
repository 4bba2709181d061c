/*
 * A bottom sheet that asks the user to update the app and cannot be cancelled. After the view is
 * inflated, onViewCreated keeps the sheet fully expanded and locked, then initGui wires two
 * actions. "Not now" bumps a counter stored in ProfileSharedPref and dismisses the sheet. "Update
 * now" opens the app's store listing. Because the counter persists across showings, the "not now"
 * option eventually disappears and updating becomes the only choice.
 */
package com.dornenix.vidly.utils.views.dialog

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.dornenix.vidly.R
import com.dornenix.vidly.databinding.LayoutUpdateSheetBinding
import com.dornenix.vidly.sharedprefs.ProfileSharedPref
import com.dornenix.vidly.utils.dialogs.WaitDialog

class UpdateAppSheetFragment : BottomSheetDialogFragment() {

    companion object {
        private val TAG = UpdateAppSheetFragment::class.java.simpleName
        @JvmStatic
        fun newInstance(listener: SubscriptionDialogListener?): UpdateAppSheetFragment {
            val fragment = UpdateAppSheetFragment()
            fragment.mListener = listener
            return fragment
        }
    }

    private var waitDialog: WaitDialog? = null

    private var mContext: Context? = null
    lateinit var binding: LayoutUpdateSheetBinding

    private var mListener: SubscriptionDialogListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.layout_update_sheet, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (waitDialog != null) {
            waitDialog = WaitDialog(mContext)
        }
        // mContext is assigned from the host activity here, and updateApp later reads the package
        // name from it.
        mContext = activity

        // This listener runs on every layout pass, not just once, so the sheet is forced back to
        // expanded each time. A peek height of 0 and disabled dragging mean it cannot be collapsed
        // by dragging.
        view.viewTreeObserver.addOnGlobalLayoutListener {
            val dialog = dialog as BottomSheetDialog?
            val bottomSheet =
                dialog!!.findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
            val behavior = BottomSheetBehavior.from(bottomSheet)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.peekHeight = 0
            behavior.isDraggable = false
        }
        initGui()
        // Together with the locked behaviour above, this stops back presses and outside taps from
        // closing the sheet, so the two buttons are the only way out.
        this.isCancelable = false

    }

    /**
     * Each postponement is counted before dismissing, and this is the count initGui checks: once
     * it is above 3, the next showing hides "not now".
     */
    private fun dismissSheet() {
        ProfileSharedPref.incrementUpdateCounter()
        dismiss()
    }


    fun initGui() {
        // The "not now" option is hidden once the user has postponed the update more than three times
        if (ProfileSharedPref.getUpdateCounter() > 3)
            binding.tvNo.visibility = View.GONE

        binding.tvNo.setOnClickListener {
            dismissSheet()
        }

        binding.btnUpdateNow.setOnClickListener {
            updateApp()
        }

    }

    /**
     * Tries the market: URI first. If no installed app handles it, the ActivityNotFoundException
     * triggers a fallback to the web store URL for the same package. The fallback call is not
     * wrapped in its own catch.
     */
    private fun updateApp() {
        val packageName = mContext?.packageName
        try {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=$packageName")
                )
            )
        } catch (anfe: ActivityNotFoundException) {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
                )
            )
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
    }

}
