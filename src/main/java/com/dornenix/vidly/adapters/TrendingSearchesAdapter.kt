/*
 * Builds a growing list of ContentDataDto rows that starts empty and is filled through add or
 * addAll, with each insertion announced one item at a time. Every row shares one view type and
 * layout. Binding writes the title, a genre and category line and a thumbnail taken from the
 * content's thumbnail list. It also wires the row background to the callback given to
 * setOnItemClickListener. Each holder additionally builds a spring animation on its own Y
 * translation.
 */
package com.dornenix.vidly.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.dornenix.vidly.R
import com.dornenix.vidly.models.ContentDataDto
import com.dornenix.vidly.utils.ui.GlideImageUtils

import java.util.ArrayList

class TrendingSearchesAdapter(private val context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var mItemClickListener: ((ContentDataDto) -> Unit)? = null
    /**
     * Owned by the adapter and only ever grown; nothing here removes or clears entries.
     */
    private var items: ArrayList<ContentDataDto> = arrayListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return getViewHolder(parent, inflater)
    }

    private fun getViewHolder(
        group: ViewGroup,
        inflater: LayoutInflater
    ): RecyclerView.ViewHolder {
        val view = inflater.inflate(R.layout.list_item_trending_searches, group, false)
        return MediaViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val dto = items[position]
        // getItemViewType always returns 0, so this branch handles every row.
        when (getItemViewType(position)) {
            0 -> {
                val mediaHolder = holder as MediaViewHolder
                // The lambda captures the row's dto at bind time but reads the listener only when
                // clicked.
                mediaHolder.bg.setOnClickListener { mItemClickListener?.invoke(dto) }
                mediaHolder.tvTrackName.text = dto.contentTitle
                // Produces, for example, "Drama | Movies" from genre "Drama" and category
                // "Movies".
                mediaHolder.tvMovieGenre.text = dto.genreTitle + " | " + dto.categoryTitle
                // With a null thumbnail list no load starts, and the image view keeps whatever
                // drawable it already holds.
                dto.contentThumbnailList?.let {
                    // Whether mobileSquare is present decides between loading the mobileHorizontal
                    // URL and the horizontal URL, and both requests apply GlideImageUtils.option2.
                    if (dto.contentThumbnailList.mobileSquare != null) {
                        Glide.with(context)
                            .load(dto.contentThumbnailList.mobileHorizontal)
                            .apply(GlideImageUtils.option2)
                            .into(mediaHolder.ivMovieThumbnail)
                    } else {
                        Glide.with(context)
                            .load(dto.contentThumbnailList.horizontal)
                            .apply(GlideImageUtils.option2)
                            .into(mediaHolder.ivMovieThumbnail)
                    }
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    inner class MediaViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val tvTrackName: TextView = v.findViewById(R.id.tvTrackName)
        val tvMovieGenre: TextView = v.findViewById(R.id.tvMovieGenre)
        val ivMovieThumbnail: ImageView = v.findViewById(R.id.ivMovieThumbnail)

        val bg: ConstraintLayout = v.findViewById(R.id.bg)

        /**
         * Targets itemView's translationY and, once started, springs it back to 0 with a low
         * bounce at medium stiffness.
         */
        val translationY = SpringAnimation(itemView, DynamicAnimation.TRANSLATION_Y)
            .setSpring(
                SpringForce()
                    .setFinalPosition(0f)
                    .setDampingRatio(SpringForce.DAMPING_RATIO_LOW_BOUNCY)
                    .setStiffness(SpringForce.STIFFNESS_MEDIUM)
            )
    }

    override fun getItemViewType(position: Int): Int {
        return 0
    }

    companion object {
        private val TAG = TrendingSearchesAdapter::class.java.simpleName
    }

    fun setOnItemClickListener(mItemClickListener: (ContentDataDto) -> Unit) {
        this.mItemClickListener = mItemClickListener
    }


    fun add(content: ContentDataDto) {
        items.add(content)
        // Each item is announced with its new last index; for example, adding to a list of 3
        // reports position 3.
        notifyItemInserted(items.size - 1)
    }

    fun addAll(results: List<ContentDataDto>) {
        // Every result goes through add, so n results produce n separate insert notifications in
        // list order.
        for (result in results) {
            add(result)
        }
    }
}
