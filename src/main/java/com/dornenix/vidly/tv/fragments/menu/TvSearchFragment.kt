/*
 * Sends the trimmed text of the field to the search service. When the reply has top matches, a
 * fresh result grid is swapped into the results frame; an empty or failed reply shows the empty
 * message instead. A wait dialog covers each request and is closed on both paths before anything
 * else happens. The Search button and the keyboard's search, done or Enter action all lead to the
 * same search. D-pad left at the start of the text opens the side menu through the host's
 * callback.
 */
package com.dornenix.vidly.tv.fragments.menu

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.dornenix.vidly.R
import com.dornenix.vidly.databinding.TvSearchFragmentBinding
import com.dornenix.vidly.getTrimmedText
import com.dornenix.vidly.hide
import com.dornenix.vidly.models.Constants
import com.dornenix.vidly.models.ErrorDto
import com.dornenix.vidly.models.search.SearchResponse
import com.dornenix.vidly.show
import com.dornenix.vidly.tv.interfaces.NavigationMenuCallback
import com.dornenix.vidly.utils.dialogs.TvWaitDialog
import com.dornenix.vidly.webservices.apis.search.SearchContentApi
import com.dornenix.vidly.webservices.helpers.ICallBackListener

/**
 * TV search: a text field and a Search button; the "top" matches of the search reply are shown in
 * a grid (TvTopSearchedContentFragment) below the field.
 */
class TvSearchFragment : Fragment() {

    lateinit var binding: TvSearchFragmentBinding
    /**
     * Set by the host and handed on to each result grid.
     */
    private var mCallBack: NavigationMenuCallback? = null
    private var waitDialog: TvWaitDialog? = null

    fun setNavigationMenuCallBack(callback: NavigationMenuCallback) {
        mCallBack = callback
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.tv_search_fragment, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The dialog is built once per fragment, so a recreated view reuses the same one.
        if (waitDialog == null) {
            waitDialog = TvWaitDialog(activity)
        }
        listeners()
    }

    private fun listeners() {
        // A hardware Enter counts only on key-down; its key-up falls through as unhandled, so one
        // press searches once.
        binding.etSearch.setOnEditorActionListener { _, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE ||
                (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN)
            ) {
                search()
                return@setOnEditorActionListener true
            }
            false
        }

        // D-pad left at the start of the text opens the side menu.
        binding.etSearch.setOnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_LEFT &&
                binding.etSearch.selectionStart == 0
            ) {
                // The cursor must be at position 0, which is also the case in an empty field;
                // anywhere else, left moves the cursor as usual.
                mCallBack?.navMenuToggle(true)
                return@setOnKeyListener true
            }
            false
        }

        binding.btnSearch.setOnClickListener {
            search()
        }
    }

    private fun search() {
        val keyword = binding.etSearch.getTrimmedText()
        // Nothing is sent for an empty field.
        if (keyword.isEmpty()) return

        // The dialog stays up until one of the two callbacks below closes it.
        waitDialog?.showWaitDialog()
        SearchContentApi(context).searchContent(
            keyword,
            Constants.COUNTRYID,
            object : ICallBackListener<Any> {
                override fun onSuccess(dto: Any?) {
                    // The dialog is closed before the view check, so it does not stay up after the
                    // screen is gone.
                    dismissWaitDialog()
                    // A reply after the view is gone has nowhere to be shown.
                    if (view == null) return
                    val response = dto as SearchResponse?
                    if (response?.respData?.top.isNullOrEmpty()) {
                        showNoResults()
                    } else {
                        // response is non-null here, because the empty check above was false.
                        showResults(response!!)
                    }
                }

                override fun onFailure(errorDto: ErrorDto) {
                    dismissWaitDialog()
                    // As on success, a failure that arrives after the view is gone changes
                    // nothing.
                    if (view == null) return
                    showNoResults()
                }
            })
    }

    private fun showResults(response: SearchResponse) {
        binding.tvEmptyMessage.hide()
        binding.flSearchResults.show()
        // Each search builds a new grid from its own reply.
        val resultsFragment = TvTopSearchedContentFragment.newInstance(response)
        // The grid gets the same menu callback as this screen.
        resultsFragment.setNavigationMenuCallBack(mCallBack)
        // Up from the first row of the grid goes back to the text field.
        resultsFragment.setTopMenuCallBack {
            binding.etSearch.requestFocus()
        }
        // replace drops any earlier grid. commitAllowingStateLoss lets a reply that arrives after
        // the state is saved still commit instead of throwing.
        childFragmentManager.beginTransaction()
            .replace(binding.flSearchResults.id, resultsFragment)
            .commitAllowingStateLoss()
    }

    private fun showNoResults() {
        binding.flSearchResults.hide()
        binding.tvEmptyMessage.show()
    }

    private fun dismissWaitDialog() {
        // Dismissing can fail once the activity is gone; a late reply must not crash the screen.
        try {
            // isStillActive skips a dialog that is no longer shown.
            if (waitDialog!!.isStillActive) {
                waitDialog!!.dismissWaitDialog()
            }
        } catch (e: Exception) {
        }
    }
}
