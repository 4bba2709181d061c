/*
 * Presents a message with OK and Cancel choices as a leanback guided step and reports the pick as
 * true or false. newInstance stores the message in the arguments and the callback in a companion
 * field shared by every instance, so the latest call wins. onCreateGuidance reads the message back
 * as the description under the app name. A click calls back and then finishes the host activity.
 */
package com.dornenix.vidly.utils.views

import android.os.Bundle
import androidx.leanback.app.GuidedStepSupportFragment
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction
import com.dornenix.vidly.R

class TvDialogBox : GuidedStepSupportFragment() {
    private val ACTION_ID_POSITIVE: Int = 1
    private val ACTION_ID_NEGATIVE: Int = 2

    override fun onCreateGuidance(savedInstanceState: Bundle?): GuidanceStylist.Guidance {
        // A missing or null message shows an empty description.
        val message = arguments?.getString(ARG_MESSAGE) ?: ""
        return GuidanceStylist.Guidance(
            getString(R.string.app_name),
            message,
            "",
            null
        )
    }

    override fun onCreateActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {
        super.onCreateActions(actions, savedInstanceState)

        val positiveAction = GuidedAction.Builder()
            .id(ACTION_ID_POSITIVE.toLong())
            .title(getString(R.string.ok))
            .build()
        actions.add(positiveAction)

        val negativeAction = GuidedAction.Builder()
            .id(ACTION_ID_NEGATIVE.toLong())
            .title(getString(R.string.cancel))
            .build()
        actions.add(negativeAction)
    }

    override fun onGuidedActionClicked(action: GuidedAction) {
        // Any id other than the positive one, the Cancel action included, reports false.
        if (ACTION_ID_POSITIVE.toLong() == action.id) {
            callBack?.invoke(true)
        } else {
            callBack?.invoke(false)
        }
        // This runs after the callback and closes the host whichever action was chosen.
        activity?.finish()
    }

    companion object {
        private var callBack: ((Boolean) -> Unit)? = null
        private const val ARG_MESSAGE = "message"
        fun newInstance(message: String?, callBack: ((Boolean) -> Unit)?): TvDialogBox {
            val dialogBox = TvDialogBox()
            val bundle = Bundle()
            bundle.putString(ARG_MESSAGE, message)
            TvDialogBox.callBack = callBack
            dialogBox.arguments = bundle
            return dialogBox
        }
    }
}
