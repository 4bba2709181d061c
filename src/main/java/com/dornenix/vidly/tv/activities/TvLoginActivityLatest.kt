/*
 * Runs a TV login screen whose ViewPager holds two pages, QR login at index 0 and credential login
 * at index 1, with two tab buttons above it that are kept in step with the pager. A tab click and
 * a page change both restyle the tabs, so exactly one of them looks active. Skip opens
 * TvMainActivity and finishes this screen, and initial focus goes to the QR tab after a short
 * delay.
 */
package com.dornenix.vidly.tv.activities

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.dornenix.vidly.R
import com.dornenix.vidly.changeTextColor
import com.dornenix.vidly.databinding.ActivityTvLoginLatestBinding
import com.dornenix.vidly.models.Constants
import com.dornenix.vidly.tv.fragments.authentication.TvLoginWithQrFragment
import com.dornenix.vidly.tv.fragments.authentication.TvSignInViaMobileNumberFragmentLatest
import com.dornenix.vidly.utils.dialogs.TvWaitDialog
import timber.log.Timber

class TvLoginActivityLatest : AppCompatActivity() {
    private var waitDialog: TvWaitDialog? = null
    lateinit var binding: ActivityTvLoginLatestBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_tv_login_latest)

        if (waitDialog == null) {
            waitDialog = TvWaitDialog(this)
        }

        setupViewPager(binding.viewpager)

        // Only onPageSelected acts: position 0 styles the QR tab and any other position styles the
        // credentials tab. This covers page changes that no tab click made. No style is applied
        // here for the first page, so the tabs keep their layout look until a page is selected or
        // a tab is clicked.
        binding.viewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                if (position == 0) {
                    enableLoginWithQr()
                } else {
                    enableLoginWithCredentials()
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
        listeners()
    }

    /**
     * Both tab-styling methods set both buttons, so one tab has the active background and black
     * text and the other is inactive and grey.
     */
    private fun enableLoginWithQr() {
        binding.btnLoginWithQr.background =
            ResourcesCompat.getDrawable(resources, R.drawable.tv_tab_bg_active, null)
        binding.btnLoginWithQr.changeTextColor(R.color.black)

        binding.btnLoginWithCredentials.background =
            ResourcesCompat.getDrawable(resources, R.drawable.tv_tab_bg_in_active, null)
        binding.btnLoginWithCredentials.changeTextColor(R.color.grey)
    }

    private fun enableLoginWithCredentials() {
        binding.btnLoginWithCredentials.background =
            ResourcesCompat.getDrawable(resources, R.drawable.tv_tab_bg_active, null)
        binding.btnLoginWithCredentials.changeTextColor(R.color.black)

        binding.btnLoginWithQr.background =
            ResourcesCompat.getDrawable(resources, R.drawable.tv_tab_bg_in_active, null)
        binding.btnLoginWithQr.changeTextColor(R.color.grey)
    }

    private fun listeners() {
        // The focus request is posted to run 200 ms after onCreate returns, which gives the D-pad
        // a starting point on the QR tab.
        Handler(Looper.getMainLooper()).postDelayed({
            binding.btnLoginWithQr.requestFocus()
        }, 200)

        binding.tvSkip.setOnClickListener {
            startActivity(Intent(this, TvMainActivity::class.java))
            // Finishing takes the login screen off the back stack, so Back from the main screen
            // does not come back here.
            finish()
        }

        binding.tvSkip.setOnFocusChangeListener { _: View?, hasFocus: Boolean ->
            if (hasFocus) {
                binding.tvSkip.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.white
                    )
                )
            } else {
                binding.tvSkip.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.gray_3
                    )
                )
            }
        }

        // Indexes 0 and 1 must match the order of addFragment calls in setupViewPager. If that
        // order changes, these lines and onPageSelected must change with it.
        binding.btnLoginWithQr.setOnClickListener {
            // Moving to a different page also fires onPageSelected, so the same styling is applied
            // a second time.
            binding.viewpager.currentItem = 0
            enableLoginWithQr()
        }

        binding.btnLoginWithCredentials.setOnClickListener {
            binding.viewpager.currentItem = 1
            enableLoginWithCredentials()
        }
    }

    /**
     * Both fragments are created and added before the adapter is attached, so the pager reads a
     * count of 2 from the start. The `!!` throws if a null pager is passed.
     */
    private fun setupViewPager(viewPager: ViewPager?) {
        val adapter = ViewPagerAdapter(supportFragmentManager)
        Timber.tag(TAG).d("setupViewPager: Constants.USERNAMETYPE = ${Constants.USERNAMETYPE}")
        adapter.addFragment(TvLoginWithQrFragment(), "Login with QR Code")
        adapter.addFragment(TvSignInViaMobileNumberFragmentLatest(), "Login with Credentials")

        viewPager!!.adapter = adapter
    }

    /**
     * Keeps two parallel lists whose index i gives the fragment and the title of page i. A page
     * must be added through addFragment so the lists stay the same length, and the pager indexes
     * them by position. The `!!` throws on a null manager.
     */
    class ViewPagerAdapter(manager: FragmentManager?) :
        FragmentPagerAdapter(manager!!) {
        private val mFragmentList: MutableList<Fragment> = ArrayList()
        private val mFragmentTitleList: MutableList<String> = ArrayList()

        fun addFragment(fragment: Fragment, title: String) {
            Timber.tag("$TAG.ViewPagerAdapter").d("addFragment: mFragmentTitleList = $title")
            mFragmentList.add(fragment)
            mFragmentTitleList.add(title)
        }

        override fun getItem(position: Int): Fragment {
            return mFragmentList[position]
        }

        override fun getCount(): Int {
            Timber.tag("$TAG.ViewPagerAdapter").d("getCount: mFragmentTitleList.size = ${mFragmentList.size}")
            return mFragmentList.size
        }

        override fun getPageTitle(position: Int): CharSequence {
            return mFragmentTitleList[position]
        }
    }
    companion object {
        /**
         * Tags the logs of both the activity and its adapter, whose tag becomes
         * "TvLoginActivityLatest.ViewPagerAdapter".
         */
        val TAG = TvLoginActivityLatest::class.java.simpleName
    }
}
