/*
 * Binds ContentResponseDto, PlayListDto and SectionDto cards onto Leanback ImageCardViews and
 * loads their images with Glide. Every card gets the view-more layout in onCreateView, and the
 * bind step then removes either that layout or the main image. Image URLs come from helpers that
 * pick a thumbnail variant and fall back to an empty string.
 */
package com.dornenix.vidly.tv.presenters

import android.content.Context
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.leanback.widget.ImageCardView

import com.bumptech.glide.Glide
import com.dornenix.vidly.R
import com.dornenix.vidly.models.ContentResponseDto
import com.dornenix.vidly.models.SectionDto
import com.dornenix.vidly.models.playlist.PlayListDto
import com.dornenix.vidly.utils.ui.GlideImageUtils

/**
 * Each card view gets the inflated view-more layout. It is removed from content and playlist cards
 * and kept for sections.
 */
class ImageCardViewPresenter(context: Context, cardThemeResId: Int) :
    AbstractCardPresenter<ImageCardView>(ContextThemeWrapper(context, cardThemeResId)) {
    private val TAG = ImageCardViewPresenter::class.java.simpleName
    private var cardThemeResId: Int = cardThemeResId;

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        return super.onCreateViewHolder(parent)
    }

    override fun onCreateView(): ImageCardView {
        val imageCardView = ImageCardView(context)
        // Inflated with a null parent, so layout params declared on the layout's root are not
        // applied before addView.
        val myView = LayoutInflater.from(context).inflate(R.layout.tv_layout_view_more, null, false)

        imageCardView.addView(myView)
        return imageCardView
    }

    override fun onBindViewHolder(card: Card?, cardView: ImageCardView) {
        // A null card, or data of any other type, leaves the view as onCreateView built it, with
        // the view-more layout still attached.
        if (card != null) {
            if (card.data is ContentResponseDto) {
                val dto: ContentResponseDto = card.data
                cardView.titleText = dto.data.contentTitle

                Glide.with(context).load(getImageResource(dto, card.type))
                    .apply(GlideImageUtils.getOption2())
                    .into(cardView.mainImageView)

                // The view-more layout is added in onCreateView, so the view found here belongs to
                // this card. It is taken out, as BaseCardView shows every main view it lays out.
                val myView: View? = cardView.findViewById(R.id.view_more)

                if (myView != null) {
                    cardView.removeView(myView)
                }
            } else if (card.data is PlayListDto) {
                val dto: PlayListDto = card.data
                // Playlist cards get no title text, only the image.
                Glide.with(context).load(getPlayListImageResource(dto, card.type))
                    .apply(GlideImageUtils.getOption2())
                    .into(cardView.mainImageView)

                val myView: View? = cardView.findViewById(R.id.view_more)

                if (myView != null) {
                    cardView.removeView(myView)
                }
            } else if (card.data is SectionDto) {
                // Sections show only the "view more" arrow, without the main image
                Glide.with(context).load(R.drawable.ic_navigate_next)
                    .apply(GlideImageUtils.getOption2())
                    .into(cardView.mainImageView)

                // With the main image gone, the view-more layout from onCreateView is what the
                // card shows; invalidate requests a redraw. onUnbindViewHolder is empty, so none
                // of these removals is undone there.
                cardView.removeView(cardView.mainImageView)
                cardView.invalidate()
            }
        }
    }

    /**
     * SEASON, PLAYLIST and ALBUM read albumThumbnailList, and TV, MOVIE and VIDEO read
     * contentThumbnailList, each preferring horizontal over mobileHorizontal. For example, type
     * MOVIE with horizontal null returns mobileHorizontal. A null type, an unlisted type or a
     * missing list returns an empty string.
     */
    private fun getImageResource(dto: ContentResponseDto, type: String?): String {
        type?.let {
            when (it) {
                "SEASON", "PLAYLIST", "ALBUM" -> {
                    return if (dto != null && dto.data.albumThumbnailList != null) {
                        if (dto.data.albumThumbnailList.horizontal != null) dto.data.albumThumbnailList.horizontal else dto.data.albumThumbnailList.mobileHorizontal
                    } else ""
                }

                "TV", "MOVIE", "VIDEO" -> {
                    return if (dto != null && dto.data.contentThumbnailList != null) {
                        if (dto.data.contentThumbnailList.horizontal != null) dto.data.contentThumbnailList.horizontal else dto.data.contentThumbnailList.mobileHorizontal

                    } else ""
                }
            }
        }
        return ""
    }

    /**
     * Unlike getImageResource, this prefers mobileHorizontal, then horizontal, then an empty
     * string. A null type or a null thumbnail list also gives an empty string.
     */
    private fun getPlayListImageResource(dto: PlayListDto, type: String?): String {

        return if (type != null && dto.playlistThumbnailList != null) {
            if (dto.playlistThumbnailList.mobileHorizontal != null) dto.playlistThumbnailList.mobileHorizontal else dto.playlistThumbnailList.horizontal ?: ""
        } else ""

    }
}
