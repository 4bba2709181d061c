/*
 * Loads a single page of movies once, keeps it in trendingList, and filters it locally on every
 * edit of the search field, so typing never sends a request. onViewCreated attaches the text
 * watcher, then either fetches the list or, when the fragment instance already holds one (as after
 * coming back from the player), renders it straight away. renderResults builds a new adapter on
 * each pass, and a tapped item goes to openContent, which pushes the detail fragment through
 * FragmentUtil.
 */
package com.dornenix.vidly.modules.search

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.dornenix.vidly.R
import com.dornenix.vidly.adapters.TrendingSearchesAdapter
import com.dornenix.vidly.databinding.FragmentSearchBinding
import com.dornenix.vidly.models.Constants
import com.dornenix.vidly.models.ContentByTypeResponseDo
import com.dornenix.vidly.models.ContentDataDto
import com.dornenix.vidly.models.ErrorDto
import com.dornenix.vidly.modules.baseclasses.fragment.BaseFragment
import com.dornenix.vidly.modules.baseclasses.fragment.FragmentUtil
import com.dornenix.vidly.modules.media.ContentDetailFragment
import com.dornenix.vidly.utils.views.AlertOP
import com.dornenix.vidly.webservices.apis.content.GetContentByTypeApi
import com.dornenix.vidly.webservices.helpers.ICallBackListener

/**
 * The search tab: the trending items of the catalog, narrowed by title as the user types. A tap
 * opens the item in the player.
 */
class MainSearchFragment : BaseFragment() {
    lateinit var binding: FragmentSearchBinding
    private lateinit var mContext: Context
    /**
     * Lives on the fragment, not the view, so it survives view destruction and spares a second
     * request when the view is rebuilt.
     */
    private val trendingList = ArrayList<ContentDataDto>()

    /**
     * Reads no extras; the screen needs no input.
     */
    override fun getExtras(extras: ArrayList<Any>) {
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_search, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set before the watcher or the request can call back, since both use it.
        mContext = requireActivity()
        binding.rvTrendingSearches.layoutManager = LinearLayoutManager(mContext)
        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Runs after each edit, pasting included, and each pass filters the whole
                // trendingList again.
                renderResults()
            }
        })
        // The list is also empty after an unsuccessful or empty response, so the next view
        // creation asks again.
        if (trendingList.isEmpty()) {
            getTrendingContent()
        } else {
            renderResults()
        }
    }

    /**
     * The first page of the catalog's movies is the trending list.
     */
    private fun getTrendingContent() {
        showWaitDialog()
        // Only the "MOVIE" type is requested, so other kinds of content never appear in search
        // results.
        GetContentByTypeApi(mContext).getContentByType(
            "", Constants.COUNTRYID, 20, -1, Constants.OPERATORID, 0, "MOVIE",
            object : ICallBackListener<ContentByTypeResponseDo?> {
                override fun onSuccess(dto: ContentByTypeResponseDo?) {
                    dismissWaitDialog()
                    val response = dto as ContentByTypeResponseDo
                    // Cleared first so a retry does not add items twice; an unsuccessful reply
                    // leaves it empty, and renderResults then shows the empty message.
                    trendingList.clear()
                    if (response.isSuccess && response.respData != null) {
                        trendingList.addAll(response.respData)
                    }
                    renderResults()
                }

                override fun onFailure(errorDto: ErrorDto) {
                    dismissWaitDialog()
                    if (errorDto.serverCode == 500 || errorDto.serverCode == 502) {
                        // Only 500 and 502 offer a retry; any other failure returns without
                        // rendering.
                        AlertOP.showInternetAlert(mContext) { getTrendingContent() }
                    }
                }
            })
    }

    /**
     * Shows the trending items whose title holds the typed text (all of them while it is empty).
     */
    private fun renderResults() {
        val query = binding.etSearch.text.toString().trim()
        // Case-insensitive contains on either title: the query "man" keeps an item titled
        // "Batman". A null title counts as "", which matches only an empty query.
        val results = trendingList.filter {
            query.isEmpty() || (it.contentTitle ?: "").contains(query, ignoreCase = true) ||
                    (it.albumTitle ?: "").contains(query, ignoreCase = true)
        }
        // A new adapter on every keystroke replaces the old one and starts the list again from the
        // top.
        val adapter = TrendingSearchesAdapter(mContext)
        adapter.setOnItemClickListener { openContent(it) }
        adapter.addAll(results)
        binding.rvTrendingSearches.adapter = adapter
        // Shown when no title matches, and also when the loaded list is empty.
        binding.tvEmptyMessage.visibility = if (results.isEmpty()) View.VISIBLE else View.GONE
    }

    private fun openContent(dto: ContentDataDto) {
        // Needs the host to be an AppCompatActivity, or the cast throws.
        FragmentUtil(requireActivity() as AppCompatActivity)
            .gotoPlayerFragment(ContentDetailFragment.newInstance(dto))
    }
}
