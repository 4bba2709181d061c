/*
 * Runs the main TV screen, which has a side navigation menu fragment in navFragment and a content
 * fragment in mainFL. On creation it fetches the section list from the server. On success it wraps
 * that list with local entries, builds the menu and shows the home categories. Each menu selection
 * swaps the content by title for local entries or by category id for server entries, and
 * lastSelectedItem stops the current entry from being rebuilt. Entries that need a login open
 * TvLoginActivityLatest instead. Back presses and menu state callbacks all open or close the menu
 * through navMenuToggle.
 */
package com.dornenix.vidly.tv.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.dornenix.vidly.R
import com.dornenix.vidly.databinding.ActivityTvMainBinding
import com.dornenix.vidly.models.Constants
import com.dornenix.vidly.models.ErrorDto
import com.dornenix.vidly.models.genres.UpdatedCatSubCatGenresDto
import com.dornenix.vidly.models.genres.UpdatedCatSubCatGenresRespDatum
import com.dornenix.vidly.sharedprefs.ProfileSharedPref
import com.dornenix.vidly.tv.fragments.detailed.TvCategoriesFragment
import com.dornenix.vidly.tv.fragments.menu.TvLiveChannlesFragment
import com.dornenix.vidly.tv.fragments.menu.TvMyAccountFragment
import com.dornenix.vidly.tv.fragments.menu.TvMyListLatestFragment
import com.dornenix.vidly.tv.fragments.menu.TvNavigationMenuFragment
import com.dornenix.vidly.tv.fragments.menu.TvSearchFragment
import com.dornenix.vidly.tv.fragments.menu.TvWatchLaterLatestFragment
import com.dornenix.vidly.tv.interfaces.NavigationMenuCallback
import com.dornenix.vidly.tv.interfaces.NavigationStateListener
import com.dornenix.vidly.utils.views.AlertOP
import com.dornenix.vidly.webservices.apis.home.GetHomeTopCatSubCatGenresApi
import com.dornenix.vidly.webservices.helpers.ICallBackListener
import timber.log.Timber
import kotlin.system.exitProcess

