/*
 * Top-level Kotlin extension helpers for views, text, navigation, runtime permissions and fragment
 * lifecycles, with no shared state of their own. Several come with a plain function under a
 * @JvmName, giving Java callers a static method that takes the receiver as its first argument. The
 * navigation helpers start the dashboard or TV screen as the only activity of a fresh task. The
 * notification helpers check the permission, request it through PermissionX and, after a permanent
 * denial, offer the app's system settings page.
 */
package com.dornenix.vidly

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import android.text.InputFilter
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import com.bumptech.glide.Glide
import com.permissionx.guolindev.PermissionX
import com.dornenix.vidly.modules.DashboardActivity
import com.dornenix.vidly.sharedprefs.SharedPref
import com.dornenix.vidly.tv.activities.TvMainActivity
import com.dornenix.vidly.utils.views.AlertOP
import com.dornenix.vidly.utils.views.dialog.GeneralDialogListener

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Extension Methods should be put here
 * **/

fun Context.showCustomToast(text: String, duration: Int) {
    // Any failure while inflating or showing is caught and printed, so the caller gets no toast
    // rather than a crash.
    try {
        val toast = Toast(this)
        val inflater: LayoutInflater =
            getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflated with a null parent because the toast, not a layout, holds the view.
        val view: View = inflater.inflate(R.layout.layout_custom_toast, null)
        val toastText = view.findViewById<View>(R.id.toastText) as TextView
        toastText.text = text
        toast.view = view
        toast.duration = duration
        toast.show()
    } catch (e: Exception) {
        e.printStackTrace()
    }
}


fun TextView.changeTextColor(color: Int) {
    // color is a color resource id, not an ARGB value; the null theme means theme attributes are
    // not applied.
    val resolvedColor = ResourcesCompat.getColor(context.resources, color, null)
    this.setTextColor(resolvedColor)
}
@JvmName("changeTextColorOf") fun changeTextColor(view: TextView, color: Int) = view.changeTextColor(color)
fun View.changeViewBg(drawable: Int) { background = ResourcesCompat.getDrawable(resources, drawable, null) }
@JvmName("changeViewBgOf") fun changeViewBg(view: View, drawable: Int) = view.changeViewBg(drawable)

/**
 * Removes only leading and trailing whitespace: "  a b " becomes "a b".
 */
fun EditText.getTrimmedText() = this.text.toString().trim()

fun ImageView.changeImageDrawable(drawable: Int) {
    val resolvedDrawable = ResourcesCompat.getDrawable(context.resources, drawable, null)
    this.setImageDrawable(resolvedDrawable)
}

/**
 * Returns true only for a non-empty string matching the platform e-mail pattern; any exception
 * yields false.
 */
fun String.isValidEmail() = try {
    val pattern =
        Patterns.EMAIL_ADDRESS
    var flag = pattern.matcher(this).matches()
    if (this.isEmpty()) flag = false
    flag
} catch (e: Exception) {
    e.printStackTrace()
    false
}

/**
 * false gives GONE, not INVISIBLE, so the view also gives up its layout space.
 */
fun View.setVisibility(visibility: Boolean) {
    if (visibility)
        this.visibility = View.VISIBLE
    else this.visibility = View.GONE
}
@JvmName("setVisibilityOf") fun setVisibility(view: View, visibility: Boolean) = view.setVisibility(visibility)

fun Activity.launchHomeIntent() {
    val startMain = Intent(this, DashboardActivity::class.java)
    // CLEAR_TASK with NEW_TASK empties the existing task, so the new screen is its only activity
    // and Back leaves the app.
    startMain.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
    startActivity(startMain)
}
@JvmName("launchHomeIntentFrom") fun launchHomeIntent(activity: Activity) = activity.launchHomeIntent()

fun Activity.launchTvHomeIntent() {
    val startMain = Intent(this, TvMainActivity::class.java)
    startMain.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
    startActivity(startMain)
}

fun Fragment.launchTvHomeIntent() {
    val startMain = Intent(this.requireContext(), TvMainActivity::class.java)
    startMain.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
    startActivity(startMain)
}

fun Fragment.launchHomeIntent() {
    val startMain = Intent(this.requireContext(), DashboardActivity::class.java)
    startMain.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
    startActivity(startMain)
}

