/*
 * Pairs any data object with a type string that presenters branch on.
 */
package com.dornenix.vidly.tv.presenters

data class Card(@get:JvmName("data") val data: Any, @get:JvmName("type") val type: String) {
    fun getData() = data
    fun getType() = type
}
