/*
 * Bottom sheet that lists countries with the current one marked and reports the user's pick
 * through a callback. getInstance stores the list, the current country and the callback in plain
 * fields rather than in arguments. onViewCreated builds the adapter from those fields, and a tap
 * calls the listener and then dismisses the sheet.
 */
package com.dornenix.vidly.modules.account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.dornenix.vidly.R
import com.dornenix.vidly.adapters.UpdateLocationAdapter
import com.dornenix.vidly.databinding.FragmentBottomsheetCountriesBinding
import com.dornenix.vidly.models.GetAllCountriesResponseDto
import com.dornenix.vidly.modules.baseclasses.fragment.BaseBottomSheetFragment
import com.dornenix.vidly.webservices.helpers.ICallBackListener

/**
 * Lists the countries with the current one checked; picking a country hands it to the callback and
 * closes the sheet.
 */
class UpdateLocationBottomSheetFragment : BaseBottomSheetFragment() {
    var binding: FragmentBottomsheetCountriesBinding? = null
    private var countriesList: ArrayList<GetAllCountriesResponseDto.Country> = ArrayList()
    /**
     * onViewCreated asserts this is non-null, so it must be set through getInstance before the
     * view is created.
     */
    private var selectedCountry: GetAllCountriesResponseDto.Country? = null
    /**
     * May be null; in that case a pick only closes the sheet.
     */
    private var listener: ICallBackListener<GetAllCountriesResponseDto.Country>? = null

    /**
     * Takes nothing from extras, since all input arrives through getInstance.
     */
    override fun getExtras(extras: ArrayList<Any?>) {
    }

    companion object {
        @JvmStatic
        fun getInstance(
            countriesList: ArrayList<GetAllCountriesResponseDto.Country>,
            country: GetAllCountriesResponseDto.Country,
            callback: ICallBackListener<GetAllCountriesResponseDto.Country>?
        ): UpdateLocationBottomSheetFragment {
            val fragment = UpdateLocationBottomSheetFragment()
            // These are fields, not a Bundle, so a fragment the system rebuilds from its class
            // gets the defaults: an empty list, a null country and a null callback.
            fragment.countriesList = countriesList
            fragment.selectedCountry = country
            fragment.listener = callback
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_bottomsheet_countries, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val adapter = UpdateLocationAdapter(countriesList, selectedCountry!!)
        // The listener runs before dismiss, so it gets the chosen country while the sheet is still
        // showing.
        adapter.setOnItemClickListener { country ->
            listener?.onSuccess(country)
            dismiss()
        }
        // Country rows are laid out in a vertical list.
        binding!!.rvCountries.layoutManager = LinearLayoutManager(requireContext())
        binding!!.rvCountries.adapter = adapter
    }
}
