/*
 * User configuration that Gson fills from AppConfigsDto.respData; any key absent from the JSON
 * keeps its default.
 */
package com.dornenix.vidly.models

import com.google.gson.annotations.SerializedName

class UserConfig {
    @SerializedName("activated")
    var activated: Boolean = false
    @SerializedName("userStatus")
    var userStatus: String? = null
    @SerializedName("showPayments")
    var showPayments: String? = null
    @SerializedName("activationText")
    var activationText: String? = null
    @SerializedName("activationSubText")
    var activationSubText: String? = null
    /**
     * Gson can fill this private field, but there is no accessor here to read it.
     */
    @SerializedName("activationUrl")
    private var activationUrl: String? = null
    var shouldShowPayments: Boolean = false
        private set
}
