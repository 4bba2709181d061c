package com.dornenix.vidly.utils.ui

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.dornenix.vidly.R

/**
 * The Glide request options of the app's thumbnails: which placeholder shows while an image loads
 * and when it fails. Java calls getOption1()/getOption2(); Kotlin may also read option2.
 */
object GlideImageUtils {

    /** Square and poster thumbnails. */
    @JvmStatic
    fun getOption1(): RequestOptions = RequestOptions()
        .placeholder(R.drawable.placeholder_2)
        .error(R.drawable.placeholder_2)
        .diskCacheStrategy(DiskCacheStrategy.ALL)

    /** Wide (horizontal) thumbnails. */
    @JvmStatic
    fun getOption2(): RequestOptions = RequestOptions()
        .placeholder(R.drawable.placeholder)
        .error(R.drawable.placeholder)
        .diskCacheStrategy(DiskCacheStrategy.ALL)

    /** Wide images shown over a background of their own (the TV banner), with no placeholder. */
    @JvmStatic
    fun getOption2WithoutPlaceHolder(): RequestOptions = RequestOptions()
        .diskCacheStrategy(DiskCacheStrategy.ALL)

    val option2: RequestOptions
        @JvmName("option2") get() = getOption2()
}
