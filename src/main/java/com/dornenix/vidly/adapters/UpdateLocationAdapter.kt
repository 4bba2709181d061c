/*
 * Lists countries as rows of a name and a radio button, and compares each row by id against the
 * selectedCountry given at construction. Each bind sets the name, checks the radio button when the
 * ids match, and wires the row background to the callback from setOnItemClickListener. That
 * callback receives the row's Country. The shown code never reassigns selectedCountry or the list.
 */
package com.dornenix.vidly.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.dornenix.vidly.R
import com.dornenix.vidly.models.GetAllCountriesResponseDto.Country

import java.util.ArrayList

class UpdateLocationAdapter(
    private var items: ArrayList<Country>,
    private var selectedCountry: Country
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var mItemClickListener: ((Country) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return getViewHolder(parent, inflater)
    }

    private fun getViewHolder(
        group: ViewGroup,
        inflater: LayoutInflater
    ): RecyclerView.ViewHolder {
        val view = inflater.inflate(R.layout.country_item, group, false)
        return CountryViewHolder(view)
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val dto = items[position]
        val itemHolder = holder as CountryViewHolder
        // The lambda captures dto, so the callback receives the Country bound to this row, while
        // the listener itself is read at click time.
        itemHolder.bg.setOnClickListener {
            mItemClickListener?.invoke(dto)
        }
        // Only a matching id writes isChecked; other rows leave the button as it was.
        if (selectedCountry.id == dto.id)
            itemHolder.rbCountry.isChecked = true
        itemHolder.countryName.text = dto.countryName

    }

    override fun getItemCount(): Int {
        return items.size
    }

    inner class CountryViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val countryName: TextView = v.findViewById(R.id.tvCountry)
        val rbCountry: RadioButton = v.findViewById(R.id.rbCountry)
        val bg: ConstraintLayout = v.findViewById(R.id.bgCountry)
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Returning the position gives every row its own view type, so RecyclerView reuses a holder
     * only for the same position and its radio state stays tied to that country.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    companion object {
        private val TAG = UpdateLocationAdapter::class.java.simpleName
    }

    fun setOnItemClickListener(mItemClickListener: (Country) -> Unit) {
        this.mItemClickListener = mItemClickListener
    }
}
