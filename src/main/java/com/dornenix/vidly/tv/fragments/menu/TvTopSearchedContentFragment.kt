/*
 * Shows a fixed set of top search results in a four-column Leanback grid and opens a listing or
 * details screen when a card is clicked. The factory stores the SearchResponse as JSON in the
 * arguments. onCreate builds the presenter and the adapter, then onViewCreated parses that JSON
 * back, fills the adapter once and selects position 0. Each selected card gets a key listener that
 * calls host callbacks on D-pad left from the first column and on D-pad up from the first row.
 * Both callbacks are nullable and are skipped if the host never sets them.
 */
package com.dornenix.vidly.tv.fragments.menu

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View

import androidx.leanback.app.VerticalGridSupportFragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.FocusHighlight
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.OnItemViewSelectedListener
import androidx.leanback.widget.VerticalGridPresenter
import androidx.leanback.widget.VerticalGridView

import com.google.gson.Gson
import com.dornenix.vidly.models.search.SearchResponse
import com.dornenix.vidly.tv.activities.ContentListingTvActivity
import com.dornenix.vidly.tv.activities.DetailsTvActivity
import com.dornenix.vidly.tv.interfaces.NavigationMenuCallback
import com.dornenix.vidly.tv.presenters.Card
import com.dornenix.vidly.tv.presenters.CardPresenterSelector

import java.util.ArrayList
import kotlin.math.ceil

class TvTopSearchedContentFragment : VerticalGridSupportFragment() {

    /**
     * The grid's only adapter, created in setupRowAdapter and filled by createNewRow.
     */
    private var mAdapter: ArrayObjectAdapter? = null
    private var mContext: Context? = null
    /**
     * Insertion position for addAll. It goes up by one per call, not by the card count, so the
     * single call from onViewCreated inserts at 0 and leaves it at 1.
     */
    private var indexToAdd = 0
    private val TAG = TvTopSearchedContentFragment::class.java.simpleName
    private val COLUMNS = 4
    private val ZOOM_FACTOR = FocusHighlight.ZOOM_FACTOR_MEDIUM
    private var response: SearchResponse? = null
    private var mCallBack: NavigationMenuCallback? = null
    /**
     * Set through setTopMenuCallBack and invoked on D-pad up from the first row.
     */
    private var mCallBackTopClickListener: (() -> Unit)? = null
    private var itemSelected: ((Any?) -> Unit)? = null

