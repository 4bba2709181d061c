/*
 * Plays a live channel in an ExoPlayer and lists the other channels as tappable rows beneath it.
 * The first start and every row tap run the same path: the stream-link request, then the response
 * code chooses between playing, a message or a sign-in prompt. For a paid channel with a free
 * preview, play() loads the URL and arms a timer on the main thread. Every new request and
 * closePlayer cancel that timer, and closePlayer also nulls the player so that late responses are
 * dropped. The player is paused in onStop and released when the view is destroyed or the fragment
 * is removed.
 */
package com.dornenix.vidly.modules.media

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.dornenix.vidly.R
import com.dornenix.vidly.VidlyApp
import com.dornenix.vidly.databinding.FragmentLivechannelDetailBinding
import com.dornenix.vidly.models.Constants
import com.dornenix.vidly.models.ErrorDto
import com.dornenix.vidly.models.livestreaming.LiveChannelStreamDto
import com.dornenix.vidly.models.livestreaming.LiveChannelsRespDatum
import com.dornenix.vidly.modules.baseclasses.activity.ActivityUtil
import com.dornenix.vidly.modules.baseclasses.fragment.BaseFragment
import com.dornenix.vidly.sharedprefs.ProfileSharedPref
import com.dornenix.vidly.sharedprefs.SharedPref
import com.dornenix.vidly.utils.AppOP
import com.dornenix.vidly.utils.views.AlertOP
import com.dornenix.vidly.utils.views.dialog.GeneralDialogListener
import com.dornenix.vidly.webservices.apis.streaming.GetLiveChannelStreamLinkApi
import com.dornenix.vidly.webservices.helpers.ICallBackListener
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter

/**
 * The live TV player: it sits in the activity's player slot, plays the chosen channel and lists the
 * other channels below it.
 * Extras, by position: the channel id (Long) and the channel list (ArrayList of
 * LiveChannelsRespDatum).
 */
class LiveChannelDetailFragment : BaseFragment() {
    lateinit var binding: FragmentLivechannelDetailBinding
    private lateinit var mContext: Context
    private var player: ExoPlayer? = null
    /**
     * -1 until getExtras sets it; a row tap later replaces it with the channel most recently asked
     * for.
     */
    private var channelId: Long = -1L
    private var channels: ArrayList<LiveChannelsRespDatum> = ArrayList()

    /**
     * Bound to the main looper, so onPreviewEnded runs on the UI thread, where the player and the
     * dialogs may be touched.
     */
    private val previewHandler = Handler(Looper.getMainLooper())
    /**
     * One shared instance, so removeCallbacks cancels exactly the timer that play() posted.
     */
    private val previewEnded = Runnable { onPreviewEnded() }

    @Suppress("UNCHECKED_CAST")
    override fun getExtras(extras: ArrayList<Any>) {
        // Index 0 must hold a Long and index 1 the list; a shorter list or another type throws
        // here.
        channelId = extras[0] as Long
        channels = extras[1] as ArrayList<LiveChannelsRespDatum>
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_livechannel_detail, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mContext = requireActivity()
        // Media sources read through the data source factory built by the application class, using
        // the singleton bandwidth meter.
        val dataSourceFactory = (requireActivity().application as VidlyApp)
            .buildDataSourceFactory(DefaultBandwidthMeter.getSingletonInstance(mContext))
        player = ExoPlayer.Builder(mContext)
            .setMediaSourceFactory(DefaultMediaSourceFactory(dataSourceFactory))
            .build()
        binding.playerView.player = player
        binding.playerView.setShowBuffering(StyledPlayerView.SHOW_BUFFERING_WHEN_PLAYING)
        binding.tvClose.setOnClickListener { removeFragment() }
        renderChannels()
        // The first request must come after the player is built, since a response that finds a
        // null player is ignored.
        getLiveChannelStreamLink()
    }

    override fun onStop() {
        super.onStop()
        // Only paused; the player instance is kept until onDestroyView releases it.
        player?.pause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After removeFragment this is a second call; player is already null, so nothing is
        // released twice.
        closePlayer()
    }

