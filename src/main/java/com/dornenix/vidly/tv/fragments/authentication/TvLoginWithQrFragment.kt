/*
 * Runs a TV sign-in screen that shows a QR code for a socket session and opens TvMainActivity once
 * that session sends a "response" event. Each attempt makes a random UUID, hands it to
 * SocketManager with this fragment as listener, and shows the progress bar until a callback
 * arrives. onSocketConnected draws the QR, onSocketConnectionFailed shows the retry layout, and
 * retry starts the cycle again with a fresh UUID.
 */
package com.dornenix.vidly.tv.fragments.authentication

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil

import com.google.zxing.EncodeHintType
import com.journeyapps.barcodescanner.BarcodeEncoder
import com.dornenix.vidly.R
import com.dornenix.vidly.databinding.FragmentTvLoginWithQrBinding
import com.dornenix.vidly.modules.baseclasses.fragment.BaseFragment
import com.dornenix.vidly.socket.SocketEventsListener
import com.dornenix.vidly.socket.SocketManager
import com.dornenix.vidly.tv.activities.TvMainActivity
import com.dornenix.vidly.utils.AppOP

import java.util.ArrayList
import java.util.EnumMap
import java.util.UUID

class TvLoginWithQrFragment : BaseFragment(), SocketEventsListener {
    /**
     * Overwritten on every attempt, so disconnectSocket only reaches the manager from the latest
     * one.
     */
    private var mSocketManager: SocketManager? = null


    lateinit var binding: FragmentTvLoginWithQrBinding
    /**
     * Set from the hosting activity in onViewCreated; launchIntent needs it non-null and casts it
     * to AppCompatActivity to finish it.
     */
    private var mContext: Context? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding =
            DataBindingUtil.inflate(
                inflater, R.layout.fragment_tv_login_with_qr,
                parent, false
            )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mContext = activity
        // The QR later encodes the uuid passed to onSocketConnected, not this local value.
        val id = UUID.randomUUID().toString()
        initSocket(id)
        applyListeners()
    }

    private fun applyListeners() {
        binding.btnRetry.setOnClickListener {
            // Retry never reuses the failed id; each press builds a new manager with a fresh UUID.
            val id = UUID.randomUUID().toString()
            initSocket(id)
        }
    }

    private fun initSocket(id: String) {
        // Resets the screen to its loading state until one of the socket callbacks switches it.
        requireActivity().runOnUiThread {
            binding.ivQr.visibility = View.GONE
            binding.pbQr.visibility = View.VISIBLE
            binding.llConnectionFailed.visibility = View.GONE
        }
        mSocketManager =
            SocketManager.getSocketManager(id, this@TvLoginWithQrFragment)
        mSocketManager?.initSocket()
    }

    private fun disconnectSocket() {
        if (mSocketManager != null) {
            mSocketManager!!.disconnectSocket()
        }
    }


    private fun createQr(text: String?) {
        try {

            // UTF-8 text with a margin of 1, drawn into an 800 by 800 bitmap.
            val hintMap: MutableMap<EncodeHintType, Any?> =
                EnumMap(com.google.zxing.EncodeHintType::class.java)
            hintMap[EncodeHintType.CHARACTER_SET] = "UTF-8"

            //Setting the margin to the QRCODE
            hintMap[EncodeHintType.MARGIN] = 1

            val barcodeEncoder =
                BarcodeEncoder()
            val bitmap: Bitmap =
                barcodeEncoder.encodeBitmap(
                    text,
                    com.google.zxing.BarcodeFormat.QR_CODE,
                    800,
                    800,
                    hintMap
                )
            binding.ivQr.setImageBitmap(bitmap)

        } catch (e: Exception) {
        }
    }

    override fun onResume() {
        super.onResume()


    }


    override fun getExtras(extras: ArrayList<Any>) {
    }

    override fun onDestroy() {
        disconnectSocket()
        super.onDestroy()
    }

    override fun onSocketEvent(eventName: String?, vararg args: Any) {
        // Exact, case-sensitive match; a null name or any other event is ignored, and the
        // arguments are never read.
        if (eventName.equals("response", false)) launchIntent()
    }

    private fun launchIntent() {


        AppOP.getUserDetails(mContext!!.applicationContext)
        val intent = Intent(mContext, TvMainActivity::class.java)

        startActivity(intent)
        (mContext as AppCompatActivity?)?.finish()


    }

    override fun onSocketConnected(uuid: String) {
        // Callbacks can arrive after the view is gone; without this check binding would point at a
        // destroyed layout.
        if (view != null) {

            requireActivity().runOnUiThread {
                binding.ivQr.visibility = View.VISIBLE
                binding.pbQr.visibility = View.GONE
                binding.llConnectionFailed.visibility = View.GONE
                createQr(uuid)
            }
        }
    }

    override fun onSocketConnectionFailed() {
        // Shows only the failure layout, whose retry button starts a new attempt.
        if (view != null)
            requireActivity().runOnUiThread {
                binding.ivQr.visibility = View.GONE
                binding.pbQr.visibility = View.GONE
                binding.llConnectionFailed.visibility = View.VISIBLE
            }

    }

    companion object {
        private val TAG = TvLoginWithQrFragment::class.java.simpleName
    }

}