fun isInteger(input: String?): Boolean {
    // True only when the text parses as an Int: "12" and "-3" pass, while "1.5", null and
    // "99999999999" (beyond Int range) give false.
    return input?.toIntOrNull()?.let { true } ?: false
}
@JvmName("isIntegerText") fun String.isInteger(): Boolean = isInteger(this)

fun View.hide() {
    this.visibility = View.GONE
}
@JvmName("hideView") fun hide(view: View) = view.hide()

fun View.show() {
    this.visibility = View.VISIBLE
}
@JvmName("showView") fun show(view: View) = view.show()

/**
 * Replaces any existing filters. Drops every UTF-16 surrogate of the new text (source's start..end),
 * which removes all characters outside the Basic Multilingual Plane, so "hi😀" becomes "hi".
 * Symbols inside that plane, such as U+263A, still pass. Text with nothing to drop is kept as it
 * came, with its spans (null).
 */
fun EditText.filterEmoji() {
    this.filters = arrayOf(
        InputFilter { source, start, end, dest, dstart, dend ->
            val sb = StringBuilder()
            // Only the incoming range of source is checked; the text already in dest is never
            // examined.
            for (i in start until end) {
                val type = Character.getType(source[i])
                if (type != Character.SURROGATE.toInt())
                    sb.append(source[i])
            }
            if (sb.length == end - start) null else sb
        }
    )
}
@JvmName("filterEmojiOf") fun filterEmoji(editText: EditText) = editText.filterEmoji()

/**
 * img is a drawable resource id; Glide ties the request to the view, so it is dropped when the
 * view's host goes away.
 */
fun ImageView.load(img: Int) {
    Glide.with(this)
        .load(img)
        .into(this)

}

/**
 * collect starts each time the fragment reaches STARTED and is cancelled when it stops; cancelling
 * the returned Job ends the restarts.
 */
fun Fragment.launchWhenStarted(collect: suspend () -> Unit): Job {
    return lifecycleScope.launch {
        repeatOnLifecycle(Lifecycle.State.STARTED) {
            collect()
        }
    }
}

/**
 * True only while the fragment is added and still has its activity, which requireContext() below
 * depends on.
 */
fun Fragment.isAlive() = activity != null && isAdded
@JvmName("isAliveFragment") fun isAlive(fragment: Fragment) = fragment.isAlive()

/***
 * Notification Permission Extenstion
 * **/

fun Context.isSNotificationPermissionGranted(): Boolean {
    return ContextCompat.checkSelfPermission(
        this,
        android.Manifest.permission.POST_NOTIFICATIONS
    ) == PackageManager.PERMISSION_GRANTED
}

fun Fragment.requestPostNotificationPermission(callBack: (allGranted: Boolean) -> Unit) {

    // onForwardToSettings runs after a permanent denial: it shows an alert whose positive button
    // opens the app's settings and reports false at once, without waiting for the user to come
    // back.
    PermissionX.init(this)
        .permissions(android.Manifest.permission.POST_NOTIFICATIONS)
        .onForwardToSettings { scope, deniedList ->

            AlertOP.showResponseAlertOK(
                requireContext(),
                "Alert",
                "Please Allow the NOTIFICATIONS Permission from settings.",
                object : GeneralDialogListener {
                    override fun onPositiveButtonPressed() {
                        requireContext().openAppSystemSettings()
                    }

                    override fun onNegativeButtonPressed() {}
                }
            )
            callBack(false)
        }
        .request { allGranted, _, deniedList ->
            if (allGranted) {
                callBack(true)
            } else
                callBack(false)
        }
}


fun Context.openAppSystemSettings() {
    val intent = Intent()
    intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
    // A "package:<packageName>" URI opens this app's own details page rather than the general
    // settings list.
    intent.data = Uri.fromParts("package", packageName, null)
    startActivity(intent)
}
fun Fragment.openBrowser(url: String) = startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))

fun isIndianUrl(): Boolean {

    // Reads the stored ISO code with "PK" as default and compares it to "IN" ignoring case, so
    // "in" gives true and a missing key gives false.
    val isIsoIndian =
        SharedPref.get("iso", "PK").equals("IN", true)

    showLog( "URL is INDian = ${isIsoIndian}","UUUURRRLLLL")

    return isIsoIndian
}


fun Context.showToastTemp(msg: String) {
}

fun showLog(msg: String,tag:String)
{
}
