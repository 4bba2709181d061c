/*
 * Shows a leanback rows list with one card row per section and forwards card selection and clicks
 * to lambdas. newInstance stores the sections, the navigation callback and both listeners on the
 * instance, and puts only shouldFocusFirst into the arguments. The rows adapter is attached at
 * construction; onViewCreated reads the flag and rebuilds every row from sectionsList. Most rows
 * end with a card wrapping the section itself, which selection ignores but clicks still forward.
 */
package com.dornenix.vidly.tv.fragments.detailed

import android.os.Bundle
import android.view.View

import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.Row

import com.dornenix.vidly.models.SectionDto
import com.dornenix.vidly.tv.baseclasses.BaseRowsFragment
import com.dornenix.vidly.tv.interfaces.NavigationMenuCallback
import com.dornenix.vidly.tv.presenters.Card
import com.dornenix.vidly.tv.presenters.CardListRow
import com.dornenix.vidly.tv.presenters.CardPresenterSelector
import com.dornenix.vidly.tv.presenters.RowPresenterSelector

import java.util.ArrayList

/**
 * Builds one card row per section from the list newInstance gave it.
 */
class TvMainFragmentLatest : BaseRowsFragment() {
    /**
     * Attached as the rows adapter in init, before any view exists, and handed to the base class
     * through getArrayAdapter.
     */
    private val mRowsAdapter = ArrayObjectAdapter(RowPresenterSelector())
    /** This fragment's own sections, which newInstance fills; another fragment's leave it as it is. */
    private var sectionsList = ArrayList<SectionDto>()
    private var mOnItemSelected: ((Any?) -> Unit)? = null
    private var mOnItemClicked: ((Any?) -> Unit)? = null
    private val TAG = TvMainFragmentLatest::class.java.simpleName

    /**
     * Stays true when the arguments lack the key; when true, the first item is selected after the
     * rows are built.
     */
    private var shouldFocusFirst = true

    init {
        initAdapters()
    }

    private fun getData() {

        val data = arguments
        if (data != null) {
            if (data.containsKey("shouldFocusFirst")) {
                shouldFocusFirst = data.getBoolean("shouldFocusFirst")
            }
        }
    }

    private fun initAdapters() {
        adapter = mRowsAdapter
    }

    private fun setItemSelectedListener(listener: (Any?) -> Unit) {
        mOnItemSelected = listener
    }

    private fun setOnItemClickedListener(listener: (Any?) -> Unit) {
        mOnItemClicked = listener
    }

    override fun getArrayAdapter(): ArrayObjectAdapter {
        return mRowsAdapter
    }

    override fun onItemSelected(data: Any) {
        // Cards with an empty type, such as the trailing section card from createNewRow, never
        // reach the listener; the others pass only their data, not the Card.
        val card = data as Card
        if (card.type != "") {
            mOnItemSelected?.invoke(card.data)
        }
    }

    override fun onItemClicked(data: Any) {
        // Unlike selection, the whole item is passed on, including the trailing section card.
        mOnItemClicked?.invoke(data)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getData()
        renderSections(sectionsList)
    }

    private fun renderSections(sectionsList: ArrayList<SectionDto>) {
        // The adapter outlives the view, so a recreated view builds its rows afresh.
        mRowsAdapter.clear()
        for (section in sectionsList) {
            // Section types outside these six produce no row.
            when (section.sectionType) {
                "MOVIE", "TV", "VIDEO", "ALBUM", "SEASON" -> {
                    // Items come from the first playlist only, so such a section needs at least
                    // one playlist or this index throws.
                    val contentList = ArrayList<Any>(section.playLists[0].dataList)
                    val sectionName = section.sectionName
                    mRowsAdapter.add(createNewRow(contentList, sectionName, section))
                }
                "PLAYLIST" -> {

                    // A PLAYLIST row shows the playlists themselves as cards rather than their
                    // contents.
                    val contentList = ArrayList<Any>(section.playLists)
                    val sectionName = section.sectionName

                    mRowsAdapter.add(createNewRow(contentList, sectionName, section))
                }

            }
        }

        if (shouldFocusFirst) {
            setFirstItemSelected()
        }

    }

    private fun createNewRow(
        itemList: ArrayList<Any>,
        label: String,
        section: SectionDto
    ): Row {

        val listRowAdapter =
            ArrayObjectAdapter(activity?.baseContext?.let { CardPresenterSelector(it) })
        // TV sections show every item, the others only the first ten
        (if (section.sectionType != "TV") itemList.take(10) else itemList).forEach {
            listRowAdapter.add(
                Card(
                    it,
                    section.sectionType
                )
            )
        }
        if (section.sectionType != "TV") {
            listRowAdapter.add(Card(section, ""))
        }
        val header = HeaderItem(label)
        return CardListRow(header, listRowAdapter)
    }

    companion object {

        fun newInstance(
            list: ArrayList<SectionDto>,
            shouldFocusFirst: Boolean,
            mCallBack: NavigationMenuCallback,
            onItemSelected: ((Any?) -> Unit),
            onItemClicked: ((Any?) -> Unit)
        ) =
            TvMainFragmentLatest().apply {
                val args = Bundle()
                setCallBack(mCallBack)
                setItemSelectedListener(onItemSelected)
                setOnItemClickedListener(onItemClicked)
                // The sections live only on this instance, not in the arguments Bundle.
                sectionsList.clear()
                sectionsList.addAll(list)
                args.putBoolean("shouldFocusFirst", shouldFocusFirst)
                arguments = args
            }
    }

}
