/*
 * Holds the response envelope: a success flag, message, response code and its sections.
 */
package com.dornenix.vidly.models.games.gamecategory

data class GamesCategoryJsonModel(
        val isSuccess: Boolean,
        val msg: String,
        val respCode: String,
        val respData: List<GamesCategoryJsonRespData>)
