package com.dornenix.vidly.modules.home

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dornenix.vidly.R
import com.dornenix.vidly.adapters.BannerImagesPagerAdapter
import com.dornenix.vidly.adapters.MediaAdapter
import com.dornenix.vidly.databinding.FragmentHomeNetflixScreenBinding
import com.dornenix.vidly.models.BannerDataDto
import com.dornenix.vidly.models.Constants
import com.dornenix.vidly.models.ContentResponseDto
import com.dornenix.vidly.models.SectionDto
import com.dornenix.vidly.models.livestreaming.LiveChannelsRespDatum
import com.dornenix.vidly.modules.baseclasses.fragment.BaseFragment
import com.dornenix.vidly.modules.baseclasses.fragment.FragmentUtil
import com.dornenix.vidly.sharedprefs.ProfileSharedPref
import com.dornenix.vidly.utils.DeviceIdentity
import com.dornenix.vidly.webservices.apis.home.GetHomeContentApi
import com.dornenix.vidly.webservices.apis.home.GetHomeNavigationContentApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The home tab: a banner slider over the home sections, each section a horizontal row of its first
 * playlist's items. The banner shows the first section's leading items; a banner or an item opens
 * like a click in its section (SectionItemClickListener). "View all" opens a section's full list
 * (the live channel list for a TV section). Pulling down reloads. The sections outlive the view, so
 * coming back to the tab shows them again without a new request.
 */
class HomeFragmentLikeNetflix : BaseFragment() {

    lateinit var mContext: Context
    var binding: FragmentHomeNetflixScreenBinding? = null
    var sectionsList: ArrayList<SectionDto>? = ArrayList()

    private var bannerList: ArrayList<BannerDataDto> = ArrayList()
    private var sliderJob: Job? = null

    override fun getExtras(extras: ArrayList<Any>) {
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentHomeNetflixScreenBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.rvSections.layoutManager = LinearLayoutManager(mContext)
        binding!!.swipeRefreshLayout.setOnRefreshListener {
            // The wait dialog stands for the pull indicator while the sections reload.
            binding!!.swipeRefreshLayout.isRefreshing = false
            getSectionsFromServer(true, "", "", 0, 0)
        }
        if (sectionsList!!.isEmpty()) {
            getSectionsFromServer(true, "", "", 0, 0)
        } else {
            renderSections()
        }
    }

    override fun onResume() {
        super.onResume()
        if (bannerList.isNotEmpty()) startSlider()
    }

    override fun onPause() {
        super.onPause()
        stopSlider()
    }

    /**
     * An empty catgoryId asks for the home sections; otherwise the sections of that category,
     * narrowed by its type, genre and sub-category. The reply goes to SectionsCallback, which
     * fills sectionsList and calls renderSections.
     */
    fun getSectionsFromServer(isShowWaitDialog: Boolean, catgoryId: String, categoryType: String, genreId: Int, subCatId: Int) {
        if (isShowWaitDialog) showWaitDialog()
        val userId = ProfileSharedPref.getUserData()?.userId ?: ""
        val callback = SectionsCallback(isShowWaitDialog, this, catgoryId, categoryType, genreId, subCatId)
        if (catgoryId.isEmpty()) {
            GetHomeContentApi(mContext).getHomeContentApi(
                "", Constants.COUNTRYID, DeviceIdentity.getDeviceID(mContext),
                5, 10, 0, 10, 0, userId, callback
            )
        } else {
            GetHomeNavigationContentApi(mContext).getHomeNavigationContentApi(
                catgoryId, categoryType, Constants.COUNTRYID, 10, 0, subCatId, genreId, userId, callback
            )
        }
    }

    /**
     * Shows sectionsList: the banner from the first section, then one row per section.
     */
    fun renderSections() {
        val sections = sectionsList!!
        renderBanner(sections.firstOrNull())
        binding!!.rvSections.adapter = SectionsAdapter(sections)
    }

    private fun renderBanner(firstSection: SectionDto?) {
        val banners = ArrayList<BannerDataDto>()
        for (item in firstItems(firstSection).take(BANNER_COUNT)) {
            val banner = BannerDataDto()
            val thumbnails = item.data.contentThumbnailList ?: item.data.albumThumbnailList
            banner.imageName = thumbnails?.horizontal ?: thumbnails?.mobileHorizontal
            banners.add(banner)
        }
        bannerList = banners
        val slider = binding!!.vpBanner
        slider.adapter = BannerSlidesAdapter(BannerImagesPagerAdapter(banners), banners, BannerClickHandler(this))
        slider.visibility = if (banners.isEmpty()) View.GONE else View.VISIBLE
        if (banners.isEmpty()) stopSlider() else if (isResumed) startSlider()
    }

