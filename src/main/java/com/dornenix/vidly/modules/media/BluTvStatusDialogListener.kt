/*
 * Confirming the dialog goes back from the content detail screen and closes its player; declining
 * does nothing.
 */
package com.dornenix.vidly.modules.media

import com.dornenix.vidly.utils.views.dialog.GeneralDialogListener

class BluTvStatusDialogListener(private val contentDetailFragment: ContentDetailFragment) :
    GeneralDialogListener {

    override fun onPositiveButtonPressed() {
        contentDetailFragment.requireActivity().onBackPressed()
        // Runs only after the back navigation, and is skipped when fragment is null.
        contentDetailFragment.fragment?.closePlayer()
    }

    override fun onNegativeButtonPressed() {
    }
}
