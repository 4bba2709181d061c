/*
 * Builds the more screen from stored profile data and from two server calls. The account label is
 * refreshed in every onResume so it reflects a sign-in done on another screen. The category list
 * is fetched for the current country and operator and kept in a field, so a recreated view redraws
 * it without a new call. Choosing a location writes the global country id and fetches the
 * categories again. A tapped category is routed by id or content type to the live channel list,
 * the games tab or the content-by-type screen.
 */
package com.dornenix.vidly.modules.more

import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.dornenix.vidly.R
import com.dornenix.vidly.databinding.FragmentMoreBinding
import com.dornenix.vidly.models.Constants
import com.dornenix.vidly.models.ErrorDto
import com.dornenix.vidly.models.GetAllCountriesResponseDto
import com.dornenix.vidly.models.genres.UpdatedCatSubCatGenresDto
import com.dornenix.vidly.models.genres.UpdatedCatSubCatGenresRespDatum
import com.dornenix.vidly.modules.DashboardActivity
import com.dornenix.vidly.modules.baseclasses.activity.ActivityUtil
import com.dornenix.vidly.modules.baseclasses.fragment.BaseFragment
import com.dornenix.vidly.modules.baseclasses.fragment.FragmentUtil
import com.dornenix.vidly.modules.home.LiveChannelsFragment
import com.dornenix.vidly.sharedprefs.ProfileSharedPref
import com.dornenix.vidly.utils.views.AlertOP
import com.dornenix.vidly.webservices.apis.home.GetHomeTopCatSubCatGenresApi
import com.dornenix.vidly.webservices.apis.identity.GetAllCountriesApi
import com.dornenix.vidly.webservices.helpers.ICallBackListener

/**
 * The more tab: the account (or sign-in), linking a TV by scanning its QR code, the location (the
 * country whose catalog the app shows), and the catalog's
 * categories, each opening its content by type (live TV opens the channel list, games the games
 * tab).
 */
class MainMoreFragment : BaseFragment() {
    lateinit var binding: FragmentMoreBinding
    private lateinit var mContext: Context
    /**
     * Lives as long as the fragment rather than its view, and only getCategories fills it.
     */
    private val categories = ArrayList<UpdatedCatSubCatGenresRespDatum>()

