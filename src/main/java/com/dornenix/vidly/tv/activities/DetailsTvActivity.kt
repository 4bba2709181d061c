/*
 * Hosts VideoDetailsTvFragment in the screen's container.
 */
package com.dornenix.vidly.tv.activities

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.dornenix.vidly.R
import com.dornenix.vidly.tv.fragments.detailed.VideoDetailsTvFragment

/**
 * TV detail screen of one item. The fragment reads the intent's "bundleExtra" itself.
 */
class DetailsTvActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_details_tv)
        // The fragment is added only on a fresh start; a recreated activity gets it back from
        // saved state, so adding it again would stack a second one.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, VideoDetailsTvFragment())
                .commit()
        }
    }
}
