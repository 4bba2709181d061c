/*
 * Loads the user's watch-later items page by page from the keep-watching API and shows them in a
 * four-column Leanback grid. onViewCreated requests the first page at offset 0. Each successful
 * page is appended through createNewRow and advances LIST_SIZE and START_INDEX. When the selected
 * card sits in the last row, checkIfCallContentApi schedules the next page after one second, gated
 * by isLoading, isLastPage and a non-zero START_INDEX. Each request shows the wait dialog, and
 * both the success and failure paths dismiss it. Clicks open a listing screen for albums and
 * seasons, or a details screen for anything else.
 */
package com.dornenix.vidly.tv.fragments.menu

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.Toast

import androidx.leanback.app.VerticalGridSupportFragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.FocusHighlight
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.OnItemViewSelectedListener
import androidx.leanback.widget.VerticalGridPresenter

import com.dornenix.vidly.R
import com.dornenix.vidly.isAlive
import com.dornenix.vidly.models.Constants
import com.dornenix.vidly.models.ContentResponseDto
import com.dornenix.vidly.models.ErrorDto
import com.dornenix.vidly.models.KeepWatchingResponseDto
import com.dornenix.vidly.sharedprefs.ProfileSharedPref
import com.dornenix.vidly.tv.activities.ContentListingTvActivity
import com.dornenix.vidly.tv.activities.DetailsTvActivity
import com.dornenix.vidly.tv.interfaces.NavigationMenuCallback
import com.dornenix.vidly.tv.presenters.Card
import com.dornenix.vidly.tv.presenters.CardPresenterSelector
import com.dornenix.vidly.utils.DeviceIdentity
import com.dornenix.vidly.utils.dialogs.TvWaitDialog
import com.dornenix.vidly.utils.views.AlertOP
import com.dornenix.vidly.webservices.apis.home.GetKeepListeningApi
import com.dornenix.vidly.webservices.helpers.ICallBackListener

import java.util.ArrayList
import kotlin.math.ceil

class TvWatchLaterLatestFragment : VerticalGridSupportFragment() {

    private var mAdapter: ArrayObjectAdapter? = null
    private val TAG = TvWatchLaterLatestFragment::class.java.simpleName
    private var mContext: Context? = null
    /**
     * Page size. A page of exactly this many items means more may follow, and a shorter one ends
     * paging.
     */
    private val FETCH_SIZE = 40
    /**
     * Running total of items received so far, copied into START_INDEX after each full page.
     */
    private var LIST_SIZE = 0
    /**
     * Set when the next page is scheduled and cleared on every response, so selections made while
     * the request is waiting do not schedule another one.
     */
    private var isLoading = false
    /**
     * Set after a short page or an unsuccessful response, and never cleared, which stops further
     * paging.
     */
    private var isLastPage = false
    /**
     * Offset of the next request. It stays 0 until a full first page arrives, and
     * checkIfCallContentApi reads 0 as "first page not loaded".
     */
    private var START_INDEX = 0
    private var TOTAL_CONTENT = 0
    /**
     * Advanced by the number of cards added, so each new page is appended after the previous ones.
     */
    private var indexToAdd = 0
    private val COLUMNS = 4
    private val ZOOM_FACTOR = FocusHighlight.ZOOM_FACTOR_MEDIUM
    /**
     * Readable from outside but assigned only through setNavigationMenuCallBack.
     */
    var mCallBack: NavigationMenuCallback? = null
        private set
    private var itemSelected: ((Any?) -> Unit)? = null
    private var waitDialog: TvWaitDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mContext = activity
        // Created once per fragment instance. showWaitDialog relies on it being non-null.
        if (waitDialog == null)
            waitDialog = TvWaitDialog(activity)
        getString(R.string.watchlater).also { title = it }

