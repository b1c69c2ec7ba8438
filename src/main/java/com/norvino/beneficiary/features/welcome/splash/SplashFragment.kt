package com.norvino.beneficiary.features.welcome.splash

import analytics.events.SplashScreenEvent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import app.actions.AlertPresentedAction
import app.actions.DeprecatedSdkAction
import app.analytics3.AnalyticsEventHandler
import app.bundle.withLocale
import app.databinding.FragmentSplashBinding
import app.dialog.DialogBuilderFactory
import app.dialogs.openStore
import app.lifecycle.SessionListener
import app.loading.LoadingNavigator
import app.resources2.StringIds
import appnavigation.ForceUpdateNavigator
import appnavigation.UrlOpener
import androidx.lifecycle.lifecycleScope
import com.norvino.beneficiary.core.lifecycle.fragment.StatefulFragment
import com.norvino.beneficiary.core.utils.runIfActive
import com.norvino.beneficiary.domain.legacy.vouchers.register.VoucherRegisterModeLegacy
import kotlinx.coroutines.launch
import locale2.LanguageManager
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ui.navigation.BaseNavigationListener
import ui.navigation.CloseListener
import ui.navigation.NavigationListener
import ui.navigation.TitleCallback
import ui.navigation.UrlCallback
import ui.navigation.VoucherRegisterModeListener
import ui.text.TextLabels

