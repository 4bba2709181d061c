/*
 * Adapts Leanback's untyped Presenter calls to typed card views: subclasses build the view in
 * onCreateView and fill it from a Card in the typed onBindViewHolder, while the overrides here do
 * the casting.
 */
package com.dornenix.vidly.tv.presenters

import android.content.Context
import android.view.ViewGroup

import androidx.leanback.widget.BaseCardView
import androidx.leanback.widget.Presenter

abstract class AbstractCardPresenter<T : BaseCardView>(val context: Context) :
    Presenter() {

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val cardView = onCreateView()
        return ViewHolder(cardView)
    }

    protected abstract fun onCreateView(): T

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any) {
        // The item is cast to Card, so any other item throws ClassCastException; the cast to T is
        // unchecked because of type erasure.
        onBindViewHolder(item as Card, viewHolder.view as T)
    }

    abstract fun onBindViewHolder(card: Card?, cardView: T)

    override fun onUnbindViewHolder(viewHolder: ViewHolder) {
        onUnbindViewHolder(viewHolder.view as T)
    }

    fun onUnbindViewHolder(cardView: T) {
    }

    companion object {
    }
}
