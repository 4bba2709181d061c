/*
 * Holds an msisdn plus the value Gson reads from the x-ent-msisdn JSON key.
 */
package com.dornenix.vidly.models

import com.google.gson.annotations.SerializedName

data class GetENumberResponse(
    val msisdn: String? =null,
    @SerializedName("x-ent-msisdn") val encryptedMsisdn: String? =null,
)
