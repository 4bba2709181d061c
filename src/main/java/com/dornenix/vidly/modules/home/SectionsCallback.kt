/*
 * Handles the result of a sections request for the home fragment. When the response code is "00",
 * it replaces the fragment's section list, shows the refresh layout, hides the error text,
 * re-renders the sections and fades the root view in. Any other code shows the server message, or
 * a no-content string, and hides the list. Server errors 500 and 502 show an internet alert whose
 * action repeats the same request with the stored arguments.
 */
package com.dornenix.vidly.modules.home

import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import com.dornenix.vidly.R
import com.dornenix.vidly.models.ErrorDto
import com.dornenix.vidly.models.SectionsApiResponseDto
import com.dornenix.vidly.utils.views.AlertOP
import com.dornenix.vidly.webservices.helpers.ICallBackListener

/**
 * The request arguments are kept so that a retry repeats the same call.
 */
class SectionsCallback(
    private val isShowWaitDialog: Boolean,
    private val homeFragment: HomeFragmentLikeNetflix,
    private val catgoryId: String,
    private val categoryType: String,
    private val genreId: Int,
    private val subCatId: Int
) : ICallBackListener<Any> {

    override fun onSuccess(result: Any?) {
        if (isShowWaitDialog) homeFragment.dismissWaitDialog()
        val dto: SectionsApiResponseDto = result as SectionsApiResponseDto
        if (dto.respCode == "00") {
            // Clearing before addAll makes each successful response replace the shown sections
            // rather than append to them.
            if (homeFragment.sectionsList!!.size > 0) {
                homeFragment.sectionsList!!.clear()
            }
            if (homeFragment.binding!!.swipeRefreshLayout.visibility == View.GONE) homeFragment.binding!!.swipeRefreshLayout.visibility =
                View.VISIBLE
            homeFragment.binding!!.tvError.visibility = View.GONE
            homeFragment.sectionsList!!.addAll(dto.respData)
            homeFragment.renderSections()

            //visibility animation
            val fadeIn: Animation = AnimationUtils.loadAnimation(homeFragment.mContext, R.anim.fade_in)
            homeFragment.binding!!.root.startAnimation(fadeIn)
        } else {
            homeFragment.binding!!.tvError.visibility = View.VISIBLE
            if (dto.msg == "NO MORE CONTENT") {
                homeFragment.binding!!.tvError.setText(R.string.no_content)
            } else {
                homeFragment.binding!!.tvError.text = dto.msg
            }
            homeFragment.binding!!.swipeRefreshLayout.visibility = View.GONE
        }
    }

    override fun onFailure(errorDto: ErrorDto) {
        if (isShowWaitDialog) homeFragment.dismissWaitDialog()
        // Failures with any other server code only dismiss the wait dialog.
        when (errorDto.serverCode) {
            500, 502 -> {
                AlertOP.showInternetAlert(homeFragment.mContext) {
                    homeFragment.getSectionsFromServer(isShowWaitDialog, catgoryId, categoryType, genreId, subCatId)
                }
            }
        }
    }
}
