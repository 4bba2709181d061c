/*
 * Runs a single-item video player inside a fragment, driven by three extras and a chain of network
 * calls. onViewCreated builds the ExoPlayer and the playlist. It then loads the album (for a
 * season or the -99 marker) and picks the item from it, or asks for the stream link directly. A
 * successful link reply renders the details, starts playback and may arm a timer that ends a free
 * preview. Playlist taps, quality choices and cast connections all go back through play or cast on
 * the same player, which stays non-null until closePlayer releases it.
 */
package com.dornenix.vidly.modules.media

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.dornenix.vidly.CastApplication
import com.dornenix.vidly.R
import com.dornenix.vidly.VidlyApp
import com.dornenix.vidly.adapters.MediaAdapterVideoPlayer
import com.dornenix.vidly.databinding.FragmentContentdetailBinding
import com.dornenix.vidly.models.AdaptiveStreamLinkDto
import com.dornenix.vidly.models.AlbumApiResponse
import com.dornenix.vidly.models.Constants
import com.dornenix.vidly.models.ContentDataDto
import com.dornenix.vidly.models.ErrorDto
import com.dornenix.vidly.models.StreamLinkResponseDto
import com.dornenix.vidly.models.UserDto
import com.dornenix.vidly.modules.baseclasses.activity.ActivityUtil
import com.dornenix.vidly.modules.baseclasses.activity.BaseActivity
import com.dornenix.vidly.modules.baseclasses.fragment.BaseFragment
import com.dornenix.vidly.modules.cast.MyCastSessionListener
import com.dornenix.vidly.sharedprefs.ProfileSharedPref
import com.dornenix.vidly.sharedprefs.SharedPref
import com.dornenix.vidly.utils.AppOP
import com.dornenix.vidly.utils.DeviceIdentity
import com.dornenix.vidly.utils.views.AlertOP
import com.dornenix.vidly.utils.views.dialog.GeneralDialogListener
import com.dornenix.vidly.webservices.apis.content.LogBlueStatusApi
import com.dornenix.vidly.webservices.apis.home.GetContentByAlbumApi
import com.dornenix.vidly.webservices.apis.streaming.GetStreamLinkApi
import com.dornenix.vidly.webservices.helpers.ICallBackListener
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Tracks
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.trackselection.TrackSelectionOverride
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaLoadRequestData
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.media.RemoteMediaClient

/**
 * The phone player: it sits in the activity's player slot, fetches the item's stream link, plays it
 * and lists the other items of its album or season below. It can shrink to a bar at the bottom of
 * the screen (minimize) and grow back (maximize).
 * Extras, by position: album id (Long), is-season flag (Boolean), content id (Long; -99 means the
 * first item of the album).
 * While a cast session is connected the stream plays on the receiver and the local player waits.
 */
class ContentDetailFragment : BaseFragment(), MyCastSessionListener {
    lateinit var binding: FragmentContentdetailBinding
    private lateinit var mContext: Context

    /**
     * This screen while its player is live; null once closePlayer has released it.
     */
    var fragment: ContentDetailFragment? = null

    /**
     * Null before setUpPlayer and after closePlayer; callbacks and sheet actions return early or
     * skip their player calls while it is null.
     */
    private var player: ExoPlayer? = null
    /**
     * Both ids stay -1 until getExtras sets them.
     */
    private var albumId: Long = -1L
    private var isSeason = false
    /**
     * The -99 marker is replaced by the album's first contentId once the album loads, and a
     * playlist tap overwrites this value.
     */
    private var contentId: Long = -1L
    /**
     * The latest stream link reply; renderContentData, play and the quality sheet read it, and
     * play dereferences it, so it must be set before play runs.
     */
    private var dataDto: ContentDataDto? = null
    // The link playing, handed to a cast session; null once a preview has ended.
    private var streamUrl: String? = null
    /**
     * Kept apart from view visibility so other code can ask through isMaximized().
     */
    private var isMaximized = true
    private lateinit var playlistAdapter: MediaAdapterVideoPlayer
    /**
     * Copy of the album items; index 0 supplies the item for the -99 marker.
     */
    private val playlist = ArrayList<ContentDataDto>()

