/*
 * Supplies the row presenter for every row: one ListRowPresenter, configured once in init, is
 * returned for CardListRow and for any other item alike.
 */
package com.dornenix.vidly.tv.presenters

import androidx.leanback.widget.FocusHighlight
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.PresenterSelector

class RowPresenterSelector : PresenterSelector() {
    private val customListRowPresenter: ListRowPresenter
    private val mShadowEnabledRowPresenter: ListRowPresenter
    private val mShadowDisabledRowPresenter: ListRowPresenter

    init {
        // Presenter built with the large focus zoom and no dimming on focus. The default select
        // effect and shadow are turned off.
        customListRowPresenter = object : ListRowPresenter(FocusHighlight.ZOOM_FACTOR_LARGE, false) {
            override fun isUsingDefaultListSelectEffect(): Boolean {
                return false
            }

            override fun isUsingDefaultShadow(): Boolean {
                return false
            }

        }
        customListRowPresenter.shadowEnabled = false
        // All three fields refer to this single instance, so settings made below through the other
        // names apply to it too.
        mShadowEnabledRowPresenter = customListRowPresenter

        mShadowDisabledRowPresenter = mShadowEnabledRowPresenter
        mShadowDisabledRowPresenter.setNumRows(1)
        // This replaces the false set above, so the shared presenter ends with shadows enabled and
        // a single row.
        mShadowDisabledRowPresenter.shadowEnabled = true

    }

    override fun getPresenter(item: Any): Presenter {
        return when (item) {
            is  CardListRow -> mShadowDisabledRowPresenter
            else -> mShadowDisabledRowPresenter

        }
    }
}
