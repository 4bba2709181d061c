/*
 * Shows the subscription intro screen from a data-binding layout and wires its two buttons. The
 * close button hands off to the activity's back handling. The subscribe button asks the host
 * activity to load the subscribe screen.
 */
package com.dornenix.vidly.modules.payment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.dornenix.vidly.R
import com.dornenix.vidly.databinding.FragmentSubscriptionIntroBinding
import com.dornenix.vidly.modules.account.SubscriptionActivityLatest

class SubscriptionIntroFragment : Fragment() {
    lateinit var binding: FragmentSubscriptionIntroBinding
    private var mContext: Context? = null
    private val TAG = this::class.java.simpleName

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding must be assigned here because applyListeners, called from onViewCreated,
        // reads it.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_subscription_intro, container, false)
        mContext=requireActivity()
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This overwrites the value set in onCreateView with the same host activity.
        mContext = activity
        initGui()
        applyListeners()
    }

    private fun applyListeners() {
        binding.ivClose.setOnClickListener {
            // Closing goes through the activity's back handling, so it pops this fragment or
            // finishes the activity, as back would.
            requireActivity().onBackPressed()
        }
        binding.btnSubNow.setOnClickListener {
            (requireActivity() as SubscriptionActivityLatest).loadSubscribeFragment()
        }
    }
    override fun onResume() {
        super.onResume()
    }

    private fun initGui(){

    }
}
