/*
 * Shows the live channel list as a four-column Leanback grid of cards and, when a card is clicked,
 * asks the server for that channel's stream link and opens PlaybackActivity with it. onCreate
 * builds the grid presenter and adapter and wires the listeners, then onViewCreated fetches the
 * channel list and turns each entry into a card. A click stores the channel id in channelID, which
 * the stream request and the playback intent both read. The response code decides whether to play,
 * show the server's message or ask the user to log in. Errors show a toast and open the navigation
 * menu through the callback the host sets.
 */
package com.dornenix.vidly.tv.fragments.menu

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.Toast

import androidx.leanback.app.VerticalGridSupportFragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.FocusHighlight
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.OnItemViewSelectedListener
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter
import androidx.leanback.widget.VerticalGridPresenter

import com.dornenix.vidly.R
import com.dornenix.vidly.isAlive
import com.dornenix.vidly.models.Constants
import com.dornenix.vidly.models.ErrorDto
import com.dornenix.vidly.models.livestreaming.LiveChannelStreamDto
import com.dornenix.vidly.models.livestreaming.LiveChannelStreamRespData
import com.dornenix.vidly.models.livestreaming.LiveChannelsDto
import com.dornenix.vidly.models.livestreaming.LiveChannelsRespDatum
import com.dornenix.vidly.sharedprefs.ProfileSharedPref
import com.dornenix.vidly.tv.activities.PlaybackActivity
import com.dornenix.vidly.tv.activities.TvLoginActivityLatest
import com.dornenix.vidly.tv.interfaces.NavigationMenuCallback
import com.dornenix.vidly.tv.presenters.Card
import com.dornenix.vidly.tv.presenters.CardPresenterSelector
import com.dornenix.vidly.utils.dialogs.TvWaitDialog
import com.dornenix.vidly.utils.views.DialogExampleActivity
import com.dornenix.vidly.webservices.apis.home.LiveChannelsApi
import com.dornenix.vidly.webservices.apis.streaming.GetLiveChannelStreamLinkApi
import com.dornenix.vidly.webservices.helpers.ICallBackListener

/**
 * Grid fragment whose state (adapter, wait dialog, last clicked channel) lives only while it is
 * attached, so every network callback checks isAlive before touching the screen.
 */
class TvLiveChannlesFragment : VerticalGridSupportFragment() {
    private val TAG: String = TvLiveChannlesFragment::class.java.simpleName
    /**
     * Used both for the grid width and for the first-column test in the key listener, so changing
     * it keeps the two in step.
     */
    private val COLUMNS = 4
    var mContext: Context? = null
    private var mCallBack: NavigationMenuCallback? = null
    /**
     * Position in mAdapter where createNewRow inserts its cards; it starts at 0 and rises by one
     * per call.
     */
    private var indexToAdd = 0
    private var waitDialog: TvWaitDialog? = null
    private var mAdapter: ArrayObjectAdapter? = null
    /**
     * Set by the click listener and read afterwards by the stream request (as an Int) and by
     * renderContentData (as the contentId extra).
     */
    private var channelID: Long = 0
    private val ZOOM_FACTOR = FocusHighlight.ZOOM_FACTOR_MEDIUM

    private var itemSelected: ((Any) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must be set before setupRowAdapter, which dereferences mContext with !! and would throw
        // if it were null.
        mContext = activity
        // Created once per fragment instance, so the channel fetch and every stream request share
        // the same dialog.
        if (waitDialog == null) waitDialog = TvWaitDialog(activity)
        title = getString(R.string.live_channels)

        setupRowAdapter()
        initListener()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showWaitDialog()
        getLiveChannels()
        // Runs right after the fetch starts, before its asynchronous reply, so the adapter may
        // still be empty when position 0 is selected.
        setFirstItemSelected()
    }

