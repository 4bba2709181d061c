/*
 * A bottom sheet that collects a four-character verification pin in four single-character fields,
 * sends it to VerificationViewModel for checking, and reports the result through a static
 * ICallBackListener. getInstance stores the mobile number, user id, token, operator id, email flag
 * and listener in companion fields before the sheet is shown. onViewCreated then binds the views,
 * wires the listeners and observes the view model's LiveData. For non-email flows it also
 * registers an SMS Retriever receiver that fills the fields and presses verify. Text and
 * delete-key events go to traverseEditables, which moves focus and toggles the verify button. If
 * the host activity is ForgotPasswordLatestActivity, the forgot-password verify and resend
 * endpoints are used instead of the regular ones.
 */
package com.dornenix.vidly.modules.account

import android.content.Context
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.core.text.HtmlCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.auth.api.phone.SmsRetrieverClient
import com.dornenix.vidly.ForgotPasswordLatestActivity
import com.dornenix.vidly.R
import com.dornenix.vidly.show
import com.dornenix.vidly.braodcastrecivers.SmsVerificationBroadcastReceiver
import com.dornenix.vidly.databinding.FragmentBottomsheetVerifyPinBinding
import com.dornenix.vidly.models.Constants
import com.dornenix.vidly.models.ErrorDto
import com.dornenix.vidly.modules.baseclasses.fragment.BaseBottomSheetFragment
import com.dornenix.vidly.utils.KeyboardOp
import com.dornenix.vidly.utils.views.AlertOP
import com.dornenix.vidly.viewmodels.users.VerificationViewModel
import com.dornenix.vidly.webservices.Resource
import com.dornenix.vidly.webservices.helpers.ICallBackListener

