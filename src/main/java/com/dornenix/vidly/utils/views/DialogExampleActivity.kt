/*
 * Shows a message in a leanback guided step and returns the user's OK or Cancel choice through a
 * callback. openActivity keeps the callback in a companion field and starts this activity with the
 * message as an extra. onCreate passes both to TvDialogBox, which calls back and then finishes
 * this activity.
 */
package com.dornenix.vidly.utils.views

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.leanback.app.GuidedStepSupportFragment

class DialogExampleActivity : FragmentActivity() {
    val TAG = DialogExampleActivity::class.java.simpleName

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setBackgroundDrawable(ColorDrawable(Color.parseColor("#21272A")))
        val bundle = intent.extras
        val message = bundle?.getString("message") ?: ""
        // The step is added only on first creation. After recreation the fragment manager restores
        // the existing step, so adding it again would stack a second one.
        if (savedInstanceState == null) {
            GuidedStepSupportFragment.addAsRoot(
                this,
                TvDialogBox.newInstance(message, callBack),
                android.R.id.content
            )
        }
    }

    companion object {
        private var callBack: ((Boolean) -> Unit)? = null
        fun openActivity(context: Context, msg: String, callBack: (Boolean) -> Unit) {
            val intent = Intent(context, DialogExampleActivity::class.java)
            intent.putExtra("message", msg)
            callBack.let {
                DialogExampleActivity.callBack = it
            }
            context.startActivity(intent)
        }
    }
}
