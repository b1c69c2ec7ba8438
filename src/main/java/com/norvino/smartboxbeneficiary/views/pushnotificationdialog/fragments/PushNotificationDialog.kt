/*
 * Shows a dialog whose tint, title, images and texts all come from a
 * PushNotificationDialogResources object, and turns its two buttons into settings or dismiss
 * actions. newInstance stores that object in the fragment arguments, and the lazy dialogResources
 * reads it back on first use. onCreateView inflates the layout over a transparent window.
 * onViewCreated starts the banner animation, fills the views from the resources and hands both
 * button click streams to the view model. The handler built in createBehaviourFactory then answers
 * SettingsClicked by opening the permissions route and CancelClicked by closing the dialog.
 */
package com.norvino.smartboxbeneficiary.views.pushnotificationdialog.fragments

import android.app.Activity
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import com.norvino.bongobeneficiary.R
import com.norvino.smartboxbeneficiary.extensions.calendarutil.BundleUtils
import com.norvino.smartboxbeneficiary.extensions.calendarutil.withContextAndResources
import com.norvino.smartboxbeneficiary.extensions.view.clicks
import com.norvino.smartboxbeneficiary.navigation.SelfRedeemPermissionsRoute
import com.norvino.smartboxbeneficiary.navigation.presenters.DialogPresenter
import com.norvino.smartboxbeneficiary.presentation.pushnotificationdialog.viewmodels.PushNotificationDialogViewModel
import com.norvino.smartboxbeneficiary.system.utilities.Logger
import com.norvino.smartboxbeneficiary.views.base.activities.behaviours.Behaviour
import com.norvino.smartboxbeneficiary.views.base.behaviourfactory.ActivityBehaviour
import com.norvino.smartboxbeneficiary.views.base.behaviourfactory.DialogEventHandler
import com.norvino.smartboxbeneficiary.views.base.events.ScreenEvent
import com.norvino.smartboxbeneficiary.views.base.fragments.behaviours.BaseNorvinoBehaviourDialogFragment
import com.norvino.smartboxbeneficiary.views.base.helpers.behaviours.BehaviourItem
import com.norvino.smartboxbeneficiary.views.pushnotificationdialog.models.PushNotificationDialogResources
import kotlinx.android.synthetic.main.push_notification_dialog.*

/**
 * Dialog about the push notification state
 *
 * Required Parcelable parameters via newInstance
 * @param "PushNotificationDialog.isProvisional"
 *
 */
class PushNotificationDialog : BaseNorvinoBehaviourDialogFragment<PushNotificationDialogViewModel>() {

    companion object {
        const val LOG_TAG = "PushNotificationDialog"
        /**
         * Key for the whole PushNotificationDialogResources Parcelable, not a flag, whatever the
         * name suggests; newInstance writes it and dialogResources reads it.
         */
        const val IS_PROVISIONAL = "PushNotificationDialog.isProvisional"

        /**
         * The style is set here, before the fragment is shown, so the dialog has no title bar and
         * uses the WideDialog theme.
         */
        fun newInstance(pushNotificationDialogResources: PushNotificationDialogResources): PushNotificationDialog {
            val fragment = PushNotificationDialog()
            fragment.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.WideDialog)
            fragment.arguments = BundleUtils.toBundle(
                Pair(IS_PROVISIONAL, pushNotificationDialogResources)
            )
            return fragment
        }
    }

    // Read once, on first access from bindDialogResources; the !! throws if the fragment was built
    // without arguments, while a missing Parcelable under the key gives null.
    private val dialogResources by lazy {
        arguments!!.getParcelable<PushNotificationDialogResources>(IS_PROVISIONAL)
    }

    private fun dismissDialog() {
        p()
    }

    // Needs the inflated views, so it is only called from onViewCreated.
    private fun bindButtons() {
        with(model) {
            this.bindClicks(
                settingsClicks = push_notification_settings_button.clicks(),
                cancelClicks = push_notification_cancel_button.clicks()
            )
        }
    }

    // Every field holds a resource id that is resolved against the context here. The ?: branch
    // logs when the block yields null, which its message ties to a missing context or missing
    // resources.
    private fun bindDialogResources() {
        withContextAndResources(context, dialogResources) { context, pushNotificationDialogResources ->
            push_notification_background_color.backgroundTintList =
                    ColorStateList.valueOf(ContextCompat.getColor(context, pushNotificationDialogResources.backgroundColorRes))
            push_notification_title.text =
                    context.getString(pushNotificationDialogResources.titleRes)
            push_notification_confirmed_label.setImageDrawable(
                context.getDrawable(
                    pushNotificationDialogResources.confirmedLabelRes
                )
            )
            push_notification_state_icon.setImageDrawable(
                context.getDrawable(
                    pushNotificationDialogResources.stateIconRes
                )
            )
            push_notification_state_text.text =
                    context.getString(pushNotificationDialogResources.stateTextRes)
            push_notification_text.text =
                    context.getString(pushNotificationDialogResources.textRes)
        } ?: Logger.log(LOG_TAG, "context and/or pushNotificationDialogResources missing")
    }

    // The cast needs the fragment to be attached, because activity is null otherwise. The
    // permissions route is shown first, and this dialog closes afterwards.
    private fun openAppSettings() {
        Logger.log(LOG_TAG, "openAppSettings")
        DialogPresenter.show(
            dialogRoute = SelfRedeemPermissionsRoute(activity as Activity)
        )
        dismissDialog()
    }

    // Create model
    override fun createModel(): PushNotificationDialogViewModel {
        return ViewModelProvider(this).get(PushNotificationDialogViewModel::class.java)
    }

    // Create BehaviourFactory
    override fun createBehaviourFactory(): ActivityBehaviour {

        // With no activity, a factory that returns no behaviours is used, so no screen event is
        // handled.
        return activity?.let { contextActivity ->
            DialogEventHandler(contextActivity) { screenEvent ->
                when (screenEvent) {
                    ScreenEvent.SettingsClicked -> {
                        openAppSettings()
                        return@DialogEventHandler true
                    }
                    ScreenEvent.CancelClicked -> {
                        dismissDialog()
                        return@DialogEventHandler true
                    }
                }
                // Events other than the two clicks are reported as not consumed.
                false
            }
        } ?: object : ActivityBehaviour {
            override fun filterBehaviours(behaviours: List<BehaviourItem>): List<Behaviour> = listOf()
        }
    }

    // Setup view
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Clears the window background, so only the layout's own tinted background shows around
        // the content.
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)

        val view: View = inflater.inflate(
            R.layout.push_notification_dialog,
            container,
            false
        )

        return view
    }

    // Connect events to view
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The animation is loaded again each time the view is created, so the banner bounces
        // whenever the dialog view is rebuilt.
        val animation: Animation = AnimationUtils.loadAnimation(
            view.context,
            R.anim.bounce_animation_with_alpha
        )
        push_notification_banner.startAnimation(animation)

        // Resources are bound before the buttons are wired, so the texts and images are in place
        // before any click reaches the model.
        bindDialogResources()
        bindButtons()
    }

    // View destruction
    override fun onDestroyView() {
        // Only delegates to the superclass; this class holds no view references that it must
        // release.
        super.onDestroyView()
    }
}
