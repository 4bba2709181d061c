/*
 * Shows the signed-in user's list in a RecyclerView, built from one request each time onResume
 * runs. onResume chooses the branch: a guest gets no adapter plus the sign-in message and button,
 * and a signed-in user gets the first page fetched. Each successful reply builds a new adapter, so
 * a reload never adds to the previous rows. The one empty-message view serves both the guest case
 * and the empty-list case.
 */
package com.dornenix.vidly.modules.mylist

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.dornenix.vidly.R
import com.dornenix.vidly.adapters.MediaAdapterVideoPlayer
import com.dornenix.vidly.databinding.FragmentMylistBinding
import com.dornenix.vidly.models.ContentByTypeResponseDo
import com.dornenix.vidly.models.ErrorDto
import com.dornenix.vidly.modules.baseclasses.activity.ActivityUtil
import com.dornenix.vidly.modules.baseclasses.fragment.BaseFragment
import com.dornenix.vidly.modules.baseclasses.fragment.FragmentUtil
import com.dornenix.vidly.modules.media.ContentDetailFragment
import com.dornenix.vidly.sharedprefs.ProfileSharedPref
import com.dornenix.vidly.utils.views.AlertOP
import com.dornenix.vidly.webservices.apis.mylist.GetMyListContentApi
import com.dornenix.vidly.webservices.helpers.ICallBackListener

/**
 * The my list tab: the items the signed-in user added to the list; a guest is offered sign-in.
 * A tap opens the item in the player. The list is reloaded whenever the tab shows.
 */
class MainMylistFragment : BaseFragment() {
    lateinit var binding: FragmentMylistBinding
    private lateinit var mContext: Context
    /**
     * Replaced on every reply; the click listener reads items from whichever adapter is current
     * when the tap happens.
     */
    private lateinit var mAdapter: MediaAdapterVideoPlayer

    override fun getExtras(extras: ArrayList<Any>) {
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_mylist, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mContext = requireActivity()
        // The layout manager is set once per view, while the adapter is set on each load.
        binding.rvMylist.layoutManager = LinearLayoutManager(mContext)
        binding.btnSignIn.setOnClickListener { ActivityUtil.launchLoginActivity(mContext) }
    }

    override fun onResume() {
        super.onResume()
        if (ProfileSharedPref.getIsLogedin()) {
            // The empty message keeps its state until the reply decides it.
            binding.btnSignIn.visibility = View.GONE
            getMyList()
        } else {
            // Dropping the adapter clears any rows left from a signed-in session.
            binding.rvMylist.adapter = null
            binding.tvEmptyMessage.setText(R.string.mylist_sign_in)
            binding.tvEmptyMessage.visibility = View.VISIBLE
            binding.btnSignIn.visibility = View.VISIBLE
        }
    }

    private fun getMyList() {
        showWaitDialog()
        // Offset 0 and PAGE_SIZE ask only for the first 50 items; no later page is requested.
        GetMyListContentApi(mContext).getMyListContent(
            ProfileSharedPref.getUserData().userId, 0, PAGE_SIZE,
            object : ICallBackListener<ContentByTypeResponseDo?> {
                override fun onSuccess(dto: ContentByTypeResponseDo?) {
                    dismissWaitDialog()
                    val response = dto as ContentByTypeResponseDo
                    // A new adapter per reply keeps rows from duplicating across resumes.
                    mAdapter = MediaAdapterVideoPlayer(mContext)
                    mAdapter.SetOnItemClickListener(object : MediaAdapterVideoPlayer.OnItemClickListener {
                        override fun onItemClick(view: View?, position: Int) {
                            // A position that yields no item is ignored.
                            val item = mAdapter.getItem(position) ?: return
                            FragmentUtil(requireActivity() as AppCompatActivity)
                                .gotoPlayerFragment(ContentDetailFragment.newInstance(item))
                        }
                    })
                    binding.rvMylist.adapter = mAdapter
                    // A failed code and an empty list both show the same empty message.
                    if (response.isSuccess && !response.respData.isNullOrEmpty()) {
                        mAdapter.addAll(response.respData)
                        binding.tvEmptyMessage.visibility = View.GONE
                    } else {
                        binding.tvEmptyMessage.setText(R.string.mylist_empty)
                        binding.tvEmptyMessage.visibility = View.VISIBLE
                    }
                }

                override fun onFailure(errorDto: ErrorDto) {
                    dismissWaitDialog()
                    if (errorDto.serverCode == 500 || errorDto.serverCode == 502) {
                        // Only 500 and 502 offer a retry, which runs the whole load again.
                        AlertOP.showInternetAlert(mContext) { getMyList() }
                    }
                }
            })
    }

    companion object {
        private const val PAGE_SIZE = 50
    }
}
