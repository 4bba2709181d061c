/*
 * Leanback list row type that RowPresenterSelector checks for when choosing a row presenter.
 */
package com.dornenix.vidly.tv.presenters

import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ObjectAdapter

class CardListRow(header: HeaderItem, adapter: ObjectAdapter)
    : ListRow(header, adapter)