class SplashFragment :
    StatefulFragment<FragmentSplashBinding, SplashViewModel, SplashDestination>() {

    // The view model receives the launching activity's intent
    override val viewModel by viewModel<SplashViewModel>(parameters = { parametersOf(activity?.intent) })

    /**
     * Each dependency below is resolved lazily from Koin on its first access, so none is looked up
     * until a dialog or destination needs it.
     */
    private val dialogFactory: DialogBuilderFactory by inject()
    private val localeSource: LanguageManager by inject()
    /**
     * Only getFooter is used from this, as the source of the link that the unsupported operating
     * system dialog opens.
     */
    private val navigator: TextLabels by inject()
    /**
     * Receives the SplashScreenEvent as soon as the soft update dialog is built, before the user
     * presses either button.
     */
    private val updateChecker: AnalyticsEventHandler by inject()
    private val sessionController: NavigationListener by inject()
    private val progressController: BaseNavigationListener by inject()
    private val loadingView: LoadingNavigator by inject()
    private val messagePresenter: UrlCallback by inject()
    private val storeNavigator: UrlOpener by inject()
    private val launcher: ForceUpdateNavigator by inject()
    private val maintenanceNavigator: CloseListener by inject()
    private val voucherRegisterNavigator: VoucherRegisterModeListener by inject()
    private val deepLinkNavigator: TitleCallback by inject()

    /**
     * Resolves a string resource through whatever withLocale returns for the fragment's context;
     * requireContext throws if the fragment is not attached, so call this only while it is.
     */
    private fun getLocalizedString(stringRes: Int): String {
        return localeSource.withLocale(requireContext()).getString(stringRes)
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentSplashBinding {
        return FragmentSplashBinding.inflate(inflater, container, false)
    }

    /**
     * Builds a dialog that cannot be cancelled, so the back key or an outside tap does not close
     * it and the only way out is its single button, which ends the activity.
     */
    private fun showMaintenanceMode() {
        val title = getLocalizedString(StringIds.app_name)
        val message = getLocalizedString(StringIds.server_maintenance)
        val buttonText = getLocalizedString(StringIds.ok)

        dialogFactory.create(requireContext()) {
            setTitle(title)
            setMessage(message)
            setCancelable(false)
            setPositiveButton(buttonText) { dialog, _ ->
                lifecycleScope.launch {
                    // The launch returns at once, so finish and dismiss below run without waiting
                    // for this event to be recorded.
                    viewModel.analytics.setComponent(AlertPresentedAction(message = message, clickedButton = buttonText))
                }
                activity?.finish()
                dialog.dismiss()
            }
        }.show()
    }

    /**
     * Builds an uncancellable dialog that offers either going to the store or carrying on. Both
     * buttons record the pressed label and mark the notice as shown.
     */
    private fun showSoftUpdateDialog() {
        val title = getLocalizedString(StringIds.update_title)
        // The localized text is formatted with a fixed name, so it must contain a matching format
        // placeholder.
        val message = getLocalizedString(StringIds.update_soft_text).format("Giftora")
        val updateText = getLocalizedString(StringIds.update_update_button)
        val continueText = getLocalizedString(StringIds.continue_button)
        lifecycleScope.launch {
            updateChecker.sendEvent(SplashScreenEvent())
        }

        dialogFactory.create(requireContext()) {
            setTitle(title)
            setMessage(message)
            setCancelable(false)

            setPositiveButton(updateText) { dialog, _ ->
                lifecycleScope.launch {
                    viewModel.analytics.setComponent(AlertPresentedAction(message = message, clickedButton = updateText))
                    viewModel.markSoftUpdateNotified()
                }
                // The store is opened and the activity finished only when runIfActive supplies an
                // activity. Otherwise only the dialog is dismissed.
                runIfActive {
                    openStore(it)
                    it.finish()
                }
                dialog.dismiss()
            }

            // Continuing keeps the activity alive and moves the flow forward instead of leaving.
            setNegativeButton(continueText) { dialog, _ ->
                lifecycleScope.launch {
                    viewModel.analytics.setComponent(AlertPresentedAction(message = message, clickedButton = continueText))
                    viewModel.markSoftUpdateNotified()
                    // Called after markSoftUpdateNotified within the same coroutine, so the two
                    // run in that order.
                    viewModel.loadNextScreen()
                }
                dialog?.dismiss()
            }
        }.show()
    }

    /**
     * Builds an uncancellable dialog with a single button that records two analytics actions, then
     * leaves through an external link or by closing the activity.
     */
    private fun showUnsupportedOperatingSystem() {
        val title = getLocalizedString(StringIds.app_name)
        val message = getLocalizedString(StringIds.deprecated_message)
        val updateText = getLocalizedString(StringIds.homepage_unavailable_boxes_go_button)

        dialogFactory.create(requireContext()) {
            setTitle(title)
            setMessage(message)
            setCancelable(false)

            setPositiveButton(updateText) { dialog, _ ->
                lifecycleScope.launch {
                    viewModel.analytics.setComponent(AlertPresentedAction(message = message, clickedButton = updateText))
                    viewModel.analytics.setComponent(DeprecatedSdkAction)
                }
                // An empty footer becomes null through takeIf. For example, getFooter returning an
                // empty string leads to activity?.finish(), while a non-empty value is opened and
                // the activity stays open.
                val url = navigator.getFooter().takeIf { it.isNotEmpty() }
                if (url != null) storeNavigator.openUrl(url)
                else activity?.finish()
                dialog.dismiss()
            }
        }.show()
    }

    /**
     * Starts the view model's initialization once, on creation, in the fragment's lifecycle scope,
     * which is cancelled when the fragment is destroyed.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleScope.launch {
            viewModel.initialize()
        }
    }

    /**
     * Maps each destination to one action. GoToMaintenance shows the soft update dialog,
     * GoToSoftUpdatePrompt shows the unsupported operating system dialog, and GoToRegistration
     * shows the maintenance dialog. Any subtype not listed reaches the empty else branch and does
     * nothing.
     */
    override fun renderState(state: SplashDestination) {
        when (state) {
            is SplashDestination.GoToOnboarding -> launcher.onNavigated()
            is SplashDestination.GoToMaintenance -> showSoftUpdateDialog()
            is SplashDestination.GoToSoftUpdatePrompt -> showUnsupportedOperatingSystem()
            is SplashDestination.GoToRegistration -> showMaintenanceMode()

            is SplashDestination.GoToLogin -> progressController.navigate()
            is SplashDestination.GoToDeepLink -> messagePresenter.onUrlChanged(state.link)
            is SplashDestination.GoToSoftUpdate -> loadingView.navigate()
            is SplashDestination.GoToWelcome -> {
                // As for GoToHome, the launcher leaves once it has opened the home.
                activity?.finish()
                // Runs after finish has been requested, which takes effect asynchronously, so the
                // close call still runs in this frame.
                sessionController.close()
            }
            is SplashDestination.GoToTermsAndConditions ->maintenanceNavigator.onClose()
            is SplashDestination.GoToHome -> {
                activity?.finish()
                sessionController.close()
                // Unlike GoToWelcome, this branch also selects the automatic voucher register mode
                // after finishing and closing.
                voucherRegisterNavigator.onVoucherModeSelected(VoucherRegisterModeLegacy.AUTOMATIC)
            }
            is SplashDestination.GoToHubPage -> {
                activity?.finish()
                sessionController.close()
                // Passes the destination's campaign identifier on after the same finish and close
                // steps as GoToHome.
                deepLinkNavigator.onTitleChanged(state.campaignId)
            }
            else -> {}
        }
    }
}
