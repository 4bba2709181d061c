package com.dornenix.vidly.tv.presenters

/**
 * The class of data picks the presenter in CardPresenterSelector, and type picks the thumbnail
 * set.
 */
data class Card(val data: Any, val type: String)
