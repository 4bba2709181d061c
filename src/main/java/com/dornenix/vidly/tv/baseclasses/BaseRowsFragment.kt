/*
 * Serves as the base for Leanback rows screens. It remembers the last focused card and sends D-pad
 * edge presses to a navigation menu callback. On each selection it records the row and item
 * indexes and attaches a key listener to the focused card. setFirstItemSelected uses those indexes
 * to restore focus, or opens the menu when there are no rows. Every row must be a CardListRow
 * backed by an ArrayObjectAdapter, or the cast in the listener fails.
 */
package com.dornenix.vidly.tv.baseclasses

import android.os.Bundle
import android.view.KeyEvent
import androidx.leanback.app.RowsSupportFragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.OnItemViewSelectedListener
import androidx.leanback.widget.Presenter
import com.dornenix.vidly.tv.interfaces.NavigationMenuCallback
import com.dornenix.vidly.tv.presenters.CardListRow

/**
 * Custom rows fragment to be able to provide menu callback handling from D-pad navigation
 */
abstract class BaseRowsFragment : RowsSupportFragment() {

    private var mAdapter: ArrayObjectAdapter? = null
    private var lastSelectedRowPosition = 0
    private var mCallBack: NavigationMenuCallback? = null
    private val BASE_TAG = BaseRowsFragment::class.java.simpleName
    private var lastSelectedItemPosition = 0

    /**
     * This is called once from onCreate, and the adapter it returns is kept for row counts.
     */
    abstract fun getArrayAdapter(): ArrayObjectAdapter

    /**
     * A callback to get notified when an item in a row has been clicked on.
     */
    abstract fun onItemClicked(item: Any)

    /**
     * A callback to get notified when an item in a row is being in focus.
     */
    abstract fun onItemSelected(item: Any)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mAdapter = getArrayAdapter()
        initListeners(mAdapter!!)
    }

    override fun onDestroy() {
        // Cleared here so that key handling no longer reaches the host.
        mCallBack = null
        super.onDestroy()
    }

    open fun setCallBack(callback: NavigationMenuCallback) {
        mCallBack = callback
    }

    fun setFirstItemSelected() {
        // Elvis binds tighter than <, so a missing or empty adapter opens the menu.
        if (mAdapter?.size() ?: 0 < 1) {
            mCallBack?.navMenuToggle(true)
        } else {
            setSelectedPosition(lastSelectedRowPosition, true,
                object : ListRowPresenter.SelectItemViewHolderTask(lastSelectedItemPosition) {
                    override fun run(holder: Presenter.ViewHolder?) {
                        super.run(holder)
                        holder?.view?.postDelayed(
                            { holder.view?.requestFocus() }, 10)
                    }
                })
        }
    }

    /**
     * Sets the listeners
     */
    private fun initListeners(adapter: ArrayObjectAdapter) {
        setOnItemViewClickedListener { _, item, _, _ ->
            onItemClicked(item)
        }

        setOnItemViewSelectedListener(OnItemViewSelectedListener { itemViewHolder, item, _, row ->
            val indexOfRow = adapter.indexOf(row)
            val indexOfRowItem =
                ((row as CardListRow).adapter as ArrayObjectAdapter).indexOf(item)

            lastSelectedRowPosition = indexOfRow
            lastSelectedItemPosition = indexOfRowItem
            item?.let { onItemSelected(it) }
            // Each selection replaces this listener, which keeps the indexes from that moment.
            itemViewHolder?.view?.setOnKeyListener { v, keyCode, event ->
                if (event.action == KeyEvent.ACTION_DOWN) {
                    when (keyCode) {
                        KeyEvent.KEYCODE_DPAD_LEFT -> {
                            // Left on the first card opens the menu, but the key is not consumed.
                            if (indexOfRowItem == 0) {
                                mCallBack?.navMenuToggle(true)
                            }
                            // The key is consumed only when the row index is at or past the row
                            // count; with no adapter the bound is -1.
                            if (indexOfRow >= mAdapter?.size() ?: -1) {
                                return@setOnKeyListener true
                            }
                        }
                        KeyEvent.KEYCODE_DPAD_UP -> {
                            if (indexOfRow <= 0) {
                                return@setOnKeyListener true
                            }
                        }
                        KeyEvent.KEYCODE_DPAD_DOWN -> {
                            // Down is consumed on the last row, for example at index 4 of 5 rows.
                            if (indexOfRow >= (mAdapter?.size() ?: -1) - 1) {
                                return@setOnKeyListener true
                            }
                        }
                    }

                }
                false
            }
        })
    }
}
