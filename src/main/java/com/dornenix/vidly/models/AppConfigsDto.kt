/*
 * Gson-mapped response envelope whose respData holds a UserConfig; success stays false when the
 * JSON omits it.
 */
package com.dornenix.vidly.models

import com.google.gson.annotations.SerializedName

class AppConfigsDto {
    @SerializedName("respCode")
    var respCode: String? = null

    @SerializedName("msg")
    var msg: String? = null

    @SerializedName("respData")
    var respData: UserConfig? = null

    @SerializedName("success")
    var success: Boolean = false
}
