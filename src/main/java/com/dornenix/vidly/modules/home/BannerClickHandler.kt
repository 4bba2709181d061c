/*
 * Wraps the home fragment as a function value that forwards each clicked banner to its
 * onBannerClick.
 */
package com.dornenix.vidly.modules.home

import com.dornenix.vidly.models.BannerDataDto

internal class BannerClickHandler constructor(
    private val homeFragment: HomeFragmentLikeNetflix
) : (BannerDataDto) -> Unit {
    override fun invoke(bannerDto: BannerDataDto) {
        homeFragment.onBannerClick(bannerDto)
    }

}
