/*
 * Callback through which the navigation menu reports being opened or closed.
 */
package com.dornenix.vidly.tv.interfaces

interface NavigationMenuCallback {
    fun navMenuToggle(isOpen: Boolean)
}
