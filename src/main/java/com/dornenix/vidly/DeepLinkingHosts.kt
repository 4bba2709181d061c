/*
 * Maps each deep-link host constant to the lowercase string it carries.
 */
package com.dornenix.vidly

enum class DeepLinkingHosts(val value: String) {
    Content("content"),
    Playlist("playlist"),
    Album("album"),
    App("app")
}
