/*
 * Wraps one GamesCategoryJsonDataX record in a single `data` field.
 */
package com.dornenix.vidly.models.games.gamecategory

data class GamesCategoryJsonData(
    val `data`: GamesCategoryJsonDataX
)
