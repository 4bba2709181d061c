/*
 * Shows operators as rows of an image plus a selection marker. One selected position lives in
 * mSelectedIndex, and setSelectedIndex stores it and rebinds every row so the marker follows it.
 * Each row loads the operator image through Glide, with no disk cache and high priority, or shows
 * a placeholder when the image is null. A row click goes through its holder to the listener from
 * setOnItemClickListener, together with the holder's position.
 */
package com.dornenix.vidly.adapters

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.dornenix.vidly.R
import com.dornenix.vidly.models.GetAllOperatorsResponseDto
import com.dornenix.vidly.setVisibility

import java.util.ArrayList

class OperatorsListAdapter(
    private val context: Context,
    private val items: ArrayList<GetAllOperatorsResponseDto.Operators>
) : RecyclerView.Adapter<OperatorsListAdapter.OperatorViewHolder>() {
    private var mItemClickListener: OnItemClickListener? = null
    /**
     * -1 matches no position, so no marker shows until setSelectedIndex is called. For example,
     * after setSelectedIndex(2), only row 2 passes the check in onBindViewHolder.
     */
    private var mSelectedIndex = -1
    override fun getItemCount(): Int {
        return items.size
    }

    fun setSelectedIndex(mSelectedIndex: Int) {
        this.mSelectedIndex = mSelectedIndex
        // Every row is rebound because the previously marked row must also redraw, and the old
        // index is not kept.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): OperatorViewHolder {
        val v = LayoutInflater.from(context).inflate(R.layout.item_operator, viewGroup, false)
        return OperatorViewHolder(context, v)
    }

    override fun onBindViewHolder(holder: OperatorViewHolder, position: Int) {
        val operators: GetAllOperatorsResponseDto.Operators = items[position]
        try {
            // Runs on every bind with a boolean, so each row's marker is recomputed from
            // mSelectedIndex rather than kept from an earlier bind.
            setVisibility(holder.viewSelected, mSelectedIndex == position)
            if (operators.image != null) {
                Glide.with(context)
                    .load(operators.image)
                    .apply(
                        RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .priority(Priority.HIGH)
                    )
                    .into(object : SimpleTarget<Drawable>() {
                        override fun onResourceReady(
                            resource: Drawable,
                            transition: Transition<in Drawable>?
                        ) {
                            holder.ivPaymentMethod.setImageDrawable(resource)
                        }
                    })
            } else {
                // A null image gets the placeholder explicitly, replacing whatever drawable the
                // view held before.
                holder.ivPaymentMethod.setImageResource(R.drawable.placeholder)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setOnItemClickListener(mItemClickListener: OnItemClickListener?) {
        this.mItemClickListener = mItemClickListener
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Returning the position gives each row its own view type, so RecyclerView reuses a holder
     * only for the same position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    interface OnItemClickListener {
        fun onItemClick(v: View, position: Int)
    }

    /**
     * Looks up its two views once and registers itself as the click handler of the whole row view.
     */
    inner class OperatorViewHolder(context: Context?, v: View) : RecyclerView.ViewHolder(v),
        View.OnClickListener {
        val ivPaymentMethod: ImageView
        val viewSelected: View

        init {
            ivPaymentMethod = v.findViewById(R.id.ivPaymentMethod)
            viewSelected = v.findViewById(R.id.viewSelected)
            v.setOnClickListener(this)
        }

        override fun onClick(v: View) {
            // The listener is read at click time, so one set after binding still receives clicks.
            if (mItemClickListener != null) {
                mItemClickListener!!.onItemClick(v, position)
            }
        }
    }
}
