/*
 * Describes one playlist in a section: its items, id, name, thumbnail value and a total content
 * count.
 */
package com.dornenix.vidly.models.games.gamecategory

data class GamesCategoryJsonPlayLists(
        val dataList: List<GamesCategoryJsonData>,
        val playlistId: Int,
        val playlistName: String,
        val playlistThumbnailList: PlaylistThumbnailList,
        val totalContentSize: Int
)