class TvMainActivity : FragmentActivity(), NavigationMenuCallback,
    NavigationStateListener {

    lateinit var binding: ActivityTvMainBinding
    /**
     * Stays null until the sections response succeeds, so every use checks for null first.
     */
    private var navMenuFragment: TvNavigationMenuFragment? = null
    private val TAG = TvMainActivity::class.java.simpleName
    private var categoriesList: ArrayList<UpdatedCatSubCatGenresRespDatum> = ArrayList()
    /**
     * Holds the title of the entry now shown in mainFL. It is set to "Home" when the menu is built
     * and is left unchanged when a selection sends the user to login.
     */
    private var lastSelectedItem = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTvMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The menu and the home content are built only when this response succeeds, so the screen
        // stays empty until then; a failure offers a retry or shows its message.
        getNavigationSectionsApi()
        setFocusedChangeListener()
    }

    /**
     * With the menu open, Back ends every activity of the task and then the whole process.
     * Otherwise it opens the menu. Before the sections load the menu is null, so only the focus
     * change and the slide animation run.
     */
    override fun onBackPressed() {
        if (navMenuFragment != null && navMenuFragment!!.isNavOpened) {
            finishAffinity()
            exitProcess(0)
        } else {
            navMenuToggle(true)
        }
    }

    private fun setFocusedChangeListener() {
        binding.mainFL.setOnFocusChangeListener { _: View?, _: Boolean ->
        }
    }

    /**
     * A null fragment is ignored. The commit is asynchronous, and any exception thrown while the
     * transaction is set up is printed and not rethrown.
     */
    private fun fragmentReplacer(containerID: Int, fragment: Fragment?) {
        if (fragment != null) {
            try {
                supportFragmentManager
                    .beginTransaction()
                    .replace(containerID, fragment)
                    .commit()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun getNavigationSectionsApi() {
        GetHomeTopCatSubCatGenresApi(this@TvMainActivity).getHomeNavigationTitlesApi(
            Constants.COUNTRYID,
            Constants.OPERATORID,
            object : ICallBackListener<Any?> {
                override fun onSuccess(responseDto: Any?) {
                    // Unchecked cast: any other response type throws here. The menu is built only
                    // for respCode "00" with a non-empty respData.
                    val updatedCatSubCatGenresDto = responseDto as UpdatedCatSubCatGenresDto
                    if (updatedCatSubCatGenresDto.respCode == "00" && updatedCatSubCatGenresDto.respData != null && updatedCatSubCatGenresDto.respData!!.size > 0) {
                        // This replaces the list rather than filling it, and
                        // addLocalNavigationItems then adds to this same instance.
                        categoriesList =
                            updatedCatSubCatGenresDto.respData as ArrayList<UpdatedCatSubCatGenresRespDatum>
                        addLocalNavigationItems()
                        handleNavigation()
                    }
                }

                override fun onFailure(t: ErrorDto) {
                    // 500 and 502 offer Retry, which asks again for the sections, and Exit, which
                    // finishes the activity and removes its task, as the other TV screens do. Other
                    // failures show their message.
                    when (t.serverCode) {
                        500, 502 -> AlertOP.showTvNoNetworkAlert(this@TvMainActivity) { getNavigationSectionsApi() }
                        else -> AlertOP.showTvResponseAlertOK(this@TvMainActivity, getString(R.string.app_name), t.message)
                    }
                }

            })
    }

    /**
     * With a server list of [A, B] the result is [Home, Search, A, B, My List, Watch Later, My
     * Account]. Every local entry has categoryId 0, which is what routes it to the title branch in
     * handleNavigationClickListener. That branch compares titles with fixed English text, so a
     * resource title that differs from that text matches no case.
     */
    private fun addLocalNavigationItems() {
        var datum: UpdatedCatSubCatGenresRespDatum?

        // Adding Home Item at the position 0
        datum = UpdatedCatSubCatGenresRespDatum()
        datum.title = resources.getString(R.string.home)
        datum.categoryId = 0L
        datum.imageResource = R.drawable.ic_bn_home
        datum.setIsLocalItem(1)
        categoriesList.add(0, datum)

        // Adding Search Item at the position 1
        datum = UpdatedCatSubCatGenresRespDatum()
        datum.title = resources.getString(R.string.search)
        datum.categoryId = 0L
        datum.imageResource = R.drawable.ic_bn_search
        datum.setIsLocalItem(1)
        categoriesList.add(1, datum)

        // My list
        datum = UpdatedCatSubCatGenresRespDatum()
        datum.title = resources.getString(R.string.mylist)
        datum.categoryId = 0L
        datum.imageResource = R.drawable.ic_mylist
        datum.setIsLocalItem(1)
        categoriesList.add(datum)

        // Watch Later
        datum = UpdatedCatSubCatGenresRespDatum()
        datum.title = resources.getString(R.string.watchlater)
        datum.categoryId = 0L
        datum.imageResource = R.drawable.ic_keep_watching
        datum.setIsLocalItem(1)
        categoriesList.add(datum)

        // My Account
        datum = UpdatedCatSubCatGenresRespDatum()
        datum.title = resources.getString(R.string.lbl_my_account)
        datum.categoryId = 0L
        datum.imageResource = R.drawable.ic_profile_tv_drawer
        datum.setIsLocalItem(1)
        categoriesList.add(datum)
    }

    private fun handleNavigation() {
        // After the local entries are added the list is never empty. Each selection is handled
        // first and then the menu is closed.
        if (categoriesList.isNotEmpty()) {
            navMenuFragment = TvNavigationMenuFragment.newInstance(categoriesList)
            navMenuFragment?.setNavigationSelectListener {
                handleNavigationClickListener(it)
                navMenuToggle(false)
            }
            if (navMenuFragment != null) navMenuFragment!!.setNavigationStateListener(this@TvMainActivity)
            fragmentReplacer(binding.navFragment.id, navMenuFragment)

            lastSelectedItem = "Home"
            // Home is the categories fragment with null id, type and title and a false flag, while
            // server categories pass their own values and true.
            val categoriesFragment = TvCategoriesFragment.newInstance(null, null, null, false, this)

            // Replacing the fragment by the home fragment
            fragmentReplacer(binding.mainFL.id, categoriesFragment)
        }
    }

    /**
     * Selecting a server entry such as one with id 12 twice opens category "12" the first time and
     * does nothing the second, because lastSelectedItem already equals its title.
     */
    private fun handleNavigationClickListener(datum: UpdatedCatSubCatGenresRespDatum?) {
        if (datum != null) {
            /* Items with category id 0 are the local entries (Home, Search, My List,
               Watch Later, My Account); any other id opens its related category */
            if (datum.categoryId == 0L) {
                try {
                    var fragment: Fragment? = null
                    when (datum.title) {
                        "Search" -> if (datum.title == "Search" && lastSelectedItem != "Search") {
                            val searchFragment = TvSearchFragment()
                            searchFragment.setNavigationMenuCallBack(this@TvMainActivity)
                            fragment = searchFragment
                            lastSelectedItem = "Search"
                        }

                        "My Account" -> {
                            // My Account has no lastSelectedItem check, so it is rebuilt on every
                            // selection while logged in.
                            if (ProfileSharedPref.getIsLogedin()) {
                                val fragMyAccountTv: TvMyAccountFragment =
                                    TvMyAccountFragment.newInstance(true)
                                fragMyAccountTv.setNavigationMenuCallBack(this@TvMainActivity)
                                fragment = fragMyAccountTv
                                lastSelectedItem = "My Account"
                            } else {
                                // The login screen opens on top and mainFL keeps its current
                                // content, because fragment stays null.
                                startActivity(Intent(this, TvLoginActivityLatest::class.java))
                            }
                        }

                        "My List" -> {
                            if (ProfileSharedPref.getIsLogedin()) {
                                if (lastSelectedItem != "My List") {
                                    val fragLiveTv = TvMyListLatestFragment()
                                    fragLiveTv.setNavigationMenuCallBack(this@TvMainActivity)
                                    fragment = fragLiveTv
                                    lastSelectedItem = "My List"
                                }
                            } else {
                                startActivity(Intent(this, TvLoginActivityLatest::class.java))
                            }
                        }

                        "Home" -> if (datum.title == "Home" && lastSelectedItem != "Home") {
                            fragment = TvCategoriesFragment.newInstance(
                                null,
                                null,
                                null,
                                false,
                                this
                            )
                            lastSelectedItem = "Home"
                        }
                        "Watch Later" -> {
                            if (ProfileSharedPref.getIsLogedin()) {
                                if (lastSelectedItem != "Watch Later") {
                                    val fragWatchLaterTv = TvWatchLaterLatestFragment()
                                    fragWatchLaterTv.setNavigationMenuCallBack(this@TvMainActivity)
                                    fragment = fragWatchLaterTv
                                    lastSelectedItem = "Watch Later"
                                }
                            } else {
                                startActivity(Intent(this, TvLoginActivityLatest::class.java))
                            }
                        }
                    }
                    // The fragment is null when the entry is already shown or the user was sent to
                    // login, and then nothing is replaced.
                    if (fragment != null) fragmentReplacer(binding.mainFL.id, fragment)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else if (lastSelectedItem != datum.title) {
                // The `!!` throws if a server entry has a null title.
                lastSelectedItem = datum.title!!
                Timber.tag(TAG)
                    .d("handleNavigationClickListener: ${datum.categoryId}")
                // Category 444 is the live channels section
                if (datum.categoryId == 444L) {
                    val fragLiveTv = TvLiveChannlesFragment()
                    fragLiveTv.setNavigationMenuCallBack(this@TvMainActivity)
                    fragmentReplacer(binding.mainFL.id, fragLiveTv)
                } else {
                    // The Long id is passed as text, so 12L becomes "12", together with the
                    // entry's contentType and title.
                    handleCategoryFragment(
                        datum.categoryId.toString(),
                        datum.contentType,
                        datum.title
                    )
                }
            }
        }
    }

    private fun handleCategoryFragment(categoryID: String, type: String, title: String) {
        val categoriesFragment = TvCategoriesFragment.newInstance(categoryID, type, title, true, this)
        fragmentReplacer(binding.mainFL.id, categoriesFragment)
    }

    /**
     * method to hide/show the side menu
     */
    override fun navMenuToggle(isVisible: Boolean) {
        // Opening the menu clears focus from mainFL so it can move into the menu, and the slide-in
        // animation plays only on opening. Closing the menu clears focus in navFragment and asks
        // mainFL for focus back.
        Timber.tag(TAG).d("navMenuToggle: $isVisible")
        try {
            if (isVisible) {
                binding.mainFL.clearFocus()
                navEnterAnimation()
                if (navMenuFragment != null) {
                    navMenuFragment!!.openNav()
                }
            } else {
                if (navMenuFragment != null) {
                    navMenuFragment!!.closeNav()
                }
                binding.navFragment.clearFocus()
                binding.mainFL.requestFocus()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun navEnterAnimation() {
        val navEnterAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_in_left)
        binding.navFragment.startAnimation(navEnterAnimation)
    }

    /**
     * The menu fragment reports its open or closed state here. lastFocusedView is not used, and
     * the state is passed straight to navMenuToggle.
     */
    override fun onStateChanged(isOpen: Boolean, lastFocusedView: String?) {
        navMenuToggle(isOpen)
    }
}
