/*
 * Shows one page of a TV browse screen: it loads a list of sections, either home content or one
 * category's content, and hands them to TvMainFragmentLatest for display. It then reacts to that
 * child's focus and click events. onViewCreated reads the arguments and starts the load chain
 * callAllHomeApis → getServerData → an API call → renderSections. The loaded sections are cached
 * in sectionsList, so a later load can re-render without a new request. Focus events redraw the
 * banner, title, genre and description. Clicks open listing, detail, view-all or playback
 * activities. For a live "TV" card, the clicked id is kept in channelID and read when the
 * stream-link reply arrives.
 */
package com.dornenix.vidly.tv.fragments.detailed

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.dornenix.vidly.R
import com.dornenix.vidly.databinding.FragmentTvCategoriesBinding
import com.dornenix.vidly.hide
import com.dornenix.vidly.models.Constants
import com.dornenix.vidly.models.ContentResponseDto
import com.dornenix.vidly.models.ErrorDto
import com.dornenix.vidly.models.SectionDto
import com.dornenix.vidly.models.SectionsApiResponseDto
import com.dornenix.vidly.models.livestreaming.LiveChannelStreamDto
import com.dornenix.vidly.models.livestreaming.LiveChannelStreamRespData
import com.dornenix.vidly.models.playlist.PlayListDto
import com.dornenix.vidly.show
import com.dornenix.vidly.sharedprefs.ProfileSharedPref
import com.dornenix.vidly.tv.activities.ContentListingTvActivity
import com.dornenix.vidly.tv.activities.DetailsTvActivity
import com.dornenix.vidly.tv.activities.PlaybackActivity
import com.dornenix.vidly.tv.activities.TvLoginActivityLatest
import com.dornenix.vidly.tv.activities.TvViewAllActivity
import com.dornenix.vidly.tv.interfaces.NavigationMenuCallback
import com.dornenix.vidly.tv.presenters.Card
import com.dornenix.vidly.utils.DeviceIdentity
import com.dornenix.vidly.utils.dialogs.TvWaitDialog
import com.dornenix.vidly.utils.ui.GlideImageUtils
import com.dornenix.vidly.utils.views.AlertOP
import com.dornenix.vidly.utils.views.DialogExampleActivity
import com.dornenix.vidly.webservices.apis.home.GetHomeContentApi
import com.dornenix.vidly.webservices.apis.home.GetHomeNavigationContentApi
import com.dornenix.vidly.webservices.apis.streaming.GetLiveChannelStreamLinkApi
import com.dornenix.vidly.webservices.apis.subscription.UserDetailsApi
import com.dornenix.vidly.webservices.helpers.ICallBackListener

/**
 * Must be built through newInstance (or given setCallBack) before it is shown, because
 * renderSections draws nothing while mCallBack is null.
 */
class TvCategoriesFragment : Fragment() {
    lateinit var binding: FragmentTvCategoriesBinding
    /**
     * Set to the host activity in onViewCreated; the Glide calls in onItemSelected dereference it
     * with !!, so they need the view to have been created first.
     */
    var mContext: Context? = null
        private set
    val TAG = TvCategoriesFragment::class.java.simpleName
    /**
     * Holds the last successful server response; getServerData re-renders from it when it is
     * non-empty instead of fetching again.
     */
    private var sectionsList: ArrayList<SectionDto> = ArrayList()
    private var waitDialog: TvWaitDialog? = null

    private var categoryId: String? = null
    private var type: String? = null
    private var title: String? = null
    var mCallBack: NavigationMenuCallback? = null
        private set

    /**
     * Set only by getData when the category keys are present; it decides which bundle layout
     * onItemClicked builds for section cards.
     */
    private var isCategory: Boolean = false
    private var shouldFocusFirst: Boolean = true
    /**
     * Passed to Glide's withCrossFade, which takes milliseconds, so banner changes fade over half
     * a second.
     */
    private var crossFadeDuration = 500

