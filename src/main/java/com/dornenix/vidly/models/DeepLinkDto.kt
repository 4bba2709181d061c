package com.dornenix.vidly.models

import java.io.Serializable

/**
 * Serializable, so any field added here must also be serializable.
 */
class DeepLinkDto : Serializable {

    var contentId: Int = 0
    var albumId: Int = 0
    var playListId: Int = 0
    var shouldLogin: Boolean = false

    // The stored value is kept, but the subscription screen is always requested
    var shouldShowSubscription: Boolean = false
        get() = true

}