class VerifyPinBottomSheetFragment : BaseBottomSheetFragment(),
    TextWatcher,
    View.OnKeyListener {
    /**
     * Assigned only in setUpAutoOtpVerification, which runs only when isEmail is false, so reading
     * it in an email flow throws UninitializedPropertyAccessException.
     */
    lateinit var client: SmsRetrieverClient
    /**
     * The four pin fields are bound in initGui and read with !! throughout, so every helper that
     * touches them must run after onViewCreated.
     */
    private var etExistingPinTwo: EditText? = null
    private var etExistingPinThree: EditText? = null
    private var etExistingPinFour: EditText? = null
    private var etExistingPinOne: EditText? = null
    private var countDownTimer: CountDownTimer? = null
    var binding: FragmentBottomsheetVerifyPinBinding? = null
    private var btnVerify: TextView? = null
    private var mSmsBroadcastReceiver: SmsVerificationBroadcastReceiver? = null
    /**
     * Set from the host activity in onViewCreated and used for toasts, alerts, receiver
     * registration and the ForgotPasswordLatestActivity check that selects the endpoints.
     */
    private var mContext: Context? = null
    lateinit var verificationViewModel: VerificationViewModel
    val TAG = VerifyPinBottomSheetFragment::class.java.simpleName
    /**
     * Rebuilt by checkIfExistingPinFieldsFilled on each validation and read by both verify calls,
     * so the retry lambdas send this stored value even after resetAllPinEditTextFields has cleared
     * the fields.
     */
    private var pinCode = ""
    override fun getExtras(extras: ArrayList<Any?>) {
    }

    /**
     * Returns true when every field is filled. Each empty field gets an error
     * and requests focus in order, so the last empty field ends up focused.
     */
    private fun checkIfExistingPinFieldsFilled(): Boolean {
        var isAnyPinFieldEmpty = false
        // Trimming with it <= ' ' strips spaces and control characters, so a field that holds only
        // a space counts as empty.
        val existingPinOne = etExistingPinOne!!.text.toString().trim { it <= ' ' }
        val existingPinTwo = etExistingPinTwo!!.text.toString().trim { it <= ' ' }
        val existingPinThree = etExistingPinThree!!.text.toString().trim { it <= ' ' }
        val existingPinFour = etExistingPinFour!!.text.toString().trim { it <= ' ' }
        if (existingPinOne.isEmpty()) {
            isAnyPinFieldEmpty = true
            setErrorOnEditTextField(etExistingPinOne, resources.getString(R.string.pep2992))
        } else setErrorOnEditTextField(etExistingPinOne, null)
        if (existingPinTwo.isEmpty()) {
            isAnyPinFieldEmpty = true
            setErrorOnEditTextField(etExistingPinTwo, resources.getString(R.string.pep2992))
        } else setErrorOnEditTextField(etExistingPinTwo, null)
        if (existingPinThree.isEmpty()) {
            isAnyPinFieldEmpty = true
            setErrorOnEditTextField(etExistingPinThree, resources.getString(R.string.pep2992))
        } else setErrorOnEditTextField(etExistingPinThree, null)
        if (existingPinFour.isEmpty()) {
            isAnyPinFieldEmpty = true
            setErrorOnEditTextField(etExistingPinFour, resources.getString(R.string.pep2992))
        } else setErrorOnEditTextField(etExistingPinFour, null)
        // The pin is concatenated even when a field is empty, e.g. "1", "", "3", "4" gives "134",
        // but validate then returns false, so the click path does not send it.
        pinCode = TextUtils.concat(
            existingPinOne,
            existingPinTwo,
            existingPinThree,
            existingPinFour
        ).toString()
        return !isAnyPinFieldEmpty
    }

    /**
     * Finds the field that changed by comparing Editable references, moves focus forward when a
     * field fills and back when one empties, then sets the verify button from the state of all
     * four fields. Example: typing "5" into field two moves focus to field three; clearing field
     * three moves focus to field two, disables the button and returns early.
     */
    private fun traverseEditables(editable: Editable?, isDelete: Boolean) {
        when {
            // The isDelete flag is checked only for the first field, where a delete key press on a
            // filled field leaves focus where it is and falls through to the final check.
            editable === etExistingPinOne!!.editableText -> {
                if (etExistingPinOne!!.text.toString().isNotEmpty() && !isDelete) {
                    etExistingPinTwo!!.requestFocus()
                } else if (etExistingPinOne!!.text.toString().isEmpty()) {
                    disableVerifyBtn()
                    return
                }
            }
            editable === etExistingPinTwo!!.editableText -> {
                if (etExistingPinTwo!!.text.toString().isNotEmpty()) {
                    etExistingPinThree!!.requestFocus()
                } else if (etExistingPinTwo!!.text.toString().isEmpty()) {
                    etExistingPinOne!!.requestFocus()
                    disableVerifyBtn()
                    return
                }
            }
            editable === etExistingPinThree!!.editableText -> {
                if (etExistingPinThree!!.text.toString().isNotEmpty()) {
                    etExistingPinFour!!.requestFocus()
                } else if (etExistingPinThree!!.text.toString().isEmpty()) {
                    etExistingPinTwo!!.requestFocus()
                    disableVerifyBtn()
                    return
                }
            }
            // A filled fourth field has no next field to focus, so it falls straight through to
            // the final check.
            editable === etExistingPinFour!!.editableText -> {
                if (etExistingPinFour!!.text.toString().isEmpty()) {
                    etExistingPinThree!!.requestFocus()
                    disableVerifyBtn()
                    return
                }
            }
        }
        // Uses the same trim rule as checkIfExistingPinFieldsFilled, so the button is enabled only
        // when validation would also pass.
        val isPinOneEmpty = etExistingPinOne!!.text.toString().trim { it <= ' ' }.isEmpty()
        val isPinTwoEmpty = etExistingPinTwo!!.text.toString().trim { it <= ' ' }.isEmpty()
        val isPinThreeEmpty = etExistingPinThree!!.text.toString().trim { it <= ' ' }.isEmpty()
        val isPinFourEmpty = etExistingPinFour!!.text.toString().trim { it <= ' ' }.isEmpty()

        if (!isPinOneEmpty && !isPinTwoEmpty && !isPinThreeEmpty && !isPinFourEmpty) {
            enableVerifyBtn()
        } else {
            disableVerifyBtn()
        }
    }

    /**
     * The session values sit in companion fields rather than in fragment arguments, so a later
     * getInstance call replaces them for every instance.
     */
    companion object {
        //region FIELDS
        var listener: ICallBackListener<Any>? = null
        private var mobileNumber: String = ""
        private var userId: String = ""
        private var token: String = ""
        private var operatorId: Int = -1
        private var isEmail = false
        //endregion
        @JvmStatic
        fun getInstance(
            mobileNumber: String,
            userId: String,
            token: String,
            operatorId: Int,
            isEmail: Boolean,
            listener: ICallBackListener<Any>?
        ): VerifyPinBottomSheetFragment {
            val fragment = VerifyPinBottomSheetFragment()
            this.mobileNumber = mobileNumber
            this.userId = userId
            this.token = token
            this.operatorId = operatorId
            this.listener = listener
            this.isEmail = isEmail
            return fragment
        }
    }

    /**
     * Inflates through data binding; binding stays nullable, so later view access goes through
     * binding?.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_bottomsheet_verify_pin,
            container,
            false
        )
        return binding?.root
    }

    /**
     * The order matters: initGui binds the fields and the verify button before initListeners
     * attaches handlers to them. mContext must be set before setUpAutoOtpVerification dereferences
     * it with !!.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.let {
            mContext = it
        }
        verificationViewModel =
            ViewModelProviders.of(this).get(VerificationViewModel::class.java)
        initGui()
        initListeners()
        applyViewModelListeners()
        // Automatic SMS pin capture applies only to phone-number verification.
        if (!isEmail) {
            setUpAutoOtpVerification()
        }
        // Assigned after initGui has started the countdown; this works because onFinish reads
        // htmlString only once the 60 seconds have passed.
        htmlString = getString(R.string.resend_pin_underline)
    }

    var htmlString: String = ""
        private set

    /**
     * Registers five observers: one maps the loading flag to the wait dialog, and four handle
     * resend and verify responses for the regular and forgot-password paths. Each response
     * observer shows a toast or dismisses on SUCCESS, an OK alert with the server message on
     * ERROR, and an internet alert whose action repeats the request on INTERNAL_ERROR.
     */
    private fun applyViewModelListeners() {
        verificationViewModel.isLoading().observe(viewLifecycleOwner, Observer {
            if (it) {
                showWaitDialog()
            } else {
                dismissWaitDialog()
            }
        })
        verificationViewModel.resendPinResponse()
            .observe(viewLifecycleOwner, Observer { resp ->
                when (resp.status) {
                    Resource.Status.SUCCESS -> {
                        Toast.makeText(
                            mContext,
                            "Pin Resent",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                    Resource.Status.ERROR -> {
                        AlertOP.showResponseAlertOK(
                            mContext,
                            getString(R.string.app_name),
                            resp.message
                        )
                    }
                    Resource.Status.INTERNAL_ERROR -> {
                        AlertOP.showInternetAlert(mContext) {
                            // The retry picks the username type the same way the resend click
                            // handler does, but it does not restart the countdown.
                            verificationViewModel.resendPin(mobileNumber, operatorId, token,
                                if (isEmail) Constants.USERNAMETYPEEMAIL else Constants.USERNAMETYPEMSISDN)
                        }
                    }
                    else -> {}
                }

            })
        verificationViewModel.resendPinForgotPassResponse()
            .observe(viewLifecycleOwner, Observer { resp ->
                when (resp.status) {
                    Resource.Status.SUCCESS -> {
                        Toast.makeText(
                            mContext,
                            "Pin Resent",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                    Resource.Status.ERROR -> {
                        AlertOP.showResponseAlertOK(
                            mContext,
                            getString(R.string.app_name),
                            resp.message
                        )
                    }
                    Resource.Status.INTERNAL_ERROR -> {
                        // Unlike the regular resend observer, this one clears the pin fields
                        // before offering the retry.
                        resetAllPinEditTextFields()
                        AlertOP.showInternetAlert(mContext) {
                            verificationViewModel.resendPinForgotPass(mobileNumber, token,
                                if (isEmail) Constants.USERNAMETYPEEMAIL else Constants.USERNAMETYPEMSISDN)
                        }
                    }
                    else -> {}
                }

            })
        verificationViewModel.verifyPinApiResponse()
            .observe(viewLifecycleOwner, Observer { resp ->
                when (resp.status) {
                    Resource.Status.SUCCESS -> {

                        // The listener is notified only when the response carries data, and the
                        // sheet is dismissed either way.
                        resp.data?.let {
                            listener?.onSuccess(it)
                        }
                        dismiss()
                    }
                    Resource.Status.ERROR -> {
                        AlertOP.showResponseAlertOK(
                            mContext,
                            getString(R.string.app_name),
                            resp.message
                        )
                    }
                    Resource.Status.INTERNAL_ERROR -> {
                        // The fields are cleared, but the retry calls verifyPinApiCall with the
                        // pinCode from the last validation.
                        resetAllPinEditTextFields()
                        AlertOP.showInternetAlert(mContext) {
                            verifyPinApiCall()
                        }
                    }
                    else -> {}
                }

            })
        verificationViewModel.verifyPinApiForgotPassResponse()
            .observe(viewLifecycleOwner, Observer { resp ->
                when (resp.status) {
                    Resource.Status.SUCCESS -> {
                        // Here the sheet is dismissed before the listener is called, and resp.data
                        // is passed even when it is null.
                        dismiss()
                        listener?.onSuccess(resp.data)
                    }
                    Resource.Status.ERROR -> {
                        AlertOP.showResponseAlertOK(
                            mContext,
                            getString(R.string.app_name),
                            resp.message
                        )
                    }
                    Resource.Status.INTERNAL_ERROR -> {
                        resetAllPinEditTextFields()
                        AlertOP.showInternetAlert(mContext) {
                            verifyPinAfterForgotPasswordApiCall()
                        }
                    }
                    else -> {}
                }
            })
    }

    /**
     * Binds the four fields and the verify button, changes the heading for email flows, then
     * attaches the field listeners and starts the resend countdown.
     */
    private fun initGui() {
        binding?.tvMobileNumber?.text = mobileNumber
        etExistingPinOne = binding?.etExistingPinOne
        etExistingPinTwo = binding?.etExistingPinTwo
        etExistingPinThree = binding?.etExistingPinThree
        etExistingPinFour = binding?.etExistingPinFour
        btnVerify = binding?.tvNext
        if (isEmail) {
            binding?.tvHeading?.text = "Email Verification"
        }

        setupEditTextFields()
        resendPinCountdown()
    }

    //region LISTENER'S METHODS
    private fun initListeners() {
        // Hides the keyboard, then validates; validation also refreshes pinCode, so it must run
        // before either verify call reads it.
        btnVerify?.setOnClickListener(View.OnClickListener {
            KeyboardOp.hide(mContext)
            if (mContext is ForgotPasswordLatestActivity) {
                if (validate()) {
                    verifyPinAfterForgotPasswordApiCall()
                }
                return@OnClickListener
            }
            if (validate()) {
                verifyPinApiCall()
            }
        })

        // Chooses the resend endpoint by host activity and username type, then starts a fresh
        // 60-second countdown.
        binding?.tvCountdown?.setOnClickListener(View.OnClickListener {
            val usernameType =
                if (isEmail) Constants.USERNAMETYPEEMAIL else Constants.USERNAMETYPEMSISDN
            if (mContext is ForgotPasswordLatestActivity) {
                verificationViewModel.resendPinForgotPass(mobileNumber, token, usernameType)
            } else {
                verificationViewModel.resendPin(mobileNumber, operatorId, token, usernameType)
            }
            resendPinCountdown()
        })
        binding?.ivClose?.setOnClickListener {
            // The close button reports a failure rather than silently dismissing, so the caller is
            // always told when the user closes the sheet this way.
            listener?.onFailure(ErrorDto(404, 100, "closedByUser"))
            dismiss()
        }

    }
    //endregion


    //region APIs CALL METHODS
    private fun verifyPinApiCall() {
        // Sends the stored pinCode, not the current field text.
        verificationViewModel.verifyPinApi(
            pinCode = pinCode,
            userId = userId,
            token = token
        )
    }

    private fun verifyPinAfterForgotPasswordApiCall() {
        verificationViewModel.verifyPinForgotPass(
            pinCode = pinCode,
            userId = userId,
            token = token
        )
    }

    private fun validate(): Boolean {
        return checkIfExistingPinFieldsFilled()
    }

    //endregion
    //region ASSIST METHODS
    private fun setupEditTextFields() {
        // The fragment is both the text watcher and the key listener for all four fields, so its
        // callbacks tell the fields apart by their Editable or View.
        etExistingPinOne!!.addTextChangedListener(this)
        etExistingPinOne!!.setOnKeyListener(this)
        etExistingPinOne!!.requestFocus()
        etExistingPinTwo!!.addTextChangedListener(this)
        etExistingPinTwo!!.setOnKeyListener(this)
        etExistingPinThree!!.addTextChangedListener(this)
        etExistingPinThree!!.setOnKeyListener(this)
        etExistingPinFour!!.addTextChangedListener(this)
        etExistingPinFour!!.setOnKeyListener(this)
        // Done or Enter on the last field presses verify; returning false lets the IME continue
        // its default handling.
        etExistingPinFour!!.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_DONE) {
                btnVerify!!.performClick()
            }
            false
        }
    }

    private fun tearDownEditTextFields() {
        // Detaches the fragment from the fields so no watcher or key callback reaches it after
        // onDestroy.
        etExistingPinOne!!.removeTextChangedListener(this)
        etExistingPinOne!!.setOnKeyListener(null)
        etExistingPinTwo!!.removeTextChangedListener(this)
        etExistingPinTwo!!.setOnKeyListener(null)
        etExistingPinThree!!.removeTextChangedListener(this)
        etExistingPinThree!!.setOnKeyListener(null)
        etExistingPinFour!!.removeTextChangedListener(this)
        etExistingPinFour!!.setOnKeyListener(null)
        etExistingPinFour!!.setOnEditorActionListener(null)
    }

    private fun disableVerifyBtn() {
        btnVerify!!.isEnabled = false
        btnVerify!!.isClickable = false
        // Half alpha gives the disabled state a visual cue in addition to turning off enabled and
        // clickable.
        btnVerify!!.alpha = 0.5f
    }

    private fun enableVerifyBtn() {
        btnVerify!!.isEnabled = true
        btnVerify!!.isClickable = true
        btnVerify!!.alpha = 1f
    }

    private fun setErrorOnEditTextField(
        editText: EditText?,
        error: String?
    ) {
        // A non-null error also requests focus; a null error only clears the message.
        if (error != null) {
            editText!!.error = error
            editText.requestFocus()
        } else {
            editText!!.error = null
        }
    }

    /**
     * Watchers are removed while clearing so that each setText("") does not trigger
     * traverseEditables and pull focus backwards field by field. Focus then returns to the first
     * field. The verify button state is not updated here.
     */
    private fun resetAllPinEditTextFields() {
        etExistingPinOne!!.removeTextChangedListener(this)
        etExistingPinTwo!!.removeTextChangedListener(this)
        etExistingPinThree!!.removeTextChangedListener(this)
        etExistingPinFour!!.removeTextChangedListener(this)
        etExistingPinOne!!.setText("")
        etExistingPinTwo!!.setText("")
        etExistingPinThree!!.setText("")
        etExistingPinFour!!.setText("")
        etExistingPinOne!!.addTextChangedListener(this)
        etExistingPinTwo!!.addTextChangedListener(this)
        etExistingPinThree!!.addTextChangedListener(this)
        etExistingPinFour!!.addTextChangedListener(this)
        etExistingPinOne!!.requestFocus()

    }

    //endregion
    //region OVERRIDE METHODS TEXTWATCHER INTERFACE
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

    }

    override fun afterTextChanged(s: Editable) {
        // Every text change is treated as an insertion; deletions reach traverseEditables through
        // onKey instead.
        traverseEditables(s, false)
    }

    //endregion

    //region OVERRIDE METHOD ONKEY INTERFACE
    override fun onKey(view: View, keyCode: Int, event: KeyEvent): Boolean {
        // On a delete key press, the field's text is checked before the EditText applies the
        // deletion, because returning false lets the key proceed afterwards. This lets an already
        // empty field send focus to its predecessor even though no text change follows. The
        // watcher is detached around the call and then re-attached.
        if (event.action == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_DEL && view is EditText) {
                val editable = view.text
                view.removeTextChangedListener(this)
                traverseEditables(editable, true)
                view.addTextChangedListener(this)
            }
        }
        return false
    }

    //endregion

    private fun resendPinCountdown() {
        binding?.tvCountdown?.isClickable = false
        binding?.tvCountdown?.visibility = View.VISIBLE
        binding?.tvCountdownText?.let { show(it) }
        // Runs for 60000 ms and ticks every 1000 ms; each tick shows whole seconds left, e.g.
        // 59500 ms shows "59".
        countDownTimer = object : CountDownTimer(60000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                binding?.tvCountdown?.text = (millisUntilFinished / 1000).toString()
            }

            override fun onFinish() {
                // Let the user request a new pin
                binding?.tvCountdown?.text =
                    HtmlCompat.fromHtml(htmlString, HtmlCompat.FROM_HTML_MODE_LEGACY)
                binding?.tvCountdown?.isClickable = true
            }
        }
        countDownTimer?.start()

    }

    /**
     * The null check registers the receiver only once, but each call starts a new SMS retrieval.
     */
    private fun setUpAutoOtpVerification() {
        // Register a receiver for SMS Retriever broadcasts
        if (mSmsBroadcastReceiver == null) {
            mSmsBroadcastReceiver = SmsVerificationBroadcastReceiver()

            mSmsBroadcastReceiver!!
                .setOnOtpListeners(object : SmsVerificationBroadcastReceiver.OtpReceivedInterface {
                    override fun onOtpReceived(otp: String?) {
                        otp?.let {
                            // Only a four-character code is used: each character goes to its own
                            // field, and each setText fires the watcher. The click on tvNext, the
                            // same view as btnVerify, then validates and verifies. Codes of any
                            // other length are ignored.
                            if (it.length == 4) {
                                binding?.etExistingPinOne?.setText(it[0].toString())
                                binding?.etExistingPinTwo?.setText(it[1].toString())
                                binding?.etExistingPinThree?.setText(it[2].toString())
                                binding?.etExistingPinFour?.setText(it[3].toString())
                                binding?.tvNext?.performClick()
                            }
                        }

                    }

                    override fun onOtpTimeout() {
                        Toast.makeText(mContext, "Time out, please resend", Toast.LENGTH_SHORT)
                            .show()
                    }
                })

            // The receiver listens only for the SMS Retriever's SMS_RETRIEVED_ACTION broadcast.
            val intentFilter = IntentFilter()
            intentFilter.addAction(SmsRetriever.SMS_RETRIEVED_ACTION)
            // The registerReceiver overload taking an export flag exists from API 33. Older
            // versions use the form without it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                mContext?.registerReceiver(
                    mSmsBroadcastReceiver, intentFilter,
                    Context.RECEIVER_NOT_EXPORTED
                )

            } else {
                // Only a sender holding SmsRetriever.SEND_PERMISSION (Play services) reaches it.
                mContext?.registerReceiver(mSmsBroadcastReceiver, intentFilter, SmsRetriever.SEND_PERMISSION, null)
            }
        }

        // Requires the fragment to be attached; mContext!! throws if onViewCreated found no
        // activity.
        client = SmsRetriever.getClient(mContext!!)

        val task = client.startSmsRetriever()
        // Both task listeners are empty, so a failed start is not reported and the user has to
        // type the pin manually.
        task.addOnSuccessListener { }
        task.addOnFailureListener {
            // Fail to start API
        }
    }

    /**
     * Tears down the field listeners and cancels the countdown so it no longer writes to the
     * binding. It then unregisters the SMS receiver and swallows any exception the unregister call
     * throws.
     */
    override fun onDestroy() {
        super.onDestroy()
        tearDownEditTextFields()
        countDownTimer?.cancel()
        mSmsBroadcastReceiver?.let {
            try {
                context?.unregisterReceiver(it)
            } catch (th: Exception) {

            }
        }
    }


}
