package com.dornenix.vidly.tv.activities

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.dornenix.vidly.R
import com.dornenix.vidly.tv.fragments.detailed.ContentListingTvFragment

/**
 * TV screen listing an album, season or playlist. The fragment reads the intent's "bundleExtra"
 * itself.
 */
class ContentListingTvActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_content_listing_tv)
        // A recreated activity gets its fragment back from the saved state.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, ContentListingTvFragment())
                .commit()
        }
    }
}
