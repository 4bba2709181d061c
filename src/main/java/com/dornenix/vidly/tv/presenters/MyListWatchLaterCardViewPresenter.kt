/*
 * Binds content items and live channels onto ImageCardViews, setting a title and loading one image
 * with Glide. Content items split on contentType: non-album items use the content title and
 * content thumbnails with GlideImageUtils option 1, while albums use the album title and album
 * thumbnails with option 2. Live channels use their title and single image with option 1.
 */
package com.dornenix.vidly.tv.presenters

import android.content.Context
import android.view.ContextThemeWrapper

import androidx.leanback.widget.ImageCardView

import com.bumptech.glide.Glide
import com.dornenix.vidly.models.ContentDataDto
import com.dornenix.vidly.models.livestreaming.LiveChannelsRespDatum
import com.dornenix.vidly.utils.ui.GlideImageUtils

class MyListWatchLaterCardViewPresenter (context: Context, cardThemeResId: Int) :
    AbstractCardPresenter<ImageCardView>(ContextThemeWrapper(context, cardThemeResId)) {
    private val TAG = MyListWatchLaterCardViewPresenter::class.java.simpleName
    private var cardThemeResId: Int = cardThemeResId;


    override fun onCreateView(): ImageCardView {
        return ImageCardView(context)
    }

    override fun onBindViewHolder(card: Card?, cardView: ImageCardView) {
        // A null card leaves the view unchanged, and so does data of any other type.
        if (card == null) {
            return
        }
        if (card.data is ContentDataDto) {
            val dto: ContentDataDto = card.data
            cardView.titleText = dto.contentTitle

            when {
                // The match ignores case, so "album" or "Album" takes the else branch, and so does
                // a null contentType; "MOVIE" takes this branch.
                dto.contentType != null && !dto.contentType.equals("ALBUM",true) -> {
                    cardView.titleText = dto.contentTitle;

                    // With no thumbnail list, no image is loaded; otherwise mobileHorizontal is
                    // used, and square is used whenever mobileHorizontal is null.
                    if (dto.contentThumbnailList != null) {
                        if(dto.contentThumbnailList.mobileHorizontal != null) {
                            Glide.with(context).load(dto.contentThumbnailList.mobileHorizontal)
                                .apply(GlideImageUtils.getOption1())
                                .into(cardView.mainImageView)
                        } else {
                            Glide.with(context).load(dto.contentThumbnailList.square)
                                .apply(GlideImageUtils.getOption1())
                                .into(cardView.mainImageView)
                        }
                    }

                }
                else -> {
                    cardView.titleText = dto.albumTitle;
                    // Albums fall back from mobileHorizontal to horizontal, and load nothing when
                    // the album thumbnail list is null.
                    if (dto.albumThumbnailList != null) {
                        if(dto.albumThumbnailList.mobileHorizontal != null) {
                            Glide.with(context).load(dto.albumThumbnailList.mobileHorizontal)
                                .apply(GlideImageUtils.getOption2())
                                .into(cardView.mainImageView)
                        } else {
                            Glide.with(context).load(dto.albumThumbnailList.horizontal)
                                .apply(GlideImageUtils.getOption2())
                                .into(cardView.mainImageView)
                        }
                    }
                }
            }
        }else if (card.data is LiveChannelsRespDatum) {
            val liveChannel: LiveChannelsRespDatum = card.data
            cardView.titleText = liveChannel.title
            // Live channels have no fallback image field, so image is passed to Glide as it is.
            Glide.with(context).load(liveChannel.image)
                .apply(GlideImageUtils.getOption1())
                .into(cardView.mainImageView)
        }
    }
}
