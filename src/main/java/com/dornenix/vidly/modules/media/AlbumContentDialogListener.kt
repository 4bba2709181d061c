/*
 * Dialog callbacks for a content detail screen: the positive button removes that fragment, and the
 * negative button changes nothing.
 */
package com.dornenix.vidly.modules.media

import com.dornenix.vidly.utils.views.dialog.GeneralDialogListener

class AlbumContentDialogListener internal constructor(private val contentDetailFragment: ContentDetailFragment) :
    GeneralDialogListener {

    override fun onPositiveButtonPressed() {
        contentDetailFragment.removeFragment()
    }

    override fun onNegativeButtonPressed() {
    }
}
