/*
 * Cancels the shared slider job, if set, and suspends until it finishes.
 */
package com.dornenix.vidly.modules.home

import com.dornenix.vidly.viewpager_helper.AutoScrollViewPagerItems
import kotlinx.coroutines.cancelAndJoin

internal suspend fun cancelGlobalSliderJob() = AutoScrollViewPagerItems.job?.cancelAndJoin()
