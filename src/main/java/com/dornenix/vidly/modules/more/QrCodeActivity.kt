/*
 * Scans a QR code with the back camera and sends the decoded text, together with the stored
 * authentication token and the user's email or MSISDN, to the QR login API. onCreate checks the
 * camera permission first; a grant, whether immediate or through the permission launcher, is the
 * only path that builds the CodeScanner. A refusal leads to either a rationale dialog or a dialog
 * that opens the app's settings. Each decoded result is handed to callQrLoginApi on the UI thread,
 * and the server's reply decides whether the screen closes or scanning starts again. Until
 * permission is granted, codeScanner stays null, so the lifecycle calls on it do nothing.
 */
package com.dornenix.vidly.modules.more

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.budiyev.android.codescanner.AutoFocusMode
import com.budiyev.android.codescanner.CodeScanner
import com.budiyev.android.codescanner.CodeScannerView
import com.budiyev.android.codescanner.ScanMode
import com.dornenix.vidly.R
import com.dornenix.vidly.models.Constants
import com.dornenix.vidly.models.ErrorDto
import com.dornenix.vidly.models.UserDto
import com.dornenix.vidly.sharedprefs.ProfileSharedPref
import com.dornenix.vidly.utils.dialogs.WaitDialog
import com.dornenix.vidly.utils.views.AlertOP
import com.dornenix.vidly.utils.views.dialog.GeneralDialogListener
import com.dornenix.vidly.webservices.apis.qrlogin.QrLoginApi
import com.dornenix.vidly.webservices.helpers.ICallBackListener

class QrCodeActivity : AppCompatActivity() {
    private lateinit var scannerView: CodeScannerView
    private val TAG = QrCodeActivity::class.java.simpleName


    /**
     * Registered as a field initializer so the launcher exists before the activity is started,
     * which the Activity Result API requires. Every result of a request, granted or denied, comes
     * back into this lambda.
     */
    private val requestPermissionLauncher =
        registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { isGranted: Boolean ->
            if (isGranted) {
                initBarcodeReader()
            } else {
                // After a denial, a true rationale flag means the user can still be asked again. A
                // false flag means further requests return denied without showing any system
                // prompt.
                if (ActivityCompat.shouldShowRequestPermissionRationale(
                        this@QrCodeActivity,
                        Manifest.permission.CAMERA
                    )
                ) {
                    AlertOP.showResponseAlertOK(
                        this@QrCodeActivity,
                        getString(R.string.app_name),
                        "Camera permission required to read QR code",
                        object : GeneralDialogListener {
                            override fun onPositiveButtonPressed() {
                                // Requests the permission again, so an OK here loops back into
                                // this same result callback.
                                checkRationale()
                            }

                            override fun onNegativeButtonPressed() {
                            }
                        })

                } else {
                    //permission is denied (and never ask again is  checked)
                    //show alert dialog navigating to Settings
                    AlertOP.showResponseAlertOKAndCancel(this@QrCodeActivity,
                        getString(R.string.app_name),
                        "Allow access to camera in your settings to Scan QR code.",
                        getString(R.string.ok),
                        getString(R.string.cancel),
                        object : GeneralDialogListener {
                            override fun onPositiveButtonPressed() {
                                redirectToPermissionsScreen()
                            }

                            override fun onNegativeButtonPressed() {
                               finish()
                            }
                        })

                            // Shown together with the settings dialog and only in the branch where
                            // the system will no longer ask.
                            Toast.makeText(
                    this@QrCodeActivity,
                    "Permissions denied",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }

            }

    /**
     * Null until initBarcodeReader runs after a grant; the safe calls in onResume, onPause and the
     * API callback skip it until then.
     */
    private var codeScanner: CodeScanner? = null
    private var waitDialog: WaitDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_qr_code)

        scannerView = findViewById(R.id.scanner_view)

        checkCameraPermissions()

        findViewById<Toolbar>(R.id.tbQrScreen).setNavigationOnClickListener {
            onBackPressed()
        }

        // Creates the dialog only once per activity instance.
        if (waitDialog == null)
            waitDialog = WaitDialog(this)

    }


