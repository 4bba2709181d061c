package com.dornenix.vidly.models

import com.google.gson.annotations.SerializedName

/**
 * Answer of the IP-geolocation lookup: the caller's country code and its public IP ("query").
 */
class IPLookUpResponseDto {
    @SerializedName("countryCode")
    var countryCode: String? = null

    @SerializedName("query")
    var query: String? = null

    @SerializedName("status")
    var status: String? = null
}
