/*
 * Starts auto scrolling on this slider and can be called from a coroutine.
 */
package com.dornenix.vidly.modules.home

import com.dornenix.vidly.viewpager_helper.AutoScrollViewPagerItems

internal suspend fun AutoScrollViewPagerItems.startSliderAutoScroll() = this.startAutoScroll()
