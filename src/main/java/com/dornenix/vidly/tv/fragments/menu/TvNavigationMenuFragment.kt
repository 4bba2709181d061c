package com.dornenix.vidly.tv.fragments.menu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.dornenix.vidly.R
import com.dornenix.vidly.databinding.FragmentTvNavMenuBinding
import com.dornenix.vidly.models.genres.UpdatedCatSubCatGenresRespDatum
import com.dornenix.vidly.tv.adapters.TvNavigationDrawerAdapter
import com.dornenix.vidly.tv.interfaces.NavigationStateListener

/**
 * The TV side menu. Open, it shows every item with its title at full width; closed, only the
 * icons. It starts open with the first item (Home) selected. D-pad right on an item reports the
 * menu closed to the state listener, which then closes it through closeNav.
 */
class TvNavigationMenuFragment : Fragment() {

    lateinit var binding: FragmentTvNavMenuBinding
    private var navigationItems: ArrayList<UpdatedCatSubCatGenresRespDatum> = ArrayList()
    private var navigationAdapter: TvNavigationDrawerAdapter? = null
    private var navigationSelectListener: ((UpdatedCatSubCatGenresRespDatum?) -> Unit)? = null
    private var navigationStateListener: NavigationStateListener? = null
    private var lastSelectedTitle: String? = null

    var isNavOpened = true
        private set

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_tv_nav_menu, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val adapter = TvNavigationDrawerAdapter(requireContext(), navigationItems)
        adapter.setOnItemClickListener {
            lastSelectedTitle = it?.title
            navigationSelectListener?.invoke(it)
        }
        adapter.setRightClickedListener {
            navigationStateListener?.onStateChanged(false, lastSelectedTitle)
        }
        navigationAdapter = adapter
        binding.rvNavigation.layoutManager = LinearLayoutManager(requireContext())
        binding.rvNavigation.adapter = adapter
        if (navigationItems.isNotEmpty()) lastSelectedTitle = navigationItems[0].title
        applyNavWidth()
    }

    fun setNavigationSelectListener(listener: (UpdatedCatSubCatGenresRespDatum?) -> Unit) {
        navigationSelectListener = listener
    }

    fun setNavigationStateListener(listener: NavigationStateListener) {
        navigationStateListener = listener
    }

    /**
     * Shows the titles at full width; the adapter then gives focus back to the selected item.
     */
    fun openNav() {
        isNavOpened = true
        navigationAdapter?.showNav()
        applyNavWidth()
    }

    /**
     * Narrows the menu to its icons.
     */
    fun closeNav() {
        isNavOpened = false
        navigationAdapter?.hideNav()
        applyNavWidth()
    }

    private fun applyNavWidth() {
        if (view == null) return
        val layoutParams = binding.rvNavigation.layoutParams
        layoutParams.width = if (isNavOpened) {
            resources.getDimensionPixelSize(R.dimen.f_nav_menu_open_width)
        } else {
            ViewGroup.LayoutParams.WRAP_CONTENT
        }
        binding.rvNavigation.layoutParams = layoutParams
    }

    companion object {
        fun newInstance(items: ArrayList<UpdatedCatSubCatGenresRespDatum>): TvNavigationMenuFragment {
            val fragment = TvNavigationMenuFragment()
            fragment.navigationItems = items
            return fragment
        }
    }
}