        setupRowAdapter()
        initListener()
    }

    private fun initListener() {
        onItemViewClickedListener =
            OnItemViewClickedListener { itemViewHolder, item, rowViewHolder, row ->
                val card = (item as Card)
                val cardParent = card.data as ContentResponseDto
                // Items with null data ignore clicks. The cast above assumes every card holds a
                // ContentResponseDto.
                cardParent.data?.let { detail ->
                    val bundle = ArrayList<Any>()
                    // Albums and seasons send eight values in this order: albumId, true,
                    // contentId, the horizontal thumbnail, false, title, description and
                    // totalContent.
                    if (detail.contentType == "ALBUM" || detail.contentType == "SEASON") {
                        bundle.add(detail.albumId)
                        bundle.add(true)
                        bundle.add(detail.contentId)
                        detail.apply {
                            // Albums use the album thumbnail list, and seasons use the content
                            // thumbnail list.
                            if (contentType == "ALBUM")
                                bundle.add(albumThumbnailList.horizontal)
                            else
                                bundle.add(contentThumbnailList.horizontal)
                            bundle.add(false)
                            bundle.add(contentTitle)
                            bundle.add(description)
                            bundle.add(totalContent)
                        }
                        handleListingScreen(bundle)

                    } else {
                        bundle.add(detail.contentId)
                        bundle.add(detail.contentThumbnailList.horizontal)
                        gotoDetailScreen(bundle)
                    }
                }
            }

        setOnItemViewSelectedListener(OnItemViewSelectedListener { itemViewHolder, item, rowViewHolder, row ->
                val listSize = mAdapter?.size() ?: 0
                val index = mAdapter?.indexOf(item) ?: 0
                val totalRows = ceil(listSize.toDouble() / COLUMNS).toInt()
                // Example: 40 cards give totalRows = ceil(40/4) = 10, and index 25 gives rowNumber
                // = 25/4 = 6 (rows count from 0).
                val rowNumber = index / COLUMNS
                // Paging is checked on every selection, even before the null check on the item.
                checkIfCallContentApi(totalRows, rowNumber)
                if (item != null) {
                    itemSelected?.invoke(item)
                    // Left on the first column opens the navigation menu
                    itemViewHolder?.view?.setOnKeyListener { v, keyCode, event ->
                        if (event.action == KeyEvent.ACTION_DOWN) {
                            when (keyCode) {
                                KeyEvent.KEYCODE_DPAD_LEFT -> {
                                    if ((index % COLUMNS) == 0) mCallBack?.navMenuToggle(true)
                                }
                            }
                        }
                        return@setOnKeyListener false
                    }
                }
            })
    }

    private fun checkIfCallContentApi(totalRows: Int, rowNumber: Int) {
        // Example: after one full page, LIST_SIZE and START_INDEX are 40 and totalRows is 10.
        // Selecting index 36 to 39 gives rowNumber 9, so 10 == 9 + 1 and the next page is
        // scheduled.
        if ((totalRows == (rowNumber + 1)) && !isLastPage && !isLoading && (START_INDEX > 0)) {
            isLoading = true
            // isLoading is set before the delayed post, so further selections in the last row
            // during the second of waiting do not queue another call.
            Handler(Looper.getMainLooper()).postDelayed({
                getKeepWatchingApi()
            }, 1000)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The first page is requested with START_INDEX 0.
        getKeepWatchingApi()
        setFirstItemSelected()
    }

    fun setNavigationMenuCallBack(callback: NavigationMenuCallback) {
        mCallBack = callback
    }

    private fun setFirstItemSelected() {
        setSelectedPosition(0)
    }

    private fun setupRowAdapter() {
        val gridPresenter = VerticalGridPresenter(ZOOM_FACTOR)
        gridPresenter.numberOfColumns = COLUMNS
        setGridPresenter(gridPresenter)
        val cardPresenter = CardPresenterSelector(mContext!!, true)
        mAdapter = ArrayObjectAdapter(cardPresenter)
        adapter = mAdapter
    }

    fun showWaitDialog() {
        // Requires onCreate to have run, since the dialog is created there.
        waitDialog!!.showWaitDialog()
    }

    fun dismissWaitDialog() {
        // Any exception from dismissing the dialog is swallowed, so a failed dismiss never reaches
        // the API callbacks.
        try {
            waitDialog?.let {
                if (it.isStillActive)
                    it.dismissWaitDialog()
            }
        } catch (e: java.lang.Exception) {
        }
    }

    private fun handleListingScreen(bundle: ArrayList<Any>) {
        val extras = Bundle()
        extras.putSerializable("extras", bundle)
        mContext!!.startActivity(
            Intent(activity, ContentListingTvActivity::class.java).putExtra(
                "bundleExtra",
                extras
            )
        )
    }

    private fun gotoDetailScreen(bundle: ArrayList<Any>) {
        val extras = Bundle()
        extras.putSerializable("extras", bundle)
        mContext!!.startActivity(
            Intent(activity, DetailsTvActivity::class.java).putExtra(
                "bundleExtra",
                extras
            )
        )
    }

    private fun getKeepWatchingApi() {
        val profileData = ProfileSharedPref.getUserData()
        val callApi = GetKeepListeningApi(mContext)
        // Without stored profile data, the request is sent with user id "0".
        val userId: String = if (profileData != null) profileData.userId else "0"
        showWaitDialog()
        callApi.getKeepWatching(
            "all",
            Constants.COUNTRYID,
            DeviceIdentity.getDeviceID(mContext),
            FETCH_SIZE,
            1,
            START_INDEX,
            userId,
            object : ICallBackListener<Any> {
                override fun onSuccess(dataObj: Any?) {
                    dismissWaitDialog()
                    // A reply after the user left the screen has nowhere to be shown.
                    if (!isAlive(this@TvWatchLaterLatestFragment)) return
                    val data = dataObj as KeepWatchingResponseDto
                    if (data.isSuccess && data.respData != null) {
                        data.respData.dataList.also {
                            // Holds only the size of the latest page, not a running total.
                            TOTAL_CONTENT = it.size
                            createNewRow(it)
                            LIST_SIZE += it.size
                            // Example: a first page of 40 sets LIST_SIZE and START_INDEX to 40, so
                            // paging continues. A following page of 12 raises LIST_SIZE to 52 and
                            // sets isLastPage.
                            if (it.size == FETCH_SIZE) {
                                START_INDEX = LIST_SIZE
                                isLoading = false
                            } else {
                                isLastPage = true
                                isLoading = false
                            }
                        }
                    } else {
                        isLastPage = true
                        isLoading = false
                        // A page past the end of the cards shown only ends paging.
                        if (START_INDEX > 0) return
                        // Reached only when the first page fails: it opens the navigation menu and
                        // shows the server's message.
                        mCallBack?.navMenuToggle(true)
                        Toast.makeText(requireContext(), data.msg, Toast.LENGTH_SHORT).show()
                    }
                }

                override fun onFailure(errorDto: ErrorDto) {
                    dismissWaitDialog()
                    // The load has ended, so the last row can ask for the page again. Only 500 and
                    // 502 offer a retry. Other errors just close the dialog.
                    isLoading = false
                    when (errorDto.serverCode) {
                        500, 502 -> {
                            AlertOP.showInternetAlert(mContext) {
                                // The retry reuses the current START_INDEX, so it asks for the
                                // same page again.
                                getKeepWatchingApi()
                            }
                        }
                    }
                }
            })
    }

    private fun createNewRow(list: ArrayList<ContentResponseDto>) {
        // Any empty successful page, on any request, opens the navigation menu and shows "No
        // Content" instead of adding cards.
        if (list.isEmpty()) {
            mCallBack?.navMenuToggle(true)
            Toast.makeText(requireContext(), "No Content", Toast.LENGTH_SHORT).show()
        } else {
            val listRowAdapter: ArrayList<Card> = ArrayList()
            for (data in list)
                // Every card is typed "MOVIE". The click listener chooses the screen from the
                // item's contentType, not from this value.
                listRowAdapter.add(Card(data, "MOVIE"))
            mAdapter?.addAll(indexToAdd, listRowAdapter)
            indexToAdd += listRowAdapter.size
        }
    }
}
