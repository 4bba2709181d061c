/*
 * Chooses the card presenter for each row item from the runtime class of the Card's data, and
 * picks its theme from the showTittle flag. Every getPresenter call builds a new presenter
 * instance that wraps mContext in the chosen theme.
 */
package com.dornenix.vidly.tv.presenters

import android.content.Context

import androidx.leanback.widget.Presenter
import androidx.leanback.widget.PresenterSelector

import com.dornenix.vidly.R
import com.dornenix.vidly.models.ContentDataDto
import com.dornenix.vidly.models.ContentResponseDto
import com.dornenix.vidly.models.SectionDto
import com.dornenix.vidly.models.livestreaming.LiveChannelsRespDatum
import com.dornenix.vidly.models.playlist.PlayListDto
import com.dornenix.vidly.models.search.SearchResponse

class CardPresenterSelector(private val mContext: Context, private var showTittle: Boolean = false) : PresenterSelector() {
    override fun getPresenter(item: Any?): Presenter {
        val card: Card;
        // A null item, or anything that is not a Card, falls through to the exception.
        if (item is Card) {
            card = item
        } else {
            throw RuntimeException(
                String.format(
                    "The PresenterSelector only supports data items of type '%s'",
                    Card::class.java.name
                )
            )
        }

        var cardTheme = R.style.ImageCardTheme
        if (showTittle)
            cardTheme = R.style.SingleLineCardTheme

        // ContentDataDto and LiveChannelsRespDatum go to MyListWatchLaterCardViewPresenter,
        // SearchResponse.Top goes to the titled presenter, and every other data type, including
        // the ones listed explicitly, goes to ImageCardViewPresenter.
        return when (card.data) {
            is ContentDataDto -> MyListWatchLaterCardViewPresenter(mContext, cardTheme)
            is ContentResponseDto -> ImageCardViewPresenter(mContext, cardTheme)
            is PlayListDto -> ImageCardViewPresenter(mContext, cardTheme)
            is SearchResponse.Top -> ImageCardWithTittleViewPresenter(mContext, cardTheme)
            is LiveChannelsRespDatum -> MyListWatchLaterCardViewPresenter(mContext, cardTheme)
            is SectionDto -> ImageCardViewPresenter(mContext, cardTheme)
            else -> ImageCardViewPresenter(mContext, cardTheme)
        }

    }
}
