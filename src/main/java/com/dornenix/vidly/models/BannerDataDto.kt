package com.dornenix.vidly.models

import com.google.gson.annotations.SerializedName

/**
 * One slide of the home banner slider.
 */
class BannerDataDto {
    @SerializedName("imageName")
    var imageName: String? = null
}
