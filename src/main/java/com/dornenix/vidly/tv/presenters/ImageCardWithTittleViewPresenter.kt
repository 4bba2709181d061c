/*
 * Binds search top results onto plain ImageCardViews: the title comes from the result, the image
 * from its thumb through Glide, and any view_more child is hidden rather than removed.
 */
package com.dornenix.vidly.tv.presenters

import android.content.Context
import android.view.ContextThemeWrapper
import android.view.View

import androidx.leanback.widget.ImageCardView

import com.bumptech.glide.Glide
import com.dornenix.vidly.R
import com.dornenix.vidly.hide
import com.dornenix.vidly.models.search.SearchResponse
import com.dornenix.vidly.utils.ui.GlideImageUtils

class ImageCardWithTittleViewPresenter   constructor(context: Context, cardThemeResId: Int) :
    AbstractCardPresenter<ImageCardView>(ContextThemeWrapper(context, cardThemeResId)) {
    private val TAG = ImageCardWithTittleViewPresenter::class.java.simpleName

    override fun onCreateView(): ImageCardView {
        return ImageCardView(context)
    }

    override fun onBindViewHolder(card: Card?, cardView: ImageCardView) {
        // Null cards and any other data type leave the view untouched.
        if (card != null && card.data is SearchResponse.Top) {
            val dto: SearchResponse.Top = card.data
            cardView.titleText = dto.title

            Glide.with(context).load(getImageResource(dto))
                .apply(GlideImageUtils.getOption2())
                .into(cardView.mainImageView)

            val myView: View? = cardView.findViewById(R.id.view_more)
            if (myView != null) {
                // Hiding keeps the view in the hierarchy, whereas ImageCardViewPresenter removes
                // it.
                myView.hide();
            }
        }
    }

    /**
     * Returns the thumb URL, or an empty string when it is null.
     */
    private fun getImageResource(dto: SearchResponse.Top): String {
        if (dto.thumb != null) {
            return dto.thumb;
        }
        return "";
    }
}
