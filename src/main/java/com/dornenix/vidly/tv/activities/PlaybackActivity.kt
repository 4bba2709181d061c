package com.dornenix.vidly.tv.activities

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.dornenix.vidly.R
import com.dornenix.vidly.tv.fragments.detailed.PlaybackVideoFragment

/**
 * TV playback screen. The fragment reads the intent's extras itself: for a live channel
 * "live_content", "URL", "contentId", "freeduration" and "IS_FREE"; otherwise the "Movie" bundle
 * and "videoURL".
 */
class PlaybackActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_playback)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, PlaybackVideoFragment())
                .commit()
        }
    }
}
