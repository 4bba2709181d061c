/*
 * Confirming this dialog removes the content detail fragment that owns the listener; the negative
 * button does nothing.
 */
package com.dornenix.vidly.modules.media

import com.dornenix.vidly.utils.views.dialog.GeneralDialogListener

class StreamLinkDialogListener(private val contentDetailFragment: ContentDetailFragment) :
    GeneralDialogListener {

    override fun onPositiveButtonPressed() {
        contentDetailFragment.removeFragment()
    }

    override fun onNegativeButtonPressed() {
    }
}
