package com.dornenix.vidly.models

import java.io.Serializable

/**
 * What a tapped push notification asks to open. Serializable, because it travels as the
 * "PushNotificationDto" intent extra; 0 means not given.
 */
class NotificationDto : Serializable {
    var notificationContentId: Long = 0
    var notificationAlbum: Int = 0
    var notificationPlaylist: Int = 0
    var notificationLiveContentId: Long = 0
}
