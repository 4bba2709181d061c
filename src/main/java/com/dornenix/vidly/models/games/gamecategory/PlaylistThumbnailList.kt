/*
 * Declares a type with no properties, used as the type of each playlist's thumbnail field.
 */
package com.dornenix.vidly.models.games.gamecategory

class PlaylistThumbnailList
