/*
 * Shows the voucher input tutorial and turns taps on its next button into camera permission
 * requests. Each click is mapped to the result of requestCameraPermission, a pair of whether the
 * device has a camera and the permission state. That stream and the throttled toolbar navigation
 * clicks go to the model's bindActions. PermissionCallbackImpl converts the permission manager's
 * three callbacks into PermissionState values stored by the request. The back key asks the model
 * to close, and default back navigation happens only when the behaviour handler receives a
 * BackPressedEvent.
 */
package com.norvino.smartboxbeneficiary.views.voucherinputonboarding.activities

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.lifecycle.ViewModelProviders
import com.jakewharton.rxbinding2.support.v7.widget.RxToolbar
import com.norvino.bongobeneficiary.R
import com.norvino.smartboxbeneficiary.extensions.rx.throttleClicks
import com.norvino.smartboxbeneficiary.extensions.text.toFormattedText
import com.norvino.smartboxbeneficiary.extensions.text.toStyledText
import com.norvino.smartboxbeneficiary.extensions.ui.clickEvents
import com.norvino.smartboxbeneficiary.extensions.ui.setBackIcon
import com.norvino.smartboxbeneficiary.viewmodels.voucherinputonboarding.models.VoucherInputOnboardingViewModel
import com.norvino.smartboxbeneficiary.system.permissions.PermissionCallback
import com.norvino.smartboxbeneficiary.system.permissions.PermissionManager
import com.norvino.smartboxbeneficiary.system.permissions.PermissionManager.PermissionState
import com.norvino.smartboxbeneficiary.views.base.activities.BaseNorvinoBehaviourActivity
import com.norvino.smartboxbeneficiary.views.base.behaviours.ActivityBehaviour
import com.norvino.smartboxbeneficiary.views.base.behaviours.ActivityEventHandler
import com.norvino.smartboxbeneficiary.views.base.events.ScreenEvent.BackPressedEvent
import kotlinx.android.synthetic.main.activity_voucher_input_onboarding.*

/**
 * Activity that shows the voucher input tutorial and asks for the camera permission.
 *
 */
class VoucherInputOnboardingActivity :
    BaseNorvinoBehaviourActivity<VoucherInputOnboardingViewModel>() {

    override fun createBehaviourFactory(): ActivityBehaviour =
        ActivityEventHandler(this) { screenEvent ->
            when (screenEvent) {
                is BackPressedEvent -> {
                    // This superclass call bypasses the override that forwards back presses to the
                    // model.
                    super.onBackPressed()
                    true
                }
                else -> false
            }
        }

    override fun createModel(): VoucherInputOnboardingViewModel {
        // Built with the provider's default factory, as no factory argument is given.
        return ViewModelProviders
            .of(
                this
            )
            .get(VoucherInputOnboardingViewModel::class.java)
    }

    override fun onBackPressed() {
        model.onCloseRequested()
    }

    private fun setUpNextButton() {
        model.bindActions(
            scan_info_pre_next_button
                .clickEvents()
                .map {
                    // The permission request runs inside map, so it happens once per click as the
                    // stream is consumed, and each click emits the resulting pair.
                    requestCameraPermission()
                },
            RxToolbar.navigationClicks(scan_info_pre_toolbar).throttleClicks()
        )
    }

    private fun setUpViews() {
        setContentView(R.layout.activity_voucher_input_onboarding)
        title = ""
        setSupportActionBar(scan_info_pre_toolbar)
        // supportActionBar exists only after setSupportActionBar above; the safe call skips the
        // icon if it is still null.
        supportActionBar?.setBackIcon(R.drawable.ic_i_chevron_left_primary_color)
        scan_info_pre_title.text =
            getString(R.string.register_box_tutorial_title).toStyledText()
        scan_info_pre_text.text = getString(R.string.register_box_tutorial_info).toFormattedText()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setUpViews()
        // Views must exist before the click streams are built from them.
        setUpNextButton()
    }

    private fun requestCameraPermission(): Pair<Boolean, PermissionState?> {
        val hasCameraFeature = PermissionManager.hasSystemFeature(this, PackageManager.FEATURE_CAMERA)
        // Assigned only from the callback below, so reading it requires that callback to have run
        // first.
        lateinit var permissionState: PermissionState
        if (hasCameraFeature) {
            PermissionManager.requestPermissions(
                this,
                listOf(Manifest.permission.CAMERA),
                PermissionCallbackImpl { state ->
                    permissionState = state
                })
            // Returns right after the request, pairing true with whatever state the callback
            // stored during it.
            return hasCameraFeature to permissionState
        }
        // Without a camera feature no request is made, and the state is null.
        return hasCameraFeature to null
    }

    private class PermissionCallbackImpl(private val onStateChanged: (PermissionState) -> Unit) :
        PermissionCallback {
        override fun onPermissionGranted() {
            onStateChanged(PermissionState.PERMISSION_GRANTED)
        }

        override fun onPermissionDenied() {
            // Any denial is reported as denied with never-ask-again.
            onStateChanged(PermissionState.PERMISSION_DENIED_WITH_NEVER_ASK_AGAIN)
        }

        override fun onPermissionRequired() {
            onStateChanged(PermissionState.ON_NEED_PERMISSION)
        }
    }
}
