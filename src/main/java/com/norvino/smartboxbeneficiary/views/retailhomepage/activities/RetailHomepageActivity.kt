/*
 * Drives the retail home screen: a toolbar with a custom log-out action view, and one main button
 * whose enabled state follows the view model's LiveData. Each press of that button is turned into
 * a camera-permission check result, which is streamed to the view model. Tapping log out opens a
 * confirmation dialog, and its positive button dispatches the logout action. Every resume
 * dispatches ClearAllBoxes. Back presses go through the model before the behaviour handler runs
 * the framework back action.
 */
package com.norvino.smartboxbeneficiary.views.retailhomepage.activities

import android.Manifest
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.TypedValue
import android.view.Menu
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.norvino.bongobeneficiary.R
import com.norvino.smartboxbeneficiary.ViewIds
import com.norvino.smartboxbeneficiary.extensions.views.clicks
import com.norvino.smartboxbeneficiary.viewmodels.retailhomepage.models.RetailHomepageViewModel
import com.norvino.smartboxbeneficiary.state.actions.AuthenticationActions
import com.norvino.smartboxbeneficiary.state.actions.BoxesActions
import com.norvino.smartboxbeneficiary.state.states.AppState
import com.norvino.smartboxbeneficiary.system.permissions.PermissionCallback
import com.norvino.smartboxbeneficiary.system.permissions.PermissionManager
import com.norvino.smartboxbeneficiary.system.utilities.Utils
import com.norvino.smartboxbeneficiary.system.utilities.dispatch
import com.norvino.smartboxbeneficiary.system.utilities.dispatchAction
import com.norvino.smartboxbeneficiary.views.base.activities.BaseNorvinoBehaviourActivity
import com.norvino.smartboxbeneficiary.views.base.behaviours.ActivityBehaviour
import com.norvino.smartboxbeneficiary.views.base.behaviours.ActivityEventHandler
import com.norvino.smartboxbeneficiary.views.base.events.ScreenEvent
import org.jetbrains.anko.textColor

class RetailHomepageActivity : BaseNorvinoBehaviourActivity<RetailHomepageViewModel>() {

    /**
     * Created in setupViews, given its click listener in bindViewModel, and styled and attached to
     * the sign-out menu item in onCreateOptionsMenu, so setupViews has to run before the other
     * two.
     */
    private lateinit var logOutView: TextView

    private object SignOutDialogListener : DialogInterface.OnClickListener {

        override fun onClick(di: DialogInterface, i: Int) {
            // Only the positive and negative buttons are handled: positive dismisses the dialog
            // and then dispatches logout, negative cancels, and any other button index does
            // nothing.
            when (i) {
                DialogInterface.BUTTON_POSITIVE -> {
                    di.dismiss()
                    AuthenticationActions.logoutAction().dispatch()
                }
                DialogInterface.BUTTON_NEGATIVE -> di.cancel()
            }
        }
    }

    private fun observeButtonEnabled() {
        model.buttonEnabled().observe(this,
            Observer<Boolean> {
                // A null value from the LiveData is skipped, leaving the button's enabled state as
                // it was.
                it?.run {
                    findViewById<Button>(ViewIds.retail_homepage_button).isEnabled = this
                }
            }
        )
    }

    private fun bindViewModel() {
        model.run {
            bindButtonClicks(
                findViewById<Button>(ViewIds.retail_homepage_button).clicks().map {
                    checkCameraPermission()
                }
            )
            logOutView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    showMessageById(
                        R.string.side_menu_log_out,
                        R.string.side_menu_log_out_message,
                        SignOutDialogListener
                    )
                }
            })
        }
    }

    private fun setupViews() {
        setContentView(R.layout.activity_retail_homepage)
        val toolbar: Toolbar = findViewById(ViewIds.retail_homepage_toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        this.title = ""
        logOutView = TextView(this)
    }

    /**
     * Returns (false, null) when the device lacks the camera feature; otherwise it returns (true,
     * state), where state comes from whichever PermissionCallback method set it during
     * requestPermissions.
     */
    private fun checkCameraPermission(): Pair<Boolean, PermissionManager.PermissionState?> {
        val hasCamera = PermissionManager.hasSystemFeature(
            this,
            PackageManager.FEATURE_CAMERA
        )

        return if (hasCamera) {
            lateinit var permissionState: PermissionManager.PermissionState

            PermissionManager.requestPermissions(
                this,
                listOf(Manifest.permission.CAMERA),
                object : PermissionCallback {
                    override fun onPermissionNeeded() {
                        permissionState = PermissionManager.PermissionState.ON_NEED_PERMISSION
                    }

                    override fun onPermissionGranted() {
                        permissionState = PermissionManager.PermissionState.PERMISSION_GRANTED
                    }

                    override fun onPermissionDenied() {
                        permissionState = PermissionManager.PermissionState.PERMISSION_DENIED_WITH_NEVER_ASK_AGAIN
                    }
                }
            )

            // The pair is built right after requestPermissions returns, so this relies on a
            // callback having assigned permissionState by then; reading an unassigned lateinit
            // throws UninitializedPropertyAccessException.
            Pair(hasCamera, permissionState)
        } else {
            Pair(hasCamera, null)
        }
    }

    override fun onNewState(state: AppState) {
        // While debugBuild is true, incoming app states stop here and never reach the base class's
        // handling.
        if (debugBuild) {
            return
        }
        super.onNewState(state)
    }

    /**
     * Factory method for creating the behaviour for this activity
     */
    override fun createBehaviourFactory(): ActivityBehaviour = ActivityEventHandler(this) {
        when (it) {
            is ScreenEvent.BackPressedEvent -> {
                // Calls the base activity's onBackPressed rather than this class's override, which
                // would route the press back into model.backPressed().
                super.onBackPressed()
                true
            }
            else -> false
        }
    }

    /**
     * Factory method for creating the model for this activity
     */
    override fun createModel() = ViewModelProviders.of(this).get(RetailHomepageViewModel::class.java)

    override fun onBackPressed() = model.backPressed()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupViews()
        bindViewModel()
        observeButtonEnabled()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.retail_homepage, menu)

        logOutView.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )

        logOutView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16F)
        logOutView.textColor = ContextCompat.getColor(this, R.color.colorPrimary)
        logOutView.typeface = ResourcesCompat.getFont(this, R.font.din_comp_medium)
        logOutView.text = getString(R.string.side_menu_log_out)
        // Utils.dpToPx(16) turns 16 dp into pixels, applied as right padding only.
        logOutView.setPadding(0, 0, Utils.dpToPx(16), 0)

        // If menu is null or has no sign-out item, the safe calls skip this and the styled view is
        // not attached.
        menu?.findItem(R.id.retail_homepage_sign_out)?.actionView = logOutView

        return super.onCreateOptionsMenu(menu)
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, including the first one after onCreate, so the boxes are cleared
        // each time the screen returns to the foreground.
        BoxesActions.ClearAllBoxes.dispatchAction()
    }
}
