package com.dornenix.vidly.viewpager_helper

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * A pager of banner pages (a ViewPager2 filling this view, fed by a RecyclerView adapter such as
 * BannerImagesPagerAdapter) that moves to the next page every scrollIntervalMillis, wrapping from
 * the last page to the first. The sliding runs in a coroutine job: startAutoScroll suspends while
 * it slides, and cancelling job stops it. The job most recently started by any slider is also kept
 * in the companion's job.
 */
class AutoScrollViewPagerItems @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    val viewPager: ViewPager2 = ViewPager2(context)

    var adapter: RecyclerView.Adapter<*>?
        get() = viewPager.adapter
        set(value) {
            viewPager.adapter = value
        }

    var currentItem: Int
        get() = viewPager.currentItem
        set(value) {
            viewPager.currentItem = value
        }

    var scrollIntervalMillis: Long = DEFAULT_SCROLL_INTERVAL_MILLIS

    /** The job sliding this pager, or null before the first start. */
    var job: Job? = null
        private set

    init {
        addView(viewPager, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /**
     * Stops a slide already running, then slides until the job is cancelled (or the calling
     * coroutine is). A pager with fewer than two pages stays where it is.
     */
    suspend fun startAutoScroll() {
        job?.cancelAndJoin()
        coroutineScope {
            val slider = launch(Dispatchers.Main) {
                while (isActive) {
                    delay(scrollIntervalMillis)
                    val count = viewPager.adapter?.itemCount ?: 0
                    if (count > 1) {
                        viewPager.currentItem = (viewPager.currentItem + 1) % count
                    }
                }
            }
            job = slider
            latestJob = slider
        }
    }

    companion object {
        const val DEFAULT_SCROLL_INTERVAL_MILLIS = 4000L

        private var latestJob: Job? = null

        /** The job most recently started by any slider, or null. */
        val job: Job?
            get() = latestJob
    }
}