    // Tracks offered in the last tracks sheet, in the order it listed them.
    private val audioTracks = ArrayList<Pair<Tracks.Group, Int>>()
    /**
     * Index 0 here is the first real subtitle, while sheet position 0 is Off, so sheet positions
     * run one higher than these indices.
     */
    private val subtitleTracks = ArrayList<Pair<Tracks.Group, Int>>()

    /**
     * Bound to the main looper so the preview end runs where the player and dialogs can be
     * touched.
     */
    private val previewHandler = Handler(Looper.getMainLooper())
    /**
     * A single Runnable instance lets removeCallbacks cancel exactly the pending preview end
     * before another is armed.
     */
    private val previewEnded = Runnable { onPreviewEnded() }

    override fun getExtras(extras: ArrayList<Any>) {
        // The order is fixed by newInstance: album id, season flag, content id; a value of the
        // wrong type at any index throws.
        albumId = extras[0] as Long
        isSeason = extras[1] as Boolean
        contentId = extras[2] as Long
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_contentdetail, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mContext = requireActivity()
        // The player must exist before any load, because the link callback returns without playing
        // while player is null; playlistAdapter must exist before getAlbumContent fills it.
        setUpPlayer()
        setUpPlaylist()
        listeners()
        // Registered under the class as key; closePlayer removes it by the same key.
        castApp().addCastSessionListener(this, ContentDetailFragment::class.java)
        // An album or season loads its items first; -99 plays the first of them.
        if (isSeason || contentId == -99L) {
            getAlbumContent()
        } else {
            getStreamLink()
        }
    }

    override fun onStop() {
        super.onStop()
        // Pausing on stop keeps playback from running in the background; the player itself is
        // released only with the view.
        player?.pause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After removeFragment has already closed the player, this second call finds player null
        // and skips the release.
        closePlayer()
    }

    private fun setUpPlayer() {
        // The activity's application must be a VidlyApp or this cast throws; the factory is built
        // around the shared singleton bandwidth meter.
        val dataSourceFactory = (requireActivity().application as VidlyApp)
            .buildDataSourceFactory(DefaultBandwidthMeter.getSingletonInstance(mContext))
        player = ExoPlayer.Builder(mContext)
            .setMediaSourceFactory(DefaultMediaSourceFactory(dataSourceFactory))
            .build()
        binding.playerView.player = player
        // The buffering indicator shows only while playback is requested, not while paused.
        binding.playerView.setShowBuffering(StyledPlayerView.SHOW_BUFFERING_WHEN_PLAYING)
        // fragment refers to this only between setUpPlayer and closePlayer.
        fragment = this
    }

    private fun setUpPlaylist() {
        playlistAdapter = MediaAdapterVideoPlayer(mContext)
        playlistAdapter.isAddToListAllowed(true)
        binding.rvPlaylist.layoutManager = LinearLayoutManager(mContext)
        binding.rvPlaylist.adapter = playlistAdapter
        playlistAdapter.SetOnItemClickListener(object : MediaAdapterVideoPlayer.OnItemClickListener {
            override fun onItemClick(view: View?, position: Int) {
                // A position without an item is ignored; otherwise the tapped item becomes
                // contentId and its own link is requested, replacing the media in the same player.
                val item = playlistAdapter.getItem(position) ?: return
                contentId = item.contentId
                getStreamLink()
            }
        })
    }

    private fun listeners() {
        binding.tvMinimize.setOnClickListener { minimize() }
        binding.llMiniBar.setOnClickListener { maximize() }
        binding.tvMiniTitle.setOnClickListener { maximize() }
        binding.tvMiniClose.setOnClickListener { removeFragment() }
        binding.tvClose.setOnClickListener { removeFragment() }
        binding.tvQuality.setOnClickListener { showQualitySheet() }
        binding.tvTracks.setOnClickListener { showTracksSheet() }
    }

