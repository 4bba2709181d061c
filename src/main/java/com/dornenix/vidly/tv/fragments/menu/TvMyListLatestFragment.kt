/*
 * Shows the signed-in user's list as a four-column Leanback grid and loads it in pages of 40 from
 * GetMyListContentApi. onCreate builds the grid presenter and adapter, and onViewCreated shows a
 * wait dialog and requests the first page. Each response appends cards and updates START_INDEX,
 * LIST_SIZE, isLoading and isLastPage. Selecting an item in the last grid row schedules the next
 * page from those fields. A click opens the listing screen or the details screen, and DPAD_LEFT in
 * the first column asks the callback from setNavigationMenuCallBack to open the navigation menu.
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
import com.dornenix.vidly.models.ContentByTypeResponseDo
import com.dornenix.vidly.models.ContentDataDto
import com.dornenix.vidly.models.ErrorDto
import com.dornenix.vidly.sharedprefs.ProfileSharedPref
import com.dornenix.vidly.tv.activities.ContentListingTvActivity
import com.dornenix.vidly.tv.activities.DetailsTvActivity
import com.dornenix.vidly.tv.interfaces.NavigationMenuCallback
import com.dornenix.vidly.tv.presenters.Card
import com.dornenix.vidly.tv.presenters.CardPresenterSelector
import com.dornenix.vidly.utils.dialogs.TvWaitDialog
import com.dornenix.vidly.utils.views.AlertOP
import com.dornenix.vidly.webservices.apis.mylist.GetMyListContentApi
import com.dornenix.vidly.webservices.helpers.ICallBackListener
import kotlin.math.ceil

class TvMyListLatestFragment : VerticalGridSupportFragment() {
    private var mAdapter: ArrayObjectAdapter? = null
    private var mContext: Context? = null
    private var waitDialog: TvWaitDialog? = null
    /**
     * Stays null until setNavigationMenuCallBack is called; while null, every menu toggle in this
     * class is skipped.
     */
    var mCallBack: NavigationMenuCallback? = null
        private set
    private val TAG = TvMyListLatestFragment::class.java.simpleName

    private val FETCH_SIZE = 40
    private val COLUMNS = 4
    private val ZOOM_FACTOR = FocusHighlight.ZOOM_FACTOR_MEDIUM

    /**
     * Set before a page request is scheduled and cleared when it ends, so repeated selections in
     * the last row start no second request.
     */
    private var isLoading = false
    private var isLastPage = false
    /**
     * Offset of the next page. It stays 0 until a full page of 40 arrives, so a short first page
     * never triggers paging. After two full pages it is 80.
     */
    private var START_INDEX = 0
    private var LIST_SIZE = 0
    private var TOTAL_CONTENT = 0

    private var itemSelected: ((result: Any?) -> Unit)? = null
    /**
     * Insertion point in mAdapter, moved past each page so later pages follow earlier ones.
     */
    private var indexToAdd = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setupRowAdapter dereferences mContext with !!, so it must be assigned before that call.
        mContext = activity
        if(waitDialog == null)
            waitDialog = TvWaitDialog(activity)

        title = getString(R.string.mylist)

        setupRowAdapter()
        initListener()
    }

    private fun initListener() {
        onItemViewClickedListener = OnItemViewClickedListener { viewHolder, item, rowViewHolder, row ->
            val contentDataDto = (item as Card).data as ContentDataDto
            val bundle = arrayListOf<Any?>()
            // Entries are added by position, so the order of these adds fixes what each index of
            // the passed list holds.
            if (contentDataDto.contentType == "ALBUM" || contentDataDto.contentType == "SEASON") {
                bundle.add(contentDataDto.albumId)
                bundle.add(true)
                bundle.add(contentDataDto.contentId)
                // An ALBUM uses the album's horizontal thumbnail and a SEASON uses the content's
                // own.
                val imgUrl = if (contentDataDto.contentType == "ALBUM") {
                    contentDataDto.albumThumbnailList.horizontal as String
                } else {
                    contentDataDto.contentThumbnailList.horizontal as String
                }
                bundle.add(imgUrl)

                handleListingScreen(bundle)
            } else {
                bundle.add(contentDataDto.contentId)
                bundle.add(contentDataDto.contentThumbnailList.horizontal as String)
                gotoDetailScreen(bundle)
            }
        }
        setOnItemViewSelectedListener(OnItemViewSelectedListener { itemViewHolder, item, rowViewHolder, row ->
            val sizeOfItems = mAdapter?.size() ?: 0
            // An item that is not in the adapter gives -1. Integer division then puts it in row 0,
            // as it does a null adapter.
            val lastPosition = mAdapter?.indexOf(item) ?: 0

            // The number of grid rows: 40 items over 4 columns gives 10,
            // and 41 items gives 11.
            val rowCount:Int = ceil(sizeOfItems.toDouble() / COLUMNS).toInt()
            // With 40 items, position 37 is in row 9 of 10, so the next check sees the last row.
            val currentRow: Int = lastPosition / COLUMNS

            checkIfCallContentApi(rowCount, currentRow)

            item?.let {
                itemSelected?.invoke(it)

                // The listener is set again on each selection, so it holds the position of the
                // item selected last.
                itemViewHolder?.view?.setOnKeyListener { v, keyCode, event ->
                    handleRowKey(lastPosition, v, keyCode, event)
                }
            }
        })
    }

    // Opens the navigation menu when DPAD_LEFT is pressed on an item in the first column.
    private fun handleRowKey(index: Int, v: View?, keyCode: Int, event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_DOWN) {
            when (keyCode) {
                KeyEvent.KEYCODE_DPAD_LEFT -> {
                    // Positions 0, 4, 8 and so on are in the first column.
                    if ((index % COLUMNS) == 0) {
                        mCallBack?.navMenuToggle(true)
                    }
                }
            }
        }
        // Returning false leaves the key to the grid, so the left move still happens.
        return false
    }

    // Loads the next page once the selection reaches the last row.
    private fun checkIfCallContentApi(rows: Int, position: Int) {
        // A START_INDEX above 0 means at least one full page has arrived, so more content may
        // exist.
        if (rows == position + 1 && !isLastPage && !isLoading && START_INDEX > 0) {
            isLoading = true
            // isLoading is already true during the one-second delay, so only this posted call
            // fetches the page.
            Handler(Looper.getMainLooper()).postDelayed({
                myListContentApi()
            }, 1000)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showWaitDialog()
        myListContentApi()
        // Asks for position 0 before any card exists.
        setFirstItemSelected()
    }

    fun setNavigationMenuCallBack(callback: NavigationMenuCallback) {
        this@TvMyListLatestFragment.mCallBack = callback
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
        // waitDialog is created in onCreate, so this needs onCreate to have run.
        waitDialog!!.showWaitDialog()
    }

    fun dismissWaitDialog() {
        // Any exception while dismissing is caught and ignored, so it does not reach the response
        // callbacks.
        try {
            if (waitDialog!!.isStillActive)
                waitDialog!!.dismissWaitDialog()
        } catch (e: Exception) {
        }
    }

    private fun handleListingScreen(bundle: ArrayList<Any?>) {
        val extras = Bundle()
        // The list goes in as a Serializable under "extras", inside a Bundle put under
        // "bundleExtra". Both screens receive the same layout.
        extras.putSerializable("extras", bundle)

        val detailsIntent = Intent(activity, ContentListingTvActivity::class.java)
        detailsIntent.putExtra("bundleExtra", extras)

        mContext!!.startActivity(detailsIntent)
    }

    private fun gotoDetailScreen(bundle: ArrayList<Any?>) {
        val extras = Bundle()
        extras.putSerializable("extras", bundle)

        val detailsIntent = Intent(activity, DetailsTvActivity::class.java)
        detailsIntent.putExtra("bundleExtra", extras)

        mContext!!.startActivity(detailsIntent)
    }

    private fun myListContentApi() {
        val userDto = ProfileSharedPref.getUserData()
        // With no stored user or user id, no request is sent and only the wait dialog is closed.
        if (userDto != null && userDto.userId != null)
            GetMyListContentApi(mContext).getMyListContent(userDto.userId, START_INDEX, FETCH_SIZE, object : ICallBackListener<Any?> {
                override fun onSuccess(result: Any?) {
                    dismissWaitDialog()
                    // A reply after the user left the screen has nowhere to be shown.
                    if (!isAlive(this@TvMyListLatestFragment)) return
                    val contentByTypeResponseDo = result as ContentByTypeResponseDo
                    if (contentByTypeResponseDo.isSuccess && contentByTypeResponseDo.respData.isNotEmpty()) {
                        val contentList = contentByTypeResponseDo.respData
                        // Holds the size of the latest page only, not a running total.
                        TOTAL_CONTENT = contentList.size
                        createNewRow(contentList)

                        LIST_SIZE += contentList.size

                        // A full page means more may exist. A page of 25 ends paging with
                        // LIST_SIZE increased by 25.
                        if (contentList.size == FETCH_SIZE) {
                            START_INDEX = LIST_SIZE
                            isLoading = false
                        }
                        else {
                            isLastPage = true
                            isLoading = false
                        }

                    } else {
                        // An unsuccessful or empty response ends paging. The menu toggle and the
                        // server message happen only when START_INDEX is 0.
                        isLastPage = true
                        isLoading = false
                        // A page past the end of the cards shown only ends paging.
                        if (START_INDEX > 0) return
                        mCallBack?.navMenuToggle(true)
                        Toast.makeText(
                            requireContext(),
                            contentByTypeResponseDo.msg,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }

                override fun onFailure(response: ErrorDto) {
                    dismissWaitDialog()
                    // The load has ended, so the last row can ask for the page again.
                    isLoading = false
                    // Only codes 500 and 502 offer a retry. Any other failure ends without a
                    // message, and the last row can request the page again.
                    when (response.serverCode) {
                        500, 502 -> {
                            AlertOP.showInternetAlert(mContext) {
                                // Retry
                                isLoading = true
                                myListContentApi()
                            }
                        }
                    }
                }
            })
        else
            dismissWaitDialog()
    }

    private fun createNewRow(contentList: ArrayList<ContentDataDto>) {
        // Opens the menu and shows a short message instead of adding an empty page.
        if (contentList.isEmpty()) {
            mCallBack?.navMenuToggle(true)
            Toast.makeText(requireContext(), "No Content", Toast.LENGTH_SHORT).show()
        }
        else {
            val listRowAdapter = ArrayList<Any>()
            for (content in contentList) {
                listRowAdapter.add(Card(content, ""))
            }
            mAdapter?.let {
                // Inserts the page's cards at indexToAdd and moves indexToAdd past them. A null
                // adapter leaves the index where it was.
                it.addAll(indexToAdd, listRowAdapter)
                indexToAdd += listRowAdapter.size
            }
        }
    }
}
