/*
 * Dialog about push notification settings, styled from a parcelled resources object passed in its
 * arguments. newInstance stores that object. onViewCreated then animates the banner, binds texts,
 * icons and colour, and hands the throttled button clicks to the view model. The view model
 * answers with navigation events through the base class, and the behaviour built here opens app
 * settings on Dismissed or closes the dialog on Idle.
 */
package com.norvino.beneficiary.booking.checkout.pushnotificationdialog.fragments

import android.app.Activity
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.core.content.ContextCompat
import app.screen.behaviour.ScreenCallbacks
import app.navigation3.BaseBehaviourProvider
import app.navigation3.BehaviourProvider
import app.behaviour.BehaviourInput
import com.norvino.beneficiary.booking.checkout.dialogfragment.BaseNorvinoBehaviourDialogFragment
import com.norvino.beneficiary.booking.checkout.pushnotificationdialog.models.PushNotificationDialogResources
import com.norvino.beneficiary.core.utils.throttledClicks
import com.norvino.beneficiary.data.vouchers.legacy.utils.Logger
import app.ui.binding.PushNotificationDialogBinding
import app.deeplink3.NavigationEvent
import app.navigation4.AppSettingsNavigator
import org.koin.androidx.viewmodel.ext.android.viewModel
import pushnotification.PushNotificationDialogViewModel
import app.resources2.AnimationResources
import app.resources2.Styles
import app.util.letIfAllNotNull2
import androidx.core.os.bundleOf

class PushNotificationDialog : BaseNorvinoBehaviourDialogFragment<PushNotificationDialogViewModel>() {

    /**
     * Non-null only between onCreateView and onDestroyView; reading binding outside that window
     * throws NullPointerException.
     */
    private var _binding: PushNotificationDialogBinding? = null
    val binding: PushNotificationDialogBinding get() = _binding!!
    /**
     * Read once, on first use, under the same key that newInstance writes. requireArguments throws
     * if no arguments were set, and a missing entry yields null.
     */
    private val pushNotificationDialogResources: PushNotificationDialogResources? by lazy {
        requireArguments().getParcelable<PushNotificationDialogResources>("PushNotificationDialog.isProvisional")
    }

    companion object {
        fun newInstance(pushNotificationDialogResources: PushNotificationDialogResources): PushNotificationDialog {
            val fragment = PushNotificationDialog()
            // Set on the fresh instance, before the dialog is created, so the style applies when
            // the dialog is built.
            fragment.setStyle(STYLE_NO_TITLE, Styles.WideDialog)
            val args = bundleOf(
                "PushNotificationDialog.isProvisional" to pushNotificationDialogResources
            )
            fragment.arguments = args

            return fragment
        }
    }

    private fun dismissDialog() {
        dismiss()
    }

    private fun bindResources() {
        // The run block below executes whenever this call's result is null, logging instead of
        // binding.
        letIfAllNotNull2(context, pushNotificationDialogResources) { context, resources ->
            with(binding) {
                backgroundColor.backgroundTintList =
                    ColorStateList.valueOf(ContextCompat.getColor(context, resources.backgroundColorRes))
                title.text = context.getString(resources.titleRes)
                confirmedLabel.setImageDrawable(
                    context.getDrawable(resources.confirmedIconRes)
                )
                stateIcon.setImageDrawable(
                    context.getDrawable(resources.stateIconRes)
                )
                stateText.text = context.getString(resources.stateTextRes)
                text.text = context.getString(resources.textRes)
            }
        } ?: run {
            Logger.log("PushNotificationDialog", "context and/or pushNotificationDialogResources missing")
        }
    }

    private fun bindButtons() {
        // The view model decides which navigation event each click stream leads to; this class
        // never reacts to the clicks directly.
        val settingsClicks = binding.pushNotificationSettingsButton.throttledClicks()
        val cancelButton = binding.pushNotificationCancelButton.throttledClicks()
        viewModel.bindClicks(settingsClicks, cancelButton)
    }

    private fun openAppSettings() {
        Logger.log("PushNotificationDialog", "openAppSettings")
        // Throws if the fragment is not attached, since a null activity cannot be cast to
        // Activity.
        val activity = activity as Activity

        AppSettingsNavigator(activity).navigate()

        dismissDialog()
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A transparent window background leaves only the layout's own drawn background visible.
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)

        _binding = PushNotificationDialogBinding.inflate(
            inflater,
            container,
            false
        )

        return binding.root
    }

    override fun onDestroyView() {
        // Cleared before super so the destroyed view hierarchy is not kept reachable through this
        // fragment.
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs after onCreateView, so binding exists here for the animation and for both bind
        // steps.
        val bounceAnimation = AnimationUtils.loadAnimation(view.context, AnimationResources.bounce_animation_with_alpha)
        binding.banner.startAnimation(bounceAnimation)
        bindResources()
        bindButtons()
    }

    override fun createBehaviourFactory(): BehaviourProvider {
        val activity = activity
        return if (activity != null) {
            // Returning true marks the event handled, so the base dispatch stops before later
            // behaviours; false passes it on to the next one.
            BaseBehaviourProvider(activity) { event: NavigationEvent ->
                when (event) {
                    NavigationEvent.Dismissed -> {
                        openAppSettings()
                        true
                    }

                    NavigationEvent.Idle -> {
                        dismissDialog()
                        true
                    }
                    else -> false
                }
            }
        } else {
            // With no activity during onCreate, no behaviours resolve, so events are still
            // observed but nothing acts on them.
            object : BehaviourProvider {
                override fun resolveBehaviours(behaviours: List<BehaviourInput>): List<ScreenCallbacks> {
                    return listOf()
                }
            }
        }
    }

    override fun createViewModel(): PushNotificationDialogViewModel {
        // The Koin delegate is lazy; returning it resolves it now, scoped to this fragment's
        // ViewModelStore, so the same instance survives configuration changes.
        val vm by viewModel<PushNotificationDialogViewModel>()
        return vm
    }
}
