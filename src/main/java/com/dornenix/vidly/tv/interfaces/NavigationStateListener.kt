/*
 * Listener told the navigation open flag and an optional state string.
 */
package com.dornenix.vidly.tv.interfaces

interface NavigationStateListener {
    fun onStateChanged(isOpen: Boolean, state: String?)
}