    /**
     * There are three outcomes: already granted starts scanning, a pending rationale explains
     * first and asks on OK, and otherwise the system request is made directly.
     */
    private fun checkCameraPermissions() {
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            initBarcodeReader()
            // You can use the API that requires the permission.
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(
                this@QrCodeActivity,
                Manifest.permission.CAMERA
            )
        ) {
            AlertOP.showResponseAlertOK(
                this@QrCodeActivity,
                getString(R.string.app_name),
                "Camera permission required to read QR code",
                object : GeneralDialogListener {
                    override fun onPositiveButtonPressed() {
                        requestPermissionLauncher.launch(Manifest.permission.CAMERA)
                    }

                    override fun onNegativeButtonPressed() {
                    }
                })
        } else {
            // Covers the first request. After a permanent denial it also lands here, and the
            // launcher then reports denied straight away, which leads to the settings dialog.
            requestPermissionLauncher.launch(Manifest.permission.CAMERA)
        }
    }

    internal fun checkRationale() {
        requestPermissionLauncher.launch(Manifest.permission.CAMERA)
    }

    override fun onResume() {
        super.onResume()
        // Starts the camera again after onPause freed it.
        codeScanner?.startPreview()
    }

    /**
     * Frees the camera while the screen is hidden; the startPreview call in onResume reopens it.
     */
    override fun onPause() {
        super.onPause()
        codeScanner?.releaseResources()

    }

    internal fun redirectToPermissionsScreen() {
        //move user to app info screen to allow permission
        val i = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        // Builds a "package:" URI with this app's package name so the settings screen opens on
        // this app's details page rather than a general list.
        val uri: Uri = Uri.fromParts("package", getPackageName(), null)
        i.data = uri
        startActivity(i)
    }

  /**
   * Each call replaces any earlier scanner bound to the same scannerView.
   */
  private fun initBarcodeReader() {
      codeScanner = CodeScanner(this, scannerView)
      codeScanner?.setCamera(CodeScanner.CAMERA_BACK);
      codeScanner?.setFormats(CodeScanner.ALL_FORMATS);
      codeScanner?.setAutoFocusMode(AutoFocusMode.SAFE);
      // SINGLE mode stops decoding after the first result, so another scan needs an explicit
      // startPreview, as the failure alert's OK does.
      codeScanner?.setScanMode(ScanMode.SINGLE);
      codeScanner?.setAutoFocusEnabled(true);
      codeScanner?.setFlashEnabled(false);
      // The decode callback is wrapped in runOnUiThread, so the token read and the API call both
      // start on the main thread.
      codeScanner?.setDecodeCallback { result ->
          runOnUiThread {
              val preAuthToken = ProfileSharedPref.getAuthenticationToken()
              // The full scanned text is sent unchanged as the socket id.
              val socketId = result.text

              callQrLoginApi(preAuthToken, socketId)
          }
      }
      codeScanner?.startPreview()
  }

    fun callQrLoginApi(preAuthToken: String,socketId: String) {

        val userNameType =
            if (ProfileSharedPref.getUserData().email.isNullOrEmpty())
                Constants.USERNAMETYPEMSISDN
            else Constants.USERNAMETYPEEMAIL

        val userName =
            if (userNameType == Constants.USERNAMETYPEEMAIL)
                ProfileSharedPref.getUserData().email
            else ProfileSharedPref.getUserData().msisdn

        QrLoginApi(this).loginUsingQr(
            userNameType,
            userName,
            socketId ,
            preAuthToken,
            object : ICallBackListener<UserDto> {
            override fun onSuccess(dto: UserDto?) {
                runOnUiThread {
                    dismissWaitDialog()
                    // A null dto only dismisses the wait dialog; no alert is shown.
                    if (dto != null) {
                        // Only respCode "00" (in any case) counts as success. Any other code shows
                        // the server message and keeps the screen open; its OK starts scanning
                        // again, as SINGLE mode stopped at the scan.
                        if (dto.respCode.equals("00", ignoreCase = true)) {
                            AlertOP.showResponseAlertOK(this@QrCodeActivity,
                                getString(R.string.app_name),dto.msg,
                                object : GeneralDialogListener {
                                    override fun onPositiveButtonPressed() {
                                        // A successful login leaves this screen once the alert's
                                        // OK is pressed.
                                        onBackPressed()
                                    }

                                    override fun onNegativeButtonPressed() {

                                    }
                                })

                        } else AlertOP.showResponseAlertOK(this@QrCodeActivity,
                            getString(R.string.app_name),dto.msg,
                            object : GeneralDialogListener {
                                override fun onPositiveButtonPressed() {
                                    codeScanner?.startPreview()
                                }

                                override fun onNegativeButtonPressed() {

                                }
                            })


                    }

                }
            }

            // The retry action re-reads the token but reuses the same socketId, so retrying does
            // not need a new scan.
            override fun onFailure(t: ErrorDto) {
                dismissWaitDialog()

                AlertOP.showInternetAlert(this@QrCodeActivity){
                    val preAuthToken = ProfileSharedPref.getAuthenticationToken()
                    callQrLoginApi(preAuthToken,socketId)
                }
            }
        })
    }

    /**
     * Any exception from the check or the dismiss is printed and dropped, so callers in the API
     * callbacks never see it.
     */
    fun dismissWaitDialog() {
        try {
            if (waitDialog != null && waitDialog!!.isStillActive) {
                waitDialog!!.dismissWaitDialog()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
