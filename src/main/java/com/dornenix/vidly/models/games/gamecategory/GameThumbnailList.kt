/*
 * Four nullable thumbnail strings for one game, one per layout variant.
 */
package com.dornenix.vidly.models.games.gamecategory

data class GameThumbnailList(
    val horizontal: String?,
    val mobileHorizontal: String?,
    val mobileSquare: String?,
    val square: String?
)