    private fun initListener() {
        // The cast to Card and then to LiveChannelsRespDatum assumes every grid item came from
        // createNewRow; any other item type throws ClassCastException.
        onItemViewClickedListener =
            OnItemViewClickedListener { itemViewHolder: Presenter.ViewHolder?, item: Any?, rowViewHolder: RowPresenter.ViewHolder?, row: Row? ->
                val card = item as Card
                val content = card.data as LiveChannelsRespDatum
                channelID = content.id
                getLiveStreamLinkApi()
            }

        setOnItemViewSelectedListener(OnItemViewSelectedListener { itemViewHolder, item, rowViewHolder, row ->
            val index = mAdapter?.indexOf(item) ?: 0

            // A null item attaches no key listener. Otherwise the listener is reattached on each
            // selection, replacing the earlier one, so the captured index matches the current
            // card.
            item?.let {
                itemSelected?.invoke(it)
                // Pressing left on the first column opens the navigation menu
                itemViewHolder?.view?.setOnKeyListener { v, keyCode, event ->
                    if (event.action == KeyEvent.ACTION_DOWN) {
                        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                            // For example, index 8 gives 8 % 4 = 0 and opens the menu, while index
                            // 9 gives 1 and does nothing.
                            if (index % COLUMNS == 0) mCallBack?.navMenuToggle(true)
                        }
                    }
                    // Returning false leaves the key unconsumed, so the grid still moves focus as
                    // usual.
                    return@setOnKeyListener false
                }
            }
        })
    }

    private fun getLiveStreamLinkApi() {
        val loginInfo = ProfileSharedPref.getUserData()
        val userId: String = loginInfo?.userId ?: ""
        showWaitDialog()
        val liveChannelApi = GetLiveChannelStreamLinkApi(mContext)
        liveChannelApi.getLiveChannelStreamLinkApi(
            channelID.toInt(),
            userId,
            object : ICallBackListener<Any?> {
                override fun onSuccess(data: Any?) {
                    // Dismissed before the liveness check so the dialog does not stay up after the
                    // fragment is gone.
                    dismissWaitDialog()
                    // A reply after the user left the screen has nowhere to be shown.
                    if (!isAlive(this@TvLiveChannlesFragment)) return
                    // The cast is to a non-null type, so null or other data throws here.
                    val liveChannelStreamDto = data as LiveChannelStreamDto
                    val responseList = liveChannelStreamDto.respData
                    // The "01", "03" and "05" branches are identical: a free channel plays; a paid
                    // one with a nonzero free duration plays with that duration; a zero duration
                    // shows the server message to logged-in users and a login prompt to others.
                    when (liveChannelStreamDto.respCode) {
                        "00" -> {
                            if (responseList != null) {
                                // Forcing isFree to 1 makes renderContentData send IS_FREE as 1
                                // for this code, whatever the server returned.
                                responseList.isFree = 1L
                                renderContentData(responseList)
                            }
                        }
                        "01" -> {
                            if (responseList != null) {
                                if (responseList.isFree == 1L) {
                                    renderContentData(responseList)
                                } else {
                                    if (responseList.freeStreamDuration == 0L) {
                                        if (ProfileSharedPref.getIsLogedin()) {
                                            Toast.makeText(
                                                requireContext(),
                                                liveChannelStreamDto.msg,
                                                Toast.LENGTH_SHORT
                                            ).show()
                                        } else {
                                            DialogExampleActivity.openActivity(
                                                requireContext(),
                                                "Please login to continue."
                                            ) {
                                                // The login screen opens only when the dialog
                                                // callback passes true and the fragment is still
                                                // alive, because the answer can come after the user
                                                // has left.
                                                if (it) {
                                                    val i = Intent(
                                                        mContext,
                                                        TvLoginActivityLatest::class.java
                                                    )
                                                    if (isAlive(this@TvLiveChannlesFragment)) {
                                                        startActivity(i)
                                                    }
                                                }
                                            }
                                        }
                                    } else {
                                        renderContentData(responseList)
                                    }
                                }
                            }
                        }
                        "03" -> {
                            if (responseList != null) {
                                if (responseList.isFree == 1L) {
                                    renderContentData(responseList)
                                } else {
                                    if (responseList.freeStreamDuration == 0L) {
                                        if (ProfileSharedPref.getIsLogedin()) {
                                            Toast.makeText(
                                                requireContext(),
                                                liveChannelStreamDto.msg,
                                                Toast.LENGTH_SHORT
                                            ).show()
                                        } else {
                                            DialogExampleActivity.openActivity(
                                                requireContext(),
                                                "Please login to continue."
                                            ) {
                                                if (it) {
                                                    val i = Intent(
                                                        mContext,
                                                        TvLoginActivityLatest::class.java
                                                    )
                                                    if (isAlive(this@TvLiveChannlesFragment)) {
                                                        startActivity(i)
                                                    }
                                                }
                                            }
                                        }
                                    } else {
                                        renderContentData(responseList)
                                    }
                                }
                            }
                        }
                        "05" -> {
                            if (responseList != null) {
                                if (responseList.isFree == 1L) {
                                    renderContentData(responseList)
                                } else {
                                    if (responseList.freeStreamDuration == 0L) {
                                        if (ProfileSharedPref.getIsLogedin()) {
                                            Toast.makeText(
                                                requireContext(),
                                                liveChannelStreamDto.msg,
                                                Toast.LENGTH_SHORT
                                            ).show()
                                        } else {
                                            DialogExampleActivity.openActivity(
                                                requireContext(),
                                                "Please login to continue."
                                            ) {
                                                if (it) {
                                                    val i = Intent(
                                                        mContext,
                                                        TvLoginActivityLatest::class.java
                                                    )
                                                    if (isAlive(this@TvLiveChannlesFragment)) {
                                                        startActivity(i)
                                                    }
                                                }
                                            }
                                        }
                                    } else {
                                        renderContentData(responseList)
                                    }
                                }
                            }
                        }
                        else -> {
                            // Every other code, including a null respCode, shows the server
                            // message and opens the navigation menu.
                            showError(liveChannelStreamDto.msg)
                        }
                    }
                }

                override fun onFailure(error: ErrorDto) {
                    // Only the dialog is closed here; a failed stream request shows no message.
                    dismissWaitDialog()
                }
            }
        )
    }

    /**
     * Packs the stream URL, the clicked channelID, the free duration and isFree (converted to Int)
     * into the extras PlaybackActivity reads, with live_content set to true.
     */
    private fun renderContentData(data: LiveChannelStreamRespData) {
        val path = data.streamUrl
        val freeStreamDuration = data.freeStreamDuration

        val intent = Intent(requireContext(), PlaybackActivity::class.java)
        intent.putExtra("live_content", true)
        intent.putExtra("URL", path.toString())
        intent.putExtra("contentId", channelID)
        intent.putExtra("freeduration", freeStreamDuration)
        intent.putExtra("IS_FREE", data.isFree.toInt())
        startActivity(intent)
    }

    private fun getLiveChannels() {
        showWaitDialog()
        val loginInfo = ProfileSharedPref.getUserData()
        val userId: String = loginInfo?.userId ?: ""
        val liveChannelsApihome = LiveChannelsApi(mContext)
        liveChannelsApihome.getLiveChannelsApi(
            "444".toInt(), Constants.COUNTRYID, userId,
            object : ICallBackListener<Any?> {
                override fun onSuccess(data: Any?) {
                    dismissWaitDialog()
                    if (!isAlive(this@TvLiveChannlesFragment)) return
                    // The nullable cast turns null data into a null dto, which reaches showError
                    // with a null message.
                    val dto = data as LiveChannelsDto?
                    if (dto != null && dto.respCode.equals("00", ignoreCase = true)) {
                        if (!dto.respData.isNullOrEmpty()) {
                            // The isNullOrEmpty check above guarantees the list is non-null here.
                            createNewRow(dto.respData!!)
                        } else {
                            showError("No Content")
                        }
                    } else {
                        showError(dto?.msg)
                    }
                }

                override fun onFailure(error: ErrorDto) {
                    dismissWaitDialog()
                    // Checked before showError because it calls requireContext, which throws once
                    // the fragment is detached.
                    if (!isAlive(this@TvLiveChannlesFragment)) return
                    showError(error.message)
                }
            })
    }

    /**
     * Besides the toast, opens the navigation menu if a callback was set; both fetch paths and
     * createNewRow end here or in the same steps.
     */
    private fun showError(msg: String?) {
        Toast.makeText(requireContext(), msg, Toast.LENGTH_SHORT).show()
        mCallBack?.navMenuToggle(true)
    }

    /**
     * Until the host calls this, mCallBack is null and every navMenuToggle call is skipped.
     */
    fun setNavigationMenuCallBack(callBack: NavigationMenuCallback) {
        mCallBack = callBack
    }

    private fun setFirstItemSelected() {
        setSelectedPosition(0)
    }

    private fun setupRowAdapter() {
        val presenter = VerticalGridPresenter(ZOOM_FACTOR)
        presenter.numberOfColumns = COLUMNS
        gridPresenter = presenter
        // Relies on onCreate having set mContext first.
        val cardPresenterSelector = CardPresenterSelector(mContext!!, true)
        mAdapter = ArrayObjectAdapter(cardPresenterSelector)
        adapter = mAdapter
    }

    fun showWaitDialog() {
        // Relies on onCreate having created the dialog; called before then, the !! throws.
        waitDialog!!.showWaitDialog()
    }

    fun dismissWaitDialog() {
        // Any exception while dismissing is swallowed, so a failure here does not stop the
        // callback that called it.
        try {
            // Skips dismissal when the dialog is no longer active.
            if (waitDialog!!.isStillActive) {
                waitDialog!!.dismissWaitDialog()
            }
        } catch (ignored: Exception) {
        }
    }

    /**
     * Wraps each channel in a Card tagged "LIVE" and adds them in one call. For example, six
     * channels give six cards, laid out as a row of four and a row of two.
     */
    private fun createNewRow(list: ArrayList<LiveChannelsRespDatum>) {
        if (list.isEmpty()) {
            // The empty-list path does the same as showError with the "No Content" message.
            mCallBack?.navMenuToggle(true)
            Toast.makeText(requireContext(), "No Content", Toast.LENGTH_SHORT).show()
        } else {
            val subRowObjectAdapter: MutableList<Card> = ArrayList()
            for (i in list.indices) {
                subRowObjectAdapter.add(Card(list[i], "LIVE"))
            }
            // addAll inserts the whole batch at indexToAdd, then indexToAdd goes up by one, not by
            // the batch size.
            mAdapter?.addAll(indexToAdd++, subRowObjectAdapter)
        }
    }
}
