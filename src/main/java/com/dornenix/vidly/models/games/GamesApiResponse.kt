/*
 * Holds a game-list API reply: success flag, message, code and GameDto entries.
 */
package com.dornenix.vidly.models.games

class GamesApiResponse (
    val isSuccess: Boolean,
    val msg: String,
    val respCode: String,
    val respData: ArrayList<GameDto>
    )