    /**
     * Category fields are filled only when "catId", "tittle" and "shouldFocusFirst" are all
     * present. newInstance writes the three strings together, or none of them, and always writes
     * "shouldFocusFirst". The !! only throws if a key exists with a null value, which newInstance
     * never stores.
     */
    private fun getData() {
        val bundle = arguments
        if (bundle != null) {
            if (bundle.containsKey("catId") &&
                bundle.containsKey("tittle") &&
                bundle.containsKey("shouldFocusFirst")
            ) {
                categoryId = bundle.getString("catId")!!
                if (bundle.containsKey("type")) {
                    type = bundle.getString("type")!!
                }
                if (bundle.containsKey("tittle")) {
                    title = bundle.getString("tittle")!!
                }
                isCategory = true
            }
            if (bundle.containsKey("shouldFocusFirst")) {
                shouldFocusFirst = bundle.getBoolean("shouldFocusFirst")
            }
        }
    }

    /**
     * Acts only while this fragment has a view, since the container id comes from its binding.
     * commitAllowingStateLoss lets the replace go through even after the host has saved its state,
     * which a plain commit would reject with an exception.
     */
    private fun fragmentReplacer(containerId: Int, fragment: Fragment) {
        if (view != null) {
            val fragmentManager = parentFragmentManager
            fragmentManager.beginTransaction()
                .replace(containerId, fragment)
                .commitAllowingStateLoss()
        }
    }

    /**
     * The callback is kept on the instance rather than in the arguments bundle, so it has to be
     * set again on any instance that was not made by newInstance.
     */
    fun setCallBack(callback: NavigationMenuCallback) {
        mCallBack = callback
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_tv_categories,
            container,
            false
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // getData must run before callAllHomeApis, because getServerData picks the category or
        // home path from the fields getData fills. The wait dialog is created only once per
        // fragment instance, so it survives the view being recreated.
        mContext = activity
        if (waitDialog == null) {
            waitDialog = TvWaitDialog(activity)
        }
        getData()
        callAllHomeApis(true)
    }

    /**
     * A logged-in user's details are fetched first, and sections load only when that call
     * succeeds; if it fails, no sections request is made. The reply object itself is not used
     * here.
     */
    private fun callAllHomeApis(isShowLoader: Boolean) {
        Log.d(TAG, "callAllHomeApis: isShowLoader = $isShowLoader")

        if (ProfileSharedPref.getIsLogedin()) {
            val userID = ProfileSharedPref.getUserData().userId
            UserDetailsApi(context).getUserData(
                userID,
                object : ICallBackListener<Any> {
                    override fun onSuccess(`object`: Any) {
                        getServerData(isShowLoader)
                    }

                    override fun onFailure(error: ErrorDto) {
                    }
                })

        } else {
            getServerData(isShowLoader)
        }
    }

    /**
     * Needs all three category strings non-empty. For example, catId "12", type "MOVIE", title
     * "Movies" calls getCategoryDataFromServer("12", "MOVIE", 0, 0). A bundle with an empty title
     * still sets isCategory in getData, but it takes the home path here.
     */
    private fun getServerData(isShowLoader: Boolean) {
        if (categoryId.isNullOrEmpty().not() &&
            type.isNullOrEmpty().not() &&
            title.isNullOrEmpty().not()
        ) {
            getCategoryDataFromServer(categoryId, type, 0, 0)
        } else {
            if (sectionsList.size > 0) {
                renderSections()
            } else {
                getSectionsFromServer()
            }
        }
    }

