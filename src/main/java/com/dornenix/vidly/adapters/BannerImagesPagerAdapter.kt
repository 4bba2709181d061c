/*
 * Supplies a RecyclerView-backed pager with one page per BannerDataDto, and each page shows that
 * entry's imageName, loaded by Glide into the bound layout's image view. onCreateViewHolder
 * inflates the layout once per holder, and onBindViewHolder passes the entry's name to the
 * holder's setData. A listener stored through setOnBannerClickListener sits in a field that each
 * bound page's click handler reads.
 */
package com.dornenix.vidly.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.dornenix.vidly.R
import com.dornenix.vidly.databinding.BannerImagesLayoutBinding
import com.dornenix.vidly.models.BannerDataDto

/**
 * The list is kept by reference and the adapter never copies or changes it, so getItemCount
 * reports its size at the moment RecyclerView asks.
 */
class BannerImagesPagerAdapter(private val bannerUrlList: List<BannerDataDto>) :
    RecyclerView.Adapter<BannerImagesPagerAdapter.ViewPagerViewHolder>() {
    private val TAG = BannerImagesPagerAdapter::class.java.simpleName
    /**
     * Null until setOnBannerClickListener is called, and a later call replaces the earlier
     * listener.
     */
    private var bannerClickListener: BannerClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewPagerViewHolder {
        val binding =
            BannerImagesLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewPagerViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return bannerUrlList.size
    }

    override fun onBindViewHolder(holder: ViewPagerViewHolder, position: Int) {
        // An entry with a null imageName loads null, which shows the placeholder in place of the
        // image the recycled page showed.
        holder.setData(bannerUrlList[position].imageName)
        // The listener is only read here; BannerClickListener declares no callback.
        holder.binding.ivAutoImageSlider.setOnClickListener {
            bannerClickListener
        }
    }

    fun setOnBannerClickListener(bannerClickListener: BannerClickListener) {
        this.bannerClickListener = bannerClickListener
    }

    inner class ViewPagerViewHolder(val binding: BannerImagesLayoutBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * The same drawable serves as placeholder and error image, so a pending load and a failed
         * one look alike. The crossfade runs when the loaded image replaces the placeholder.
         * Exceptions while building the request are printed and not rethrown, so binding
         * continues.
         */
        fun setData(imageUrl: String?) {
            try {
                Glide.with(binding.root.context)
                    .load(imageUrl)
                    .placeholder(R.drawable.vidly_poster_placeholder)
                    .error(R.drawable.vidly_poster_placeholder)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(binding.ivAutoImageSlider)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    interface BannerClickListener
}