    /**
     * A banner opens as its item would from the first section's row.
     */
    fun onBannerClick(bannerDto: BannerDataDto) {
        val position = bannerList.indexOf(bannerDto)
        val section = sectionsList!!.firstOrNull() ?: return
        if (position < 0) return
        val mediaAdapter = MediaAdapter(mContext, firstItems(section), section.sectionType)
        SectionItemClickListener(mediaAdapter, section, this).onItemClick(null, position)
    }

    /**
     * The channels of a TV section, in the shape the live player takes with its channel id.
     */
    fun getLiveChanelList(sectionDto: SectionDto): ArrayList<LiveChannelsRespDatum> {
        val channels = ArrayList<LiveChannelsRespDatum>()
        for (item in firstItems(sectionDto)) {
            val channel = LiveChannelsRespDatum()
            channel.id = item.data.contentId
            channel.title = item.data.contentTitle
            channel.image = item.data.contentThumbnailList?.horizontal
            channels.add(channel)
        }
        return channels
    }

    /**
     * The full list of a section: the live channel list for a TV section, else the paged listing
     * of the section (its id is sent as the sub-category, with the section type).
     */
    private fun openViewAll(sectionDto: SectionDto) {
        val fragmentUtil = FragmentUtil(mContext as AppCompatActivity)
        if ("TV" == sectionDto.sectionType) {
            fragmentUtil.gotoNextFragment(LiveChannelsFragment().addExtras(ArrayList()))
        } else {
            val extras = ArrayList<Any>()
            extras.add("")
            extras.add(sectionDto.sectionType)
            extras.add(sectionDto.sectionName)
            extras.add(sectionDto.sectionId)
            extras.add(0)
            fragmentUtil.gotoNextFragment(HomeNavigationContentListingFragment().addExtras(extras))
        }
    }

    private fun firstItems(sectionDto: SectionDto?): ArrayList<ContentResponseDto> {
        return sectionDto?.playLists?.firstOrNull()?.dataList ?: ArrayList()
    }

    /**
     * A new start replaces the slide already running (startAutoScroll stops it first).
     */
    private fun startSlider() {
        sliderJob?.cancel()
        val slider = binding!!.vpBanner
        sliderJob = lifecycleScope.launch { slider.startSliderAutoScroll() }
    }

    /**
     * Stops this pager's slide and the one started last by any slider.
     */
    private fun stopSlider() {
        sliderJob?.cancel()
        sliderJob = null
        val slider = binding?.vpBanner ?: return
        lifecycleScope.launch {
            slider.cancelSliderJob()
            cancelGlobalSliderJob()
        }
    }

    private class SectionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvSectionName: TextView = itemView.findViewById(R.id.tv_section_name)
        val tvViewAll: TextView = itemView.findViewById(R.id.tv_view_all)
        val rvSectionItems: RecyclerView = itemView.findViewById(R.id.rv_section_items)
    }

    private inner class SectionsAdapter(private val sections: ArrayList<SectionDto>) :
        RecyclerView.Adapter<SectionViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SectionViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_home_section, parent, false)
            return SectionViewHolder(view)
        }

        override fun onBindViewHolder(holder: SectionViewHolder, position: Int) {
            val section = sections[position]
            holder.tvSectionName.text = section.sectionName
            val mediaAdapter = MediaAdapter(mContext, firstItems(section), section.sectionType)
            mediaAdapter.SetOnItemClickListener(SectionItemClickListener(mediaAdapter, section, this@HomeFragmentLikeNetflix))
            holder.rvSectionItems.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
            holder.rvSectionItems.adapter = mediaAdapter
            holder.tvViewAll.setOnClickListener { openViewAll(section) }
        }

        override fun getItemCount(): Int = sections.size
    }

    /**
     * The pages of BannerImagesPagerAdapter, with a tap on a page going to onBannerClick.
     */
    private class BannerSlidesAdapter(
        private val pagesAdapter: BannerImagesPagerAdapter,
        private val banners: List<BannerDataDto>,
        private val onBannerClick: (BannerDataDto) -> Unit
    ) : RecyclerView.Adapter<BannerImagesPagerAdapter.ViewPagerViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannerImagesPagerAdapter.ViewPagerViewHolder {
            return pagesAdapter.onCreateViewHolder(parent, viewType)
        }

        override fun onBindViewHolder(holder: BannerImagesPagerAdapter.ViewPagerViewHolder, position: Int) {
            pagesAdapter.onBindViewHolder(holder, position)
            holder.binding.ivAutoImageSlider.setOnClickListener { onBannerClick(banners[position]) }
        }

        override fun getItemCount(): Int = pagesAdapter.itemCount
    }

    companion object {
        private const val BANNER_COUNT = 5
    }
}