    fun isMaximized(): Boolean {
        return isMaximized
    }

    /**
     * Shrinks the player to a bar at the bottom of the player slot, over the room that the
     * activity's playerPlaceHolder keeps free, so the screen below can be used.
     */
    fun minimize() {
        isMaximized = false
        binding.llDetails.visibility = View.GONE
        binding.llMiniBar.visibility = View.VISIBLE
        // flPlayer gets the fixed mini dimensions from resources; its params are LinearLayout ones
        // to match its parent.
        binding.flPlayer.layoutParams = LinearLayout.LayoutParams(
            resources.getDimensionPixelSize(R.dimen.player_mini_width),
            resources.getDimensionPixelSize(R.dimen.player_mini_height)
        )
        binding.llPlayerRoot.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            Gravity.BOTTOM
        )
        (requireActivity() as BaseActivity).playerPlaceHolder.visibility = View.VISIBLE
    }

    fun maximize() {
        // Reverses minimize except for the activity's playerPlaceHolder, which stays visible; only
        // removeFragment hides it.
        isMaximized = true
        binding.llMiniBar.visibility = View.GONE
        binding.llDetails.visibility = View.VISIBLE
        binding.flPlayer.layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            resources.getDimensionPixelSize(R.dimen.player_height)
        )
        binding.llPlayerRoot.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    /**
     * Stops playback and takes this screen out of the player slot.
     */
    fun removeFragment() {
        closePlayer()
        (requireActivity() as BaseActivity).playerPlaceHolder.visibility = View.GONE
        // commitAllowingStateLoss lets the removal go through even after state has been saved, for
        // example from a dialog button pressed late.
        parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
    }

    /**
     * Releases the player; the screen stays as it is.
     */
    fun closePlayer() {
        // Cancelling the pending preview end first keeps it from pausing and opening a dialog
        // after the player is gone.
        previewHandler.removeCallbacks(previewEnded)
        castApp().removeCastSessionListener(ContentDetailFragment::class.java)
        // The view is detached from the player before the player is released.
        binding.playerView.player = null
        player?.release()
        player = null
        fragment = null
    }

    private fun userId(): String {
        // Guests send an empty id to the link and subscription calls.
        return if (ProfileSharedPref.getIsLogedin()) ProfileSharedPref.getUserData().userId else ""
    }

    private fun getAlbumContent() {
        showWaitDialog()
        GetContentByAlbumApi(mContext).getContentByAlbumId(
            albumId.toString(), 0, 50,
            object : ICallBackListener<AlbumApiResponse?> {
                override fun onSuccess(dto: AlbumApiResponse?) {
                    dismissWaitDialog()
                    val response = dto as AlbumApiResponse
                    // Playback goes ahead only with at least one item, which the playlist[0] read
                    // below relies on.
                    if (response.respCode == "00" && !response.respData.isNullOrEmpty()) {
                        playlist.clear()
                        playlist.addAll(response.respData)
                        // The adapter is emptied before adding, so a retry does not duplicate
                        // rows.
                        playlistAdapter.removeAll()
                        playlistAdapter.addAll(playlist)
                        binding.tvPlaylistTitle.visibility = View.VISIBLE
                        // Only the -99 marker takes the first item; a season keeps the content id
                        // it came with and uses this path just to fill the playlist.
                        if (contentId == -99L) {
                            contentId = playlist[0].contentId
                        }
                        getStreamLink()
                    } else {
                        // Confirming the message closes the player.
                        AlertOP.showResponseAlertOK(
                            mContext, getString(R.string.app_name), response.msg,
                            AlbumContentDialogListener(this@ContentDetailFragment)
                        )
                    }
                }

                override fun onFailure(errorDto: ErrorDto) {
                    dismissWaitDialog()
                    if (errorDto.serverCode == 500 || errorDto.serverCode == 502) {
                        AlertOP.showInternetAlert(mContext) { getAlbumContent() }
                    }
                }
            })
    }

    private fun getStreamLink() {
        showWaitDialog()
        // A pending preview end from the previous item is cancelled as soon as another link is
        // requested, so it cannot stop the new item.
        previewHandler.removeCallbacks(previewEnded)
        GetStreamLinkApi(mContext).getStreamLinkApi(
            contentId.toString(), userId(),
            object : ICallBackListener<StreamLinkResponseDto?> {
                override fun onSuccess(dto: StreamLinkResponseDto?) {
                    dismissWaitDialog()
                    // A reply that arrives after closePlayer renders and plays nothing, and the
                    // consent check below is skipped too.
                    if (player == null) return
                    val response = dto as StreamLinkResponseDto
                    dataDto = response.respData
                    val content = dataDto
                    // "00" plays as free; "01", "03" and "05" play when the item is free or has a
                    // free preview, else the user is asked to sign in or subscribe.
                    when (response.respCode) {
                        "00" -> {
                            // "00" marks the local copy free, which later keeps play from arming a
                            // preview timer; for example, with freeStreamDuration 30 no timer is
                            // set.
                            content!!.isFree = 1
                            renderContentData()
                            play(AppOP.getPreferredStreamUrl(content))
                        }
                        "01", "03", "05" -> {
                            // Example: code "03" with isFree 0 and freeStreamDuration 30 plays and
                            // then stops after 30 s; with freeStreamDuration 0, the user is asked
                            // to sign in or subscribe instead.
                            if (content != null && (content.isFree == 1 || content.freeStreamDuration > 0)) {
                                renderContentData()
                                play(AppOP.getPreferredStreamUrl(content))
                            } else {
                                askToSignInOrSubscribe(response.msg)
                            }
                        }
                        else -> AlertOP.showResponseAlertOK(
                            mContext, getString(R.string.app_name), response.msg,
                            StreamLinkDialogListener(this@ContentDetailFragment)
                        )
                    }
                    // Runs after whichever branch was taken; with a null content it does nothing.
                    checkIfContentIsFromBlue(content)
                }

                override fun onFailure(errorDto: ErrorDto) {
                    dismissWaitDialog()
                    if (errorDto.serverCode == 500 || errorDto.serverCode == 502) {
                        AlertOP.showInternetAlert(mContext) { getStreamLink() }
                    }
                }
            })
    }

    private fun renderContentData() {
        val content = dataDto ?: return
        // Falls back to the album title when the item has none; the full and mini titles both use
        // it.
        val title = if (content.contentTitle.isNullOrEmpty()) content.albumTitle else content.contentTitle
        binding.tvContentTitle.text = title
        binding.tvMiniTitle.text = title
        binding.tvContentGenre.text = content.genreTitle
        binding.tvContentDescription.text = content.description
        val links = content.adaptiveStreamLinks
        // The quality choice is offered only when there is more than one adaptive link.
        binding.tvQuality.visibility = if (links != null && links.size > 1) View.VISIBLE else View.GONE
    }

    /**
     * Plays url from where the user left the item; a non-free item stops when its preview ends.
     */
    private fun play(url: String, positionMs: Long = dataDto!!.durationListened * 1000) {
        // An empty url only shows a toast; the current media and any preview timer are left as
        // they were.
        if (url.isEmpty()) {
            Toast.makeText(mContext, R.string.player_no_stream, Toast.LENGTH_SHORT).show()
            return
        }
        val exoPlayer = player ?: return
        // streamUrl keeps the rewritten link, so a cast session loads the same address as the
        // local player.
        streamUrl = secureLink(url)
        // positionMs defaults to durationListened in seconds scaled to milliseconds, for example
        // 95 gives 95000, resuming where the user stopped; a quality change passes the current
        // position instead.
        exoPlayer.setMediaItem(MediaItem.fromUri(streamUrl!!), positionMs)
        exoPlayer.prepare()
        exoPlayer.playWhenReady = true
        // If a cast session is already active, the new item is sent to the receiver and the local
        // player is paused.
        castApp().provideRemoteMediaClient()?.let { cast(it) }
        val content = dataDto!!
        previewHandler.removeCallbacks(previewEnded)
        // Free items and items with no preview duration get no timer; otherwise freeStreamDuration
        // counts in seconds from this call, for example 30 stops playback after 30000 ms.
        if (content.isFree != 1 && content.freeStreamDuration > 0) {
            previewHandler.postDelayed(previewEnded, content.freeStreamDuration * 1000)
        }
    }

    private fun secureLink(url: String): String {
        // While streamServerChanged is set, the link is rewritten using the stored IP value;
        // otherwise it is used as received.
        return if (Constants.streamServerChanged) {
            AppOP.generateSecureLink(SharedPref.get(Constants.IP, ""), url)
        } else {
            url
        }
    }

    /**
     * The application object must implement CastApplication or this cast throws.
     */
    private fun castApp() = mContext.applicationContext as CastApplication

    /** Hands the stream to the receiver from where it is here, and pauses it here. */
    private fun cast(client: RemoteMediaClient) {
        // Nothing is cast before a link has played or after a preview has ended, since both leave
        // streamUrl null.
        val url = streamUrl ?: return
        client.load(
            MediaLoadRequestData.Builder().setMediaInfo(MediaInfo.Builder(url).build())
                .setAutoplay(true).setCurrentTime(player?.currentPosition ?: 0L).build()
        )
        player?.pause()
    }

    override fun onCastSessionConnected(castSession: CastSession) {
        castSession.remoteMediaClient?.let { cast(it) }
    }

    override fun onCastSessionDisconnected() {
        // Local playback resumes on disconnect only while a link is still allowed; after a preview
        // end it stays paused.
        if (streamUrl != null) player?.play()
    }

    override fun onCastSessionConnecting() {
    }

    override fun onCastSessionDisconnecting(castSession: CastSession) {
    }

    private fun onPreviewEnded() {
        // Clearing streamUrl blocks both a later cast and the resume on a cast disconnect.
        streamUrl = null
        castApp().provideRemoteMediaClient()?.pause()
        player?.pause()
        askToSignInOrSubscribe(getString(R.string.player_preview_ended))
    }

    /**
     * A guest is sent to sign in, a signed-in user to the subscription page; declining closes
     * the player.
     */
    private fun askToSignInOrSubscribe(message: String?) {
        val isLoggedIn = ProfileSharedPref.getIsLogedin()
        // The button text and its action both follow the login state read here, so a change while
        // the dialog is open does not alter them.
        val okText = getString(if (isLoggedIn) R.string.player_subscribe else R.string.sign_in)
        AlertOP.showResponseAlertOKAndCancel(
            mContext, getString(R.string.app_name), message, okText, getString(R.string.cancel),
            object : GeneralDialogListener {
                override fun onPositiveButtonPressed() {
                    if (isLoggedIn) {
                        ActivityUtil.launchSubscriptionPage(
                            mContext as AppCompatActivity, userId(), Constants.COUNTRYID
                        )
                    } else {
                        ActivityUtil.launchLoginActivity(mContext)
                    }
                }

                override fun onNegativeButtonPressed() {
                    removeFragment()
                }
            })
    }

    private fun showQualitySheet() {
        val content = dataDto ?: return
        AlertOP.showStreamQualityBottomSheet(mContext, content, object : ICallBackListener<Any> {
            override fun onSuccess(dto: Any) {
                val link = dto as AdaptiveStreamLinkDto
                // The chosen link restarts from the current position rather than durationListened,
                // and play re-arms the preview timer with its full duration.
                play(link.url, player?.currentPosition ?: 0L)
            }

            override fun onFailure(errorDto: ErrorDto) {
            }
        })
    }

    /**
     * Offers the audio and subtitle tracks of what is playing; subtitles start with "Off".
     */
    private fun showTracksSheet() {
        val exoPlayer = player ?: return
        audioTracks.clear()
        subtitleTracks.clear()
        val audioNames = ArrayList<String>()
        val subtitleNames = arrayListOf(getString(R.string.tracks_off))
        var selectedAudio = 0
        var selectedSubtitle = 0
        // Only supported audio and text tracks are listed; the (group, index) pairs are stored in
        // the same order as the names, so a sheet position maps straight back to a track.
        for (group in exoPlayer.currentTracks.groups) {
            if (group.type != C.TRACK_TYPE_AUDIO && group.type != C.TRACK_TYPE_TEXT) continue
            for (i in 0 until group.length) {
                if (!group.isTrackSupported(i)) continue
                val format = group.getTrackFormat(i)
                if (group.type == C.TRACK_TYPE_AUDIO) {
                    // Read before the add, this gives a 0-based position; for example, a selected
                    // second audio track gives 1.
                    if (group.isTrackSelected(i)) selectedAudio = audioTracks.size
                    audioTracks.add(Pair(group, i))
                    // The name falls back from label to language to a numbered string; for
                    // example, a third track with neither gets tracks_track with 3.
                    audioNames.add(format.label ?: format.language ?: getString(R.string.tracks_track, audioTracks.size))
                } else {
                    subtitleTracks.add(Pair(group, i))
                    // Read after the add, this gives a position one higher than the index,
                    // matching the Off entry at 0; for example, a selected first subtitle gives 1.
                    if (group.isTrackSelected(i)) selectedSubtitle = subtitleTracks.size
                    subtitleNames.add(format.label ?: format.language ?: getString(R.string.tracks_track, subtitleTracks.size))
                }
            }
        }
        AlertOP.showTracksBottomSheetDialog(
            childFragmentManager, mContext, audioNames, subtitleNames, selectedAudio, selectedSubtitle,
            object : ICallBackListener<Any> {
                override fun onSuccess(dto: Any) {
                    // The sheet returns two positions: audio first, then subtitle.
                    val selection = dto as IntArray
                    applyTracks(selection[0], selection[1])
                }

                override fun onFailure(errorDto: ErrorDto) {
                }
            })
    }

    private fun applyTracks(audioPosition: Int, subtitlePosition: Int) {
        val exoPlayer = player ?: return
        val builder = exoPlayer.trackSelectionParameters.buildUpon()
        // An out-of-range audio position leaves the audio selection as it is.
        if (audioPosition in audioTracks.indices) {
            val (group, index) = audioTracks[audioPosition]
            builder.setOverrideForType(TrackSelectionOverride(group.mediaTrackGroup, index))
        }
        // Position 0 of the subtitles is "Off".
        if (subtitlePosition in 1..subtitleTracks.size) {
            val (group, index) = subtitleTracks[subtitlePosition - 1]
            // Text is re-enabled as well, in case an earlier Off disabled it.
            builder.setTrackTypeDisabled(C.TRACK_TYPE_TEXT, false)
            builder.setOverrideForType(TrackSelectionOverride(group.mediaTrackGroup, index))
        } else {
            // Position 0, or any value outside the list, disables text tracks.
            builder.setTrackTypeDisabled(C.TRACK_TYPE_TEXT, true)
        }
        // Assigning the rebuilt parameters is what makes the player switch tracks.
        exoPlayer.trackSelectionParameters = builder.build()
    }

    /**
     * A bluTv item needs the viewer's consent: from a signed-in user whose blutvStatus is 0, or
     * from a guest whose device has not agreed yet.
     */
    private fun checkIfContentIsFromBlue(content: ContentDataDto?) {
        if (content != null && content.isForBlutv == 1) {
            if (ProfileSharedPref.getIsLogedin()) {
                if (ProfileSharedPref.getUserData().blutvStatus == 0) {
                    // The signed-in path keys consent by user id and the guest path by device id;
                    // logBluTvStatusApi stores the agreement under that same key.
                    askForBlueConsent(ProfileSharedPref.getUserData().userId, content.contentId)
                }
            } else {
                if (!ProfileSharedPref.isBlueTvConsentAgreed(DeviceIdentity.getDeviceID(mContext))) {
                    askForBlueConsent(DeviceIdentity.getDeviceID(mContext), content.contentId)
                }
            }
        }
    }

    private fun askForBlueConsent(key: String, contentId: Long) {
        AlertOP.showResponseAlertOKAndCancel(
            mContext, getString(R.string.app_name), getString(R.string.player_blutv_consent),
            getString(R.string.agree), getString(R.string.cancel),
            object : GeneralDialogListener {
                override fun onPositiveButtonPressed() {
                    // The device id is sent alongside the key, which for a guest is the same
                    // value.
                    logBluTvStatusApi(key, contentId, DeviceIdentity.getDeviceID(mContext))
                }

                override fun onNegativeButtonPressed() {
                    // Declining closes the player, even though playback may already have started.
                    removeFragment()
                }
            })
    }

    private fun logBluTvStatusApi(key: String, contentId: Long, deviceId: String) {
        showWaitDialog()
        LogBlueStatusApi(mContext).logBlueStatusApi(
            key, contentId.toString(), deviceId,
            object : ICallBackListener<UserDto?> {
                override fun onSuccess(dto: UserDto?) {
                    dismissWaitDialog()
                    // A null reply only closes the wait dialog.
                    val response = dto ?: return
                    if (response.respCode.equals("00", ignoreCase = true)) {
                        // The agreement is saved under key, which the guest check reads back by
                        // device id on later items.
                        ProfileSharedPref.setBlueTvConsentAgreed(key, true)
                        if (ProfileSharedPref.getIsLogedin()) {
                            AppOP.getUserDetails(mContext)
                        }
                        if (!response.msg.isNullOrEmpty()) {
                            Toast.makeText(mContext, response.msg, Toast.LENGTH_SHORT).show()
                        }
                    } else {
                        // Confirming goes back and closes the player.
                        AlertOP.showResponseAlertOK(
                            mContext, getString(R.string.app_name), response.msg,
                            BluTvStatusDialogListener(this@ContentDetailFragment)
                        )
                    }
                }

                override fun onFailure(errorDto: ErrorDto) {
                    // A failed call only closes the wait dialog; playback continues.
                    dismissWaitDialog()
                }
            })
    }

    companion object {
        /**
         * The player for a catalog item, with the extras the home sections give: a season by its
         * album, an album from its first item, anything else by its content id.
         */
        @JvmStatic
        fun newInstance(dto: ContentDataDto): Fragment {
            val extras = ArrayList<Any>()
            // Example: a SEASON item gives (albumId, true, contentId), which loads the album but
            // plays that episode; an ALBUM item gives (albumId, false, -99), which plays the
            // album's first item.
            when (dto.contentType) {
                "SEASON" -> {
                    extras.add(dto.albumId)
                    extras.add(true)
                    extras.add(dto.contentId)
                }
                "ALBUM" -> {
                    extras.add(dto.albumId)
                    extras.add(false)
                    // -99 is the marker that onViewCreated and getAlbumContent replace with the
                    // first album item.
                    extras.add(-99L)
                }
                else -> {
                    // Other types also pass albumId, but with false and a real id the album is
                    // never loaded.
                    extras.add(dto.albumId)
                    extras.add(false)
                    extras.add(dto.contentId)
                }
            }
            return ContentDetailFragment().addExtras(extras)
        }
    }
}
