/*
 * Cancels this slider's job, if any, suspending until the job completes.
 */
package com.dornenix.vidly.modules.home

import com.dornenix.vidly.viewpager_helper.AutoScrollViewPagerItems
import kotlinx.coroutines.cancelAndJoin

internal suspend fun AutoScrollViewPagerItems.cancelSliderJob() = this.job?.cancelAndJoin()