    /**
     * Response code "00" replaces the cached list and renders it. Any other code only shows the
     * server message, and a failed request changes nothing.
     */
    private fun getSectionsFromServer() {
        GetHomeContentApi(context).getHomeContentApi(
            "",
            Constants.COUNTRYID,
            DeviceIdentity.getDeviceID(context),
            5,
            10,
            0,
            10,
            0,
            "",
            object : ICallBackListener<Any> {
                override fun onSuccess(`object`: Any) {
                    val data = `object` as SectionsApiResponseDto

                    if (data.respCode.equals("00")) {
                        sectionsList = ArrayList()
                        sectionsList.addAll(data.respData)
                        renderSections()
                    } else {
                        Toast.makeText(
                            requireContext(),
                            data.msg,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }

                override fun onFailure(error: ErrorDto) {
                }
            })
    }

    /**
     * Without stored user data, an empty user id is sent. A non-"00" reply shows the message and
     * calls navMenuToggle(true), just as showError does. Only server codes 500 and 502 offer a
     * retry, and the retry repeats the call with the same four arguments; other failures are
     * ignored.
     */
    fun getCategoryDataFromServer(categoryId: String?, type: String?, mGenreId: Int, subMenuId: Int) {
        val userID = if (ProfileSharedPref.getUserData() != null) {
            ProfileSharedPref.getUserData().userId
        } else {
            ""
        }
        GetHomeNavigationContentApi(context).getHomeNavigationContentApi(
            categoryId,
            type,
            Constants.COUNTRYID,
            20,
            0,
            subMenuId,
            mGenreId,
            userID,
            object : ICallBackListener<Any> {
                override fun onSuccess(`object`: Any) {
                    val data = `object` as SectionsApiResponseDto

                    if (data.respCode.equals("00")) {
                        sectionsList = ArrayList()
                        sectionsList.addAll(data.respData)
                        renderSections()
                    } else {
                        Toast.makeText(
                            requireContext(),
                            data.msg,
                            Toast.LENGTH_SHORT
                        ).show()

                        mCallBack?.navMenuToggle(true)
                    }
                }

                override fun onFailure(error: ErrorDto) {
                    when (error.serverCode) {
                        500, 502 -> {
                            AlertOP.showInternetAlert(
                                context
                            ) {
                                getCategoryDataFromServer(categoryId,type,mGenreId,subMenuId)
                            }
                        }
                    }
                }
            })
    }

    /**
     * An empty result calls navMenuToggle(true) instead of showing a child fragment. Otherwise,
     * onItemSelected and onItemClicked are passed as function references, so focus and click
     * events in the new TvMainFragmentLatest come back into this fragment.
     */
    fun renderSections() {
        mCallBack?.let {
            Log.d(TAG, "renderSections: ${sectionsList.size}")
            if (sectionsList.isEmpty()) {
                it.navMenuToggle(true)
            } else {
                val latestFrag = TvMainFragmentLatest.newInstance(
                    sectionsList,
                    shouldFocusFirst,
                    it, ::onItemSelected, ::onItemClicked
                )
                fragmentReplacer(binding.flSections.id, latestFrag)
            }
        }
    }

    /**
     * Cards with an empty type are section cards and open the view-all screen with four entries:
     * section id, section type, a third value, and section name. Outside a category the third
     * value is "" and isPlaylist follows a case-insensitive "PLAYLIST" section type. Inside a
     * category the third value is categoryId and isPlaylist is always false. Any other card type
     * not matched below does nothing.
     */
    private fun onItemClicked(`object`: Any?) {
        val mCard = `object` as Card
        val cardType = mCard.getType()
        if (mCard.getType() == "") {
            if (mCard.getData() is SectionDto) {
                val dto = mCard.getData() as SectionDto
                if (!isCategory) {
                    if (dto.sectionType.equals("PLAYLIST", ignoreCase = true)) {
                        val bundleData = ArrayList<Any>()
                        bundleData.add(dto.sectionId)
                        bundleData.add(dto.sectionType)
                        bundleData.add("")
                        bundleData.add(dto.sectionName)
                        handleViewAllScreen(bundleData, true, isCategory)
                    } else {
                        val bundleData = ArrayList<Any>()
                        bundleData.add(dto.sectionId)
                        bundleData.add(dto.sectionType)
                        bundleData.add("")
                        bundleData.add(dto.sectionName)
                        handleViewAllScreen(bundleData, false, isCategory)
                    }
                } else {
                    val bundleData = ArrayList<Any>()
                    bundleData.add(dto.sectionId)
                    bundleData.add(dto.sectionType)
                    bundleData.add(categoryId!!)
                    bundleData.add(dto.sectionName)
                    handleViewAllScreen(bundleData, false, isCategory)
                }
            }
        } else {
            var bundleData = ArrayList<Any>()

            when (mCard.getType()) {
                "PLAYLIST" -> {
                    // The listing-screen layout has eight entries: id, flag, content id,
                    // thumbnail, flag, title, description, total. Playlists fill the id into both
                    // id slots and put "" in the description slot, and in the thumbnail slot when
                    // there is no horizontal image. handleExtras builds the same shape.
                    val dto = mCard.getData() as PlayListDto
                    bundleData.add(dto.playlistId)
                    bundleData.add(true)
                    bundleData.add(dto.playlistId)
                    bundleData.add(dto.playlistThumbnailList?.horizontal ?: "")
                    bundleData.add(true)
                    bundleData.add(dto.playlistName)
                    bundleData.add("")
                    bundleData.add(dto.totalContentSize)
                    handleListingScreen(bundleData)
                }

                "SEASON", "ALBUM", "MOVIE", "VIDEO" -> {
                    // The content's own contentType is preferred, and the card type is used only
                    // when contentType is null. SEASON and ALBUM go to the listing screen through
                    // handleExtras; everything else goes to the detail screen.
                    val dto = mCard.getData() as ContentResponseDto
                    bundleData = ArrayList()
                    if (dto.data.contentType != null) {
                        if (dto.data.contentType == "SEASON") {
                            handleExtras(true, dto.data.contentId, dto)
                        } else if (dto.data.contentType == "ALBUM") {
                            handleExtras(false, -99L, dto)
                        } else {
                            bundleData.add(dto.data.contentId)
                            // The cast throws when the thumbnail list or its horizontal value is
                            // null. The exception is caught, so the list then holds just the
                            // content id.
                            try {
                                bundleData.add(dto.data.contentThumbnailList.horizontal as String)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }

                        }
                    } else {
                        if (cardType == "SEASON") {
                            handleExtras(true, dto.data.contentId, dto)
                        } else if (cardType == "ALBUM") {
                            handleExtras(false, -99L, dto)
                        } else {
                            // As above, without a horizontal thumbnail the list holds only the id.
                            bundleData.add(dto.data.contentId)
                            dto.data.contentThumbnailList?.horizontal?.let { bundleData.add(it) }
                        }
                    }


                    // Season and album branches leave bundleData empty after starting the listing
                    // screen, and this size check keeps them from also opening the detail screen.
                    if (bundleData.size > 0) {
                        gotoDetailScreen(bundleData)
                    }
                }
                "TV" -> {
                    val dto = mCard.getData() as ContentResponseDto
                    // Stored in a field because the stream-link reply is handled asynchronously
                    // and renderContentData reads the id from here.
                    channelID = dto.data.contentId
                    getLiveStreamLinkApi()
                }
            }

        }
    }

    /**
     * Converted to Int for the stream-link request but passed as a Long to the playback screen.
     */
    private var channelID: Long = 0

    /**
     * Banner priority is horizontal, then mobileHorizontal. The content thumbnails are checked
     * first and album thumbnails only when the content list is null. If a list exists but both of
     * its images are null, the previous banner stays. For other object types, the title and
     * description are cleared and the genre is hidden.
     */
    private fun onItemSelected(`object`: Any?) {
        var description = ""
        var contentTitle = ""
        var genreName = ""

        if (`object` is ContentResponseDto) {
            if (`object`.data.contentThumbnailList != null) {
                if (`object`.data.contentThumbnailList.horizontal != null) {
                    Glide.with(mContext!!)
                        .load(`object`.data.contentThumbnailList.horizontal)
                        .transition(DrawableTransitionOptions.withCrossFade(crossFadeDuration))
                        .apply(GlideImageUtils.getOption2WithoutPlaceHolder())
                        .into(binding.ivContentBanner)
                } else if (`object`.data.contentThumbnailList.mobileHorizontal != null) {
                    Glide.with(mContext!!)
                        .load(`object`.data.contentThumbnailList.mobileHorizontal)
                        .transition(DrawableTransitionOptions.withCrossFade(crossFadeDuration))
                        .apply(GlideImageUtils.getOption2WithoutPlaceHolder())
                        .into(binding.ivContentBanner)
                }
            } else if (`object`.data.albumThumbnailList != null) {
                if (`object`.data.albumThumbnailList.horizontal != null) {
                    Glide.with(mContext!!)
                        .load(`object`.data.albumThumbnailList.horizontal)
                        .transition(DrawableTransitionOptions.withCrossFade(crossFadeDuration))
                        .apply(GlideImageUtils.getOption2WithoutPlaceHolder())
                        .into(binding.ivContentBanner)
                } else if (`object`.data.albumThumbnailList.mobileHorizontal != null) {
                    Glide.with(mContext!!)
                        .load(`object`.data.albumThumbnailList.mobileHorizontal)
                        .transition(DrawableTransitionOptions.withCrossFade(crossFadeDuration))
                        .apply(GlideImageUtils.getOption2WithoutPlaceHolder())
                        .into(binding.ivContentBanner)
                }
            } else {
                binding.ivContentBanner.setImageResource(
                    R.drawable.placeholder
                )
            }

            // An empty content title falls back to the album title, so album cards still show a
            // name.
            contentTitle = `object`.data.contentTitle ?: ""
            if (contentTitle.isEmpty()) {
                contentTitle = `object`.data.albumTitle ?: ""
            }
            genreName = `object`.data.genreTitle ?: ""
            description = `object`.data.description ?: ""
        } else if (`object` is PlayListDto) {
            // Playlists never set a genre or description, so the genre view is hidden and the
            // description is cleared. The title is set only when the thumbnail list is non-null;
            // otherwise it is blank.
            if (`object`.playlistThumbnailList != null) {
                if (`object`.playlistThumbnailList.horizontal != null) {
                    Glide.with(mContext!!)
                        .load(`object`.playlistThumbnailList.horizontal)
                        .transition(DrawableTransitionOptions.withCrossFade(crossFadeDuration))
                        .apply(GlideImageUtils.getOption2WithoutPlaceHolder())
                        .into(binding.ivContentBanner)
                } else if (`object`.playlistThumbnailList.mobileHorizontal != null) {
                    Glide.with(mContext!!)
                        .load(`object`.playlistThumbnailList.mobileHorizontal)
                        .transition(DrawableTransitionOptions.withCrossFade(crossFadeDuration))
                        .apply(GlideImageUtils.getOption2WithoutPlaceHolder())
                        .into(binding.ivContentBanner)
                } else {
                    binding.ivContentBanner.setImageResource(
                        R.drawable.placeholder
                    )
                }

                contentTitle = `object`.playlistName ?: ""
            }
        }

        binding.tvContentName.text = contentTitle

        if (genreName == null || genreName.isEmpty()) {
            hide(binding.tvContentGenre)
        } else {
            show(binding.tvContentGenre)
            binding.tvContentGenre.text = genreName
        }

        binding.tvContentDescription.text = description
    }


    /**
     * Builds the listing bundle for albums and seasons. The season flag and content id go in the
     * second and third slots, and the fifth slot is false, where playlists put true. A null dto
     * starts nothing.
     */
    private fun handleExtras(isSeason: Boolean, contentID: Long, dto: ContentResponseDto?) {
        Log.d(TAG, "handleExtras: isSeason = $isSeason, contentID = $contentID")
        if (dto != null) {
            val bundleData = ArrayList<Any>()
            bundleData.add(dto.data.albumId)
            bundleData.add(isSeason)
            bundleData.add(contentID)

            if (dto.data.albumThumbnailList != null && dto.data.albumThumbnailList.horizontal != null) {
                bundleData.add(dto.data.albumThumbnailList.horizontal)
            } else {
                bundleData.add("")
            }

            bundleData.add(false)
            bundleData.add(dto.data.albumTitle)
            bundleData.add(dto.data.description)
            bundleData.add(dto.data.totalContent)
            handleListingScreen(bundleData)
        }
    }

    /**
     * The list is stored as a Serializable under "extras" inside a nested Bundle called
     * "bundleExtra", so every element must be serializable. gotoDetailScreen and
     * handleViewAllScreen use the same wrapping.
     */
    private fun handleListingScreen(bundleData: ArrayList<Any>) {
        val args = Bundle()
        args.putSerializable("extras", bundleData)
        val i =
            Intent(activity, ContentListingTvActivity::class.java)
        i.putExtra("bundleExtra", args)
        startActivity(i)
    }

    private fun gotoDetailScreen(bundleData: ArrayList<Any>) {
        val args = Bundle()
        args.putSerializable("extras", bundleData)
        val i = Intent(activity, DetailsTvActivity::class.java)
        i.putExtra("bundleExtra", args)
        startActivity(i)
    }

    /**
     * On top of the shared wrapping, the two flags travel as separate top-level extras rather than
     * inside the list.
     */
    private fun handleViewAllScreen(bundleData: ArrayList<Any>, isPlaylist: Boolean, isCategory: Boolean) {
        Log.d(TAG, "handleViewAllScreen: isPlaylist = $isPlaylist")

        val args = Bundle()
        args.putSerializable("extras", bundleData)
        val i = Intent(activity, TvViewAllActivity::class.java)
        i.putExtra("bundleExtra", args)
        i.putExtra("isPlaylist", isPlaylist)
        i.putExtra("isCategory", isCategory)
        startActivity(i)
    }

    /**
     * The wait dialog is shown before the request and dismissed first in both callbacks, so the
     * cases below all start with it closed.
     */
    private fun getLiveStreamLinkApi() {
        val userID = if (ProfileSharedPref.getUserData() != null) {
            ProfileSharedPref.getUserData().userId
        } else {
            ""
        }

        showWaitDialog()
        GetLiveChannelStreamLinkApi(mContext).getLiveChannelStreamLinkApi(
            channelID.toInt(),
            userID,
            object : ICallBackListener<Any> {
                override fun onSuccess(`object`: Any) {
                    dismissWaitDialog()
                    val mData = `object` as LiveChannelStreamDto
                    val mRespDt = mData!!.respData
                    when (mData.respCode) {
                        // "00" plays the channel as free content
                        "00" -> {
                            if (mRespDt != null) {
                                mRespDt!!.isFree = 1
                                renderContentData(mRespDt!!)
                            }
                        }
                        "01", "03", "05" -> {
                            if (mRespDt != null) {
                                if (mRespDt!!.isFree == 1L) {
                                    renderContentData(mRespDt!!)
                                } else {
                                    if (mRespDt!!.freeStreamDuration == 0L) {
                                        if (ProfileSharedPref.getIsLogedin()) {
                                            Toast.makeText(
                                                requireContext(),
                                                "Please subscribe to continue",
                                                Toast.LENGTH_SHORT
                                            ).show()
                                        } else {
                                            DialogExampleActivity.openActivity(
                                                requireActivity(),
                                                "Please login to continue"
                                            ) {
                                                if (it) {
                                                    startActivity(
                                                        Intent(
                                                            mContext,
                                                            TvLoginActivityLatest::class.java
                                                        )
                                                    )
                                                }
                                            }
                                        }
                                    } else {
                                        renderContentData(mRespDt!!)
                                    }
                                }
                            }
                        }


                        else -> {
                            // Any other response code shows the server message and calls
                            // navMenuToggle(true).
                            showError(mData.msg)
                        }
                    }

                }

                // A failed request only closes the dialog; no message is shown.
                override fun onFailure(error: ErrorDto) {
                    dismissWaitDialog()
                }
            }
        )
    }

    /**
     * isFree is sent as an Int, so the value 1 forced for code "00" arrives as IS_FREE = 1. The
     * channel id comes from the channelID field set on click.
     */
    private fun renderContentData(mRespDt: LiveChannelStreamRespData) {
        val streamUrl = mRespDt!!.streamUrl
        val freeStreamDuration = mRespDt!!.freeStreamDuration
        val intent = Intent(requireContext(), PlaybackActivity::class.java)
        intent.putExtra("live_content", true)
        intent.putExtra("URL", streamUrl.toString())
        intent.putExtra("contentId", channelID)
        intent.putExtra("freeduration", freeStreamDuration)
        intent.putExtra("IS_FREE", mRespDt!!.isFree.toInt())
        startActivity(intent)
    }

    fun showWaitDialog() {
        // Relies on waitDialog having been created in onViewCreated, since the !! throws
        // otherwise.
        waitDialog!!.showWaitDialog()
    }

    /**
     * Dismisses only while the dialog reports itself active, and ignores any exception, including
     * a null dialog.
     */
    fun dismissWaitDialog() {
        try {
            if (waitDialog!!.isStillActive) {
                waitDialog!!.dismissWaitDialog()
            }
        } catch (e: Exception) {
        }

    }

    private fun showError(msg: String) {
        Toast.makeText(requireContext(), msg, Toast.LENGTH_SHORT).show()
        mCallBack?.navMenuToggle(true)
    }


    companion object {

        /**
         * The category keys are written only when id, type and title are all non-null, so a
         * partial set loads home sections. shouldFocusFirst is always written, and it defaults to
         * true.
         */
        fun newInstance(
            category_id: String? = null,
            type: String? = null,
            title: String? = null,
            shouldFocusFirst: Boolean = true,
            mCallBack: NavigationMenuCallback
        ): TvCategoriesFragment {
            val tabFragment = TvCategoriesFragment()
            val bundle = Bundle()
            tabFragment.setCallBack(mCallBack)
            if (category_id != null && type != null && title != null) {
                bundle.putString("catId", category_id)
                bundle.putString("type", type)
                bundle.putString("tittle", title)
            }
            bundle.putBoolean("shouldFocusFirst", shouldFocusFirst)
            tabFragment.arguments = bundle
            return tabFragment
        }
    }
}