    /**
     * One row per channel; a tap plays that channel here.
     */
    private fun renderChannels() {
        // Cleared first so that rebuilding the rows never duplicates them.
        binding.llChannels.removeAllViews()
        // 12 dp in pixels for this screen, e.g. 24 px at density 2.0.
        val padding = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 12f, resources.displayMetrics
        ).toInt()
        for (channel in channels) {
            val row = TextView(mContext)
            row.text = channel.title
            row.setPadding(0, padding, 0, padding)
            row.setOnClickListener {
                // The same player is reused; the request that follows replaces its media item.
                channelId = channel.id
                getLiveChannelStreamLink()
            }
            binding.llChannels.addView(row)
        }
    }

    fun removeFragment() {
        closePlayer()
        // The player is released before removal, and commitAllowingStateLoss lets the close tap
        // work even after the activity has saved its state.
        parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
    }

    fun closePlayer() {
        // The timer is cancelled first so onPreviewEnded cannot run against a released player.
        previewHandler.removeCallbacks(previewEnded)
        binding.playerView.player = null
        player?.release()
        // A null player makes any response that arrives later return early in onSuccess and
        // play().
        player = null
    }

    private fun getLiveChannelStreamLink() {
        // The label comes from the channel list; an id that is not in the list leaves it blank.
        binding.tvChannelName.text = channels.firstOrNull { it.id == channelId }?.title
        // Cancels a preview timer from the previous channel so it cannot stop the channel about to
        // play.
        previewHandler.removeCallbacks(previewEnded)
        showWaitDialog()
        // A guest sends an empty user id; a signed-in user sends their own.
        val userId = if (ProfileSharedPref.getIsLogedin()) ProfileSharedPref.getUserData().userId else ""
        // The Long id is narrowed to Int for this API.
        GetLiveChannelStreamLinkApi(mContext).getLiveChannelStreamLinkApi(
            channelId.toInt(), userId,
            object : ICallBackListener<LiveChannelStreamDto?> {
                override fun onSuccess(dto: LiveChannelStreamDto?) {
                    dismissWaitDialog()
                    // The fragment was closed while the request ran, so nothing is played.
                    if (player == null) return
                    val response = dto as LiveChannelStreamDto
                    // Without stream data there is neither playback nor a message.
                    val streamData = response.respData ?: return
                    // "00" plays as free; "01", "03" and "05" play when the channel is free or has
                    // a free preview, else a signed-in user sees the message and a guest is asked
                    // to sign in.
                    when (response.respCode) {
                        "00" -> {
                            // Marking the channel free keeps play() from arming a preview timer,
                            // whatever duration came back.
                            streamData.isFree = 1L
                            play(streamData.streamUrl, streamData.isFree, streamData.freeStreamDuration)
                        }
                        "01", "03", "05" -> {
                            // E.g. isFree 0 with freeStreamDuration 30 plays and stops after 30 s;
                            // isFree 0 with a duration of 0 falls through to the message or the
                            // sign-in prompt.
                            if (streamData.isFree == 1L || streamData.freeStreamDuration > 0L) {
                                play(streamData.streamUrl, streamData.isFree, streamData.freeStreamDuration)
                            } else if (ProfileSharedPref.getIsLogedin()) {
                                Toast.makeText(mContext, response.msg, Toast.LENGTH_SHORT).show()
                            } else {
                                askToSignIn()
                            }
                        }
                        else -> AlertOP.showResponseAlertOK(mContext, getString(R.string.app_name), response.msg)
                    }
                }

                override fun onFailure(errorDto: ErrorDto) {
                    dismissWaitDialog()
                    // Only server errors 500 and 502 offer a retry, which repeats the request for
                    // the current channelId; any other failure just closes the wait dialog.
                    if (errorDto.serverCode == 500 || errorDto.serverCode == 502) {
                        AlertOP.showInternetAlert(mContext) { getLiveChannelStreamLink() }
                    }
                }
            })
    }

    /**
     * A channel that is not free stops when its preview ends.
     */
    private fun play(streamUrl: String?, isFree: Long, freeStreamDuration: Long) {
        if (streamUrl.isNullOrEmpty()) {
            Toast.makeText(mContext, R.string.player_no_stream, Toast.LENGTH_SHORT).show()
            return
        }
        // When the stream server flag is set, generateSecureLink rebuilds the URL from the stored
        // IP; otherwise the URL is used as received.
        val url = if (Constants.streamServerChanged) {
            AppOP.generateSecureLink(SharedPref.get(Constants.IP, ""), streamUrl)
        } else {
            streamUrl
        }
        // The player may have been released between the response and this point.
        val exoPlayer = player ?: return
        // setMediaItem replaces whatever was loaded, so switching channels needs no stop first.
        exoPlayer.setMediaItem(MediaItem.fromUri(url))
        exoPlayer.prepare()
        exoPlayer.playWhenReady = true
        if (isFree != 1L && freeStreamDuration > 0L) {
            // The duration is in seconds, so 45 becomes a 45000 ms delay.
            previewHandler.postDelayed(previewEnded, freeStreamDuration * 1000)
        }
    }

    private fun onPreviewEnded() {
        // Paused and not released, so a later channel tap can still play on this player.
        player?.pause()
        // A signed-in user is offered the subscription page for their user id and the current
        // country; a guest is asked to sign in.
        if (ProfileSharedPref.getIsLogedin()) {
            AlertOP.showResponseAlertOKAndCancel(
                mContext, getString(R.string.app_name), getString(R.string.player_preview_ended),
                getString(R.string.player_subscribe), getString(R.string.cancel),
                object : GeneralDialogListener {
                    override fun onPositiveButtonPressed() {
                        ActivityUtil.launchSubscriptionPage(
                            requireActivity() as AppCompatActivity,
                            ProfileSharedPref.getUserData().userId,
                            Constants.COUNTRYID
                        )
                    }

                    override fun onNegativeButtonPressed() {
                    }
                })
        } else {
            askToSignIn()
        }
    }

    /**
     * Used both by the guest branch of the response and by the end of a preview; the negative
     * button does nothing here.
     */
    private fun askToSignIn() {
        AlertOP.showResponseAlertOKAndCancel(
            mContext, getString(R.string.app_name), getString(R.string.player_login_to_continue),
            getString(R.string.sign_in), getString(R.string.cancel),
            object : GeneralDialogListener {
                override fun onPositiveButtonPressed() {
                    ActivityUtil.launchLoginActivity(mContext)
                }

                override fun onNegativeButtonPressed() {
                }
            })
    }
}