    companion object {

        /**
         * Gson writes the response under the "data" key, which onViewCreated reads back, so the
         * content survives fragment recreation through the arguments.
         */
        fun newInstance(data: SearchResponse): TvTopSearchedContentFragment {
            val fragment = TvTopSearchedContentFragment()
            val args = Bundle()
            args.putString("data", Gson().toJson(data))
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setupRowAdapter dereferences mContext with !!, so it must be captured before that call.
        mContext = activity
        title = null
        setupRowAdapter()
        initListener()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val data = arguments?.getString("data")
        // If there are no arguments, data is null, Gson returns null, and no cards are added.
        response = Gson().fromJson(data, SearchResponse::class.java)

        response?.respData?.top?.let {
            createNewRow(it)
        }
        setFirstItemSelected()
    }

    private fun initListener() {
        onItemViewClickedListener =
            OnItemViewClickedListener { itemViewHolder, item, rowViewHolder, row ->
                val card = (item as Card)
                // A card whose data is null is ignored on click.
                val cardParent = card.data as SearchResponse.Top?
                cardParent?.let { detail ->
                    val bundle = ArrayList<Any>()
                    // Albums and seasons send four values in this order: id, true, 0L and thumb.
                    // Every other type sends only id and thumb.
                    if (card.type == "ALBUM" || card.type == "SEASON") {
                        bundle.add(detail.id)
                        bundle.add(true)
                        bundle.add(0L)
                        bundle.add(detail.thumb)
                        handleListingScreen(bundle)
                    } else {
                        bundle.add(detail.id)
                        // The cast requires a non-null thumb, and a null one throws here.
                        bundle.add(detail.thumb as String)
                        gotoDetailScreen(bundle)
                    }
                }
            }

        setOnItemViewSelectedListener(OnItemViewSelectedListener { itemViewHolder, item, rowViewHolder, row ->
                val listSize = mAdapter?.size() ?: 0
                // The position is recomputed on every selection, so the checks below always use
                // the card's current index.
                val index = mAdapter?.indexOf(item) ?: 0
                // Example: 10 cards give totalRows = ceil(10/4) = 3, and index 4 gives rowNumber =
                // 4/4 = 1, the second row (rows count from 0).
                val totalRows = ceil(listSize.toDouble() / COLUMNS).toInt()
                val rowNumber = index / COLUMNS

                if (item != null) {
                    itemSelected?.invoke(item)
                    // Left on the first column opens the menu, up near the top reaches the top bar
                    itemViewHolder?.view?.setOnKeyListener { v, keyCode, event ->
                        if (event.action == KeyEvent.ACTION_DOWN) {
                            when (keyCode) {
                                KeyEvent.KEYCODE_DPAD_LEFT -> {
                                    // Example: index 8 gives 8 % 4 = 0, the first column, so D-pad
                                    // left opens the navigation menu.
                                    if ((index % COLUMNS) == 0) mCallBack?.navMenuToggle(true)
                                }
                                KeyEvent.KEYCODE_DPAD_UP -> {
                                    if (rowNumber == 0) {
                                        mCallBackTopClickListener?.invoke()
                                    }
                                }
                            }
                        }
                        // Returning false leaves the key unconsumed, so the grid still moves focus
                        // as usual after the callbacks run.
                        return@setOnKeyListener false
                    }
                }
            })
    }

    fun setNavigationMenuCallBack(callback: NavigationMenuCallback?) {
        mCallBack = callback
    }

    fun setTopMenuCallBack(onTopClickListeners: () -> Unit) {
        mCallBackTopClickListener = onTopClickListeners
    }

    fun setFirstItemSelected() {
        setSelectedPosition(0)
    }

    private fun setupRowAdapter() {
        // The second argument turns the focus dimmer off. The subclass below only changes the top
        // padding.
        val gridPresenter = CustomVerticalGridPresenter(ZOOM_FACTOR, false)
        gridPresenter.numberOfColumns = COLUMNS
        setGridPresenter(gridPresenter)
        val cardPresenter = CardPresenterSelector(mContext!!, true)
        mAdapter = ArrayObjectAdapter(cardPresenter)
        adapter = mAdapter
    }

    private fun handleListingScreen(bundle: ArrayList<Any>) {
        val extras = Bundle()
        // The list travels as a Serializable under "extras", nested in a Bundle under
        // "bundleExtra". gotoDetailScreen uses the same layout.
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

    private fun createNewRow(list: ArrayList<SearchResponse.Top>) {
        val listRowAdapter: ArrayList<Card> = ArrayList()
        for (data in list)
            // Every card gets an empty type string, and the click listener reads that same field
            // to choose the screen.
            listRowAdapter.add(Card(data, ""))
        mAdapter?.addAll(indexToAdd++, listRowAdapter)
    }

    /**
     * Keeps the grid's existing left, right and bottom padding and sets the top padding to 50
     * pixels each time a grid view holder is initialized. The ?: 1 fallbacks only apply when the
     * grid view is null, and setPadding is then skipped by the safe call anyway.
     */
    class CustomVerticalGridPresenter(zoomFactor: Int, useFocusDimmer: Boolean) :
        VerticalGridPresenter(zoomFactor, useFocusDimmer) {

        private var gridView: VerticalGridView? = null

        override fun initializeGridViewHolder(vh: ViewHolder) {
            super.initializeGridViewHolder(vh)

            gridView = vh.gridView
            val paddingBottom = gridView?.paddingBottom ?: 1
            val paddingRight = gridView?.paddingRight ?: 1
            val paddingLeft = gridView?.paddingLeft ?: 1
            gridView?.setPadding(paddingLeft, 50, paddingRight, paddingBottom)
        }
    }
}
