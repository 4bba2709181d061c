/*
 * Shows the sign-up layout and holds checks for email and password that report a failure as a
 * snackbar and return false. The checks use the context set in onViewCreated and read no input
 * from the layout. The other fields are not used by the code here.
 */
package com.dornenix.vidly.modules.authentication.signup

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dornenix.vidly.R
import com.dornenix.vidly.databinding.FragmentSearchBinding
import com.dornenix.vidly.modules.baseclasses.fragment.BaseFragment
import com.dornenix.vidly.utils.views.SnackBarUtil

@Deprecated(
    message = "new fragment is on the way"
)
class SignUpFragment : BaseFragment() {
    lateinit var binding : FragmentSearchBinding
    private var mContext: Context? = null
    private var operatorId = 0
    var verifiedValue = 0
    private val preAuthToken = ""
    private val userId = ""
    private var email: String = ""

    override fun getExtras(extras: ArrayList<Any>) {
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        Log.d(TAG, "onCreateView: ")
         // Inflated without attaching to container, because the fragment manager adds the returned
         // root itself. fragment_signup is a plain layout with no binding of its own (binding, a
         // search binding, stays unset), so it is inflated without data binding.
        return inflater.inflate(R.layout.fragment_signup, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Log.d(TAG, "onViewCreated: ")
        super.onViewCreated(view, savedInstanceState)
        // The snackbars in both checks use mContext, which stays null until this runs.
        mContext = activity
        listeners()

    }

    private fun listeners() {
        Log.d(TAG, "listeners: ")
    }

    fun isValidEmail(): Boolean {
        Log.d(TAG, "isValidEmail: ")
        email = ""
        // The pattern is matched before the length check, but the result only matters once the
        // address is known to be non-empty.
        val isValid = Patterns.EMAIL_ADDRESS.matcher(email).matches()
        Log.e(
            SignUpFragment::class.java.simpleName,
            "isValidEmail(): $isValid"
        )

      // The empty case is tested first, so an empty address gets the "Enter email address" prompt
      // and not the invalid-address one, even though the pattern also fails on it.
      return if (email.length == 0) {
            SnackBarUtil.showSnackbar(mContext, "Enter email address", true)
            false
        } else if (isValid) {
            true
        } else {
            SnackBarUtil.showSnackbar(mContext, "Enter Valid email address", true)
            false
        }
    }

     fun validatePassword(): Boolean {
        Log.d(TAG, "validatePassword: ")
         val password = ""
        // Only emptiness is checked: any non-empty password returns true, with no rule on length
        // or characters.
        return if (password.length == 0) {
            SnackBarUtil.showSnackbar(mContext, "Please enter password", true)
            false
        } else {
            true
        }
    }

    companion object {
        private const val BEARER = "Bearer "
        private val TAG = SignUpFragment::class.java.simpleName
    }
}
