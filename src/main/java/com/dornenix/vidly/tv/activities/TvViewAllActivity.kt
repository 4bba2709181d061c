package com.dornenix.vidly.tv.activities

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.dornenix.vidly.R
import com.dornenix.vidly.tv.fragments.detailed.TvViewAllContentFragment
import com.dornenix.vidly.tv.fragments.detailed.TvViewAllPlaylistContentFragment

/**
 * TV "view all" screen of one section. The extra "isPlaylist" picks the playlist grid; the
 * fragments read "bundleExtra" and "isCategory" themselves.
 */
class TvViewAllActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tv_view_all)
        if (savedInstanceState == null) {
            val fragment = if (intent.getBooleanExtra("isPlaylist", false)) {
                TvViewAllPlaylistContentFragment()
            } else {
                TvViewAllContentFragment()
            }
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .commit()
        }
    }
}
