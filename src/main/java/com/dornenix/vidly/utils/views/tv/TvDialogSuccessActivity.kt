/*
 * A TV confirmation screen that shows a message passed in by the caller. After three seconds it
 * calls launchTvHomeIntent. openActivity writes the message under the "message" extra, and
 * onCreate reads that same key.
 */
package com.dornenix.vidly.utils.views.tv

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.dornenix.vidly.databinding.ActivityTvSuccessBinding
import com.dornenix.vidly.launchTvHomeIntent

class TvDialogSuccessActivity : FragmentActivity() {

    val TAG = TvDialogSuccessActivity::class.java.simpleName

    lateinit var binding: ActivityTvSuccessBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTvSuccessBinding.inflate(layoutInflater)
        setContentView(binding.root)
        window.setBackgroundDrawable(ColorDrawable(Color.parseColor("#21272A")))
        // If the extra is missing, the title is set to an empty string rather than null.
        val value = intent.extras?.getString("message") ?: ""
        binding.tvSuccessTittle.text = value
        // The callback is posted to the main looper and runs after 3000 ms, so the message stays
        // visible for that long.
        Handler(Looper.getMainLooper()).postDelayed({
            launchTvHomeIntent()
        }, 3000)

    }


    companion object {
        fun openActivity(context: Context, msg: String) {
            val intent = Intent(context, TvDialogSuccessActivity::class.java)
            intent.putExtra("message", msg)
            context.startActivity(intent)

        }
    }
}