    override fun getExtras(extras: ArrayList<Any>) {
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_more, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mContext = requireActivity()
        binding.tvSignIn.setOnClickListener { ActivityUtil.launchLoginActivity(mContext) }
        binding.tvLinkTv.setOnClickListener {
            // Linking a TV signs it in as this user, so a guest signs in first.
            if (ProfileSharedPref.getIsLogedin()) {
                ActivityUtil.launchActivity(requireActivity(), QrCodeActivity::class.java)
            } else {
                ActivityUtil.launchLoginActivity(mContext)
            }
        }
        binding.tvLocation.setOnClickListener { getCountries() }
        // A view rebuilt on return from the back stack reuses the stored list; an empty list
        // counts as not loaded, so it is fetched again.
        if (categories.isEmpty()) {
            getCategories()
        } else {
            renderCategories()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning from login shows the new account.
        renderAccount()
    }

    private fun renderAccount() {
        val user = ProfileSharedPref.getUserData()
        // A signed-in flag with no stored user falls to the guest view.
        if (ProfileSharedPref.getIsLogedin() && user != null) {
            // Shows the email when it is present, otherwise msisdn.
            binding.tvUserName.text = if (user.email.isNullOrEmpty()) user.msisdn else user.email
            binding.tvSignIn.visibility = View.GONE
        } else {
            binding.tvUserName.setText(R.string.more_guest)
            binding.tvSignIn.visibility = View.VISIBLE
        }
    }

    private fun getCategories() {
        // Reads the global country and operator ids, so after a location change this fetches the
        // new country's categories.
        GetHomeTopCatSubCatGenresApi(mContext).getHomeNavigationTitlesApi(
            Constants.COUNTRYID, Constants.OPERATORID,
            object : ICallBackListener<UpdatedCatSubCatGenresDto?> {
                override fun onSuccess(dto: UpdatedCatSubCatGenresDto?) {
                    val response = dto as UpdatedCatSubCatGenresDto
                    // Cleared before the code is checked, so a reply other than 00, or one without
                    // data, leaves an empty list and hides the heading.
                    categories.clear()
                    if (response.respCode == "00" && response.respData != null) {
                        categories.addAll(response.respData)
                    }
                    renderCategories()
                }

                override fun onFailure(errorDto: ErrorDto) {
                    if (errorDto.serverCode == 500 || errorDto.serverCode == 502) {
                        // Only 500 and 502 offer a retry; other failures leave the current list as
                        // it is.
                        AlertOP.showInternetAlert(mContext) { getCategories() }
                    }
                }
            })
    }

    /**
     * Offers the countries with the current one (Constants.COUNTRYID) checked; the picked one
     * becomes the country of the content calls, and the categories are fetched for it.
     */
    private fun getCountries() {
        GetAllCountriesApi(mContext).getAllCountries(object : ICallBackListener<GetAllCountriesResponseDto?> {
            override fun onSuccess(dto: GetAllCountriesResponseDto?) {
                // Without a country list no sheet is shown.
                val countries = dto?.respData?.countryList ?: return
                AlertOP.showLocationBottomSheet(
                    childFragmentManager, countries, countries.first { it.equals(Constants.COUNTRYID) },
                    object : ICallBackListener<GetAllCountriesResponseDto.Country> {
                        override fun onSuccess(country: GetAllCountriesResponseDto.Country) {
                            // COUNTRYID is global, so every later call that reads it uses the new
                            // country, not only this screen.
                            Constants.COUNTRYID = country.id
                            getCategories()
                        }

                        override fun onFailure(errorDto: ErrorDto) {
                        }
                    })
            }

            override fun onFailure(errorDto: ErrorDto) {
                if (errorDto.serverCode == 500 || errorDto.serverCode == 502) {
                    // Same retry rule as for the categories: only 500 and 502.
                    AlertOP.showInternetAlert(mContext) { getCountries() }
                }
            }
        })
    }

    private fun renderCategories() {
        binding.llCategories.removeAllViews()
        // The heading is hidden when no row follows it.
        binding.tvCategoriesTitle.visibility = if (categories.isEmpty()) View.GONE else View.VISIBLE
        val padding = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 12f, resources.displayMetrics
        ).toInt()
        for (category in categories) {
            val row = TextView(mContext)
            row.text = category.title
            row.setPadding(0, padding, 0, padding)
            // Each row's listener captures its own category.
            row.setOnClickListener { openCategory(category) }
            binding.llCategories.addView(row)
        }
    }

    /**
     * Category 444 is live TV; a GAME category is the games tab; any other category opens its
     * content by type with the extras [categoryId, contentType, title].
     */
    private fun openCategory(category: UpdatedCatSubCatGenresRespDatum) {
        // Every route needs an AppCompatActivity host, and the games route needs a
        // DashboardActivity.
        val fragmentUtil = FragmentUtil(requireActivity() as AppCompatActivity)
        if (category.categoryId == LIVE_TV_CATEGORY_ID) {
            // The live channel list opens with no extras.
            fragmentUtil.gotoNextFragment(LiveChannelsFragment().addExtras(ArrayList()))
        } else if ("GAME".equals(category.contentType, ignoreCase = true)) {
            (requireActivity() as DashboardActivity).openGameMenu()
        } else {
            val extras = ArrayList<Any>()
            // E.g. id 12, type MOVIE, title Drama gives the extras ["12", "MOVIE", "Drama"]; the
            // id is sent as a String, and a null type or title becomes an empty string.
            extras.add(category.categoryId.toString())
            extras.add(category.contentType ?: "")
            extras.add(category.title ?: "")
            fragmentUtil.gotoNextFragment(ContentByTypeFragment().addExtras(extras))
        }
    }

    companion object {
        private const val LIVE_TV_CATEGORY_ID = 444L
    }
}
