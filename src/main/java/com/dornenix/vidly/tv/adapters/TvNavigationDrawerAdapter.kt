/*
 * Binds category entries to the rows of a TV side navigation list and keeps track of the selected
 * row. onBindViewHolder fills in the title and icon, adds D-pad handling, marks the row at
 * selectedPosition and sizes each row by shouldHideText. A click updates selectedPosition and the
 * highlight, then reports the entry. hideNav and showNav flip shouldHideText and rebind every row.
 * Scrolling only works once onAttachedToRecyclerView has stored the list.
 */
package com.dornenix.vidly.tv.adapters

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dornenix.vidly.R
import com.dornenix.vidly.hide
import com.dornenix.vidly.show
import com.dornenix.vidly.models.genres.UpdatedCatSubCatGenresRespDatum
import java.util.ArrayList

class TvNavigationDrawerAdapter(
    private val context: Context,
    private var titles: ArrayList<UpdatedCatSubCatGenresRespDatum>
) : RecyclerView.Adapter<TvNavigationDrawerAdapter.NavigationItemViewHolder>() {

    /**
     * Receives the clicked entry; while it is unset, a click only moves the selection.
     */
    private var mClickListener: ((data: UpdatedCatSubCatGenresRespDatum?) -> Unit)? = null
    /**
     * Runs on every D-pad right press on a row, and the key is not consumed.
     */
    private var mRightClicked: (() -> Unit)? = null
    /**
     * Root of the row that is highlighted now, so the next click can clear its highlight.
     */
    private var selectedItem: LinearLayout? = null
    /**
     * Starts at 0, so the first row is selected and focused when it is first bound.
     */
    private var selectedPosition: Int = 0
    private var mRecyclerView: RecyclerView? = null
    private var shouldHideText = false
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.mRecyclerView = recyclerView
    }

    override fun getItemCount() = titles.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NavigationItemViewHolder {
        val view: View =
            LayoutInflater.from(context).inflate(
                R.layout.tv_navigation_drawer_item_layout,
                parent,
                false
            )
        return NavigationItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: NavigationItemViewHolder, position: Int) {

        // A row whose title is empty or null gets neither its text nor its icon set.
        if (!TextUtils.isEmpty(titles[position].title)) {
            // The predicate strips leading and trailing spaces and control characters.
            holder.tvNavigationTitles.text = titles[position].title.trim { it <= ' ' }
            // An entry flagged 1 uses a bundled drawable; any other entry loads its image through
            // Glide.
            if (titles[position].isLocalItem == 1) {
                holder.ivCategoryIcon.setImageResource((titles[position].imageResource))
            } else {
                Glide.with(context).load(titles[position].image).into(holder.ivCategoryIcon)
            }
        }

        holder.root.setOnKeyListener { v, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN) {
                when (keyCode) {
                    KeyEvent.KEYCODE_DPAD_UP -> {
                        if (position == 0) {
                            return@setOnKeyListener true
                        }
                    }
                    KeyEvent.KEYCODE_DPAD_RIGHT -> {
                        mRightClicked?.invoke()
                    }
                }
            }
            // Returning false lets the system move focus for every key that is not consumed above.
            false
        }

        // Each bind marks the selected row again. Focus and scroll are posted 100 ms later and are
        // skipped while the titles are hidden.
        if (selectedPosition == position) {
            selectedItem = holder.root
            holder.root.isSelected = true
            if (!shouldHideText) {
                Handler(Looper.getMainLooper()).postDelayed({
                    holder.root.requestFocus()
                    mRecyclerView?.smoothScrollToPosition(selectedPosition)
                },100)
            }
        }

        // A collapsed row wraps its icon, and an expanded row fills the parent width.
        if (shouldHideText) {
            holder.tvNavigationTitles.hide()
            val layoutParams = holder.root.layoutParams
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            holder.root.layoutParams = layoutParams
        } else {
            holder.tvNavigationTitles.show()
            val layoutParams = holder.root.layoutParams
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            holder.root.layoutParams = layoutParams
        }
    }

    inner class NavigationItemViewHolder(v: View) : RecyclerView.ViewHolder(v), View.OnClickListener {
        val tvNavigationTitles: TextView = v.findViewById(R.id.tvNavigationTitles)
        val root: LinearLayout = v.findViewById(R.id.root)
        val ivCategoryIcon: ImageView = v.findViewById(R.id.ivCategoryIcon)

        init {
            v.setOnClickListener(this)
        }

        override fun onClick(v: View) {
            if (adapterPosition != RecyclerView.NO_POSITION) {
                if (adapterPosition < titles.size) {
                    selectedPosition = adapterPosition
                    mClickListener?.invoke(titles[adapterPosition])
                }
                // The highlight moves after the listener has already run.
                if (selectedItem != root) {
                    selectedItem?.isSelected = false
                    selectedItem = root
                    selectedItem?.isSelected = true
                }
            }
        }
    }


    fun setOnItemClickListener(mItemClickListener: (data: UpdatedCatSubCatGenresRespDatum?) -> Unit) {
        this.mClickListener = mItemClickListener
    }

    fun setRightClickedListener(mItemClickListener: () -> Unit) {
        this.mRightClicked = mItemClickListener
    }

    fun hideNav() {
        shouldHideText = true
        notifyDataSetChanged()
    }

    fun showNav() {
        shouldHideText = false
        notifyDataSetChanged()
        // Scrolls back to the selected row 100 ms after the rebind; the focus comes from that
        // row's bind.
        Handler(Looper.getMainLooper()).postDelayed({
            mRecyclerView?.smoothScrollToPosition(selectedPosition)
        },100)
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Using the position as the view type gives each row its own type, so a holder is reused only
     * for the same position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    companion object{
        private val TAG = TvNavigationDrawerAdapter::class.java.simpleName
    }
}
