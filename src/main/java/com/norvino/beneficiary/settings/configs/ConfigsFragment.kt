/*
 * Builds the settings screen. onViewCreated sets the texts and listeners, then asks
 * ConfigsViewModel to validate authentication; the Validated state decides which options are
 * visible. Changing country or language goes through the view model, and its OpenMapAction state
 * opens the welcome screen. The push toggle, delete-account and my-account options open the system
 * settings, a deletion dialog or a web page.
 */
package com.norvino.beneficiary.settings.configs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.NotificationManagerCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import app.navigation4.AppSettingsNavigator
import app.resources2.StringIds
import app.webview.ActivityDetailsAction
import app.webview.WebEndpointUseCase
import com.norvino.beneficiary.core.lifecycle.fragment.StatefulFragment
import com.norvino.beneficiary.features.welcome.WelcomeActivity
import app.navigation4.ContextActivityNavigator
import com.norvino.beneficiary.settings.account.DeleteAccountFragment
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import ui.binding.ConfigsBinding
import ui.navigation.NavigateToUrlListener

/**
 * The settings: push notifications, change of country and language, and (signed in) the account's
 * deletion.
 */
class ConfigsFragment : StatefulFragment<ConfigsBinding, ConfigsViewModel, ConfigsUiState>() {

    override val viewModel: ConfigsViewModel by viewModel()
    private val webEndpoint: WebEndpointUseCase by inject()
    private val urlNavigator: NavigateToUrlListener by inject()

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): ConfigsBinding =
        ConfigsBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.settingsToolbar.titleView.setText(StringIds.side_menu_settings)
        binding.pushTitle.setText(StringIds.settings_push_notifications_title)
        binding.pushSubtitle.setText(StringIds.settings_push_notifications_subtitle)
        // Read once, when the view is created, from the system's notification setting for the app.
        binding.pushToggle.isChecked = NotificationManagerCompat.from(requireContext()).areNotificationsEnabled()
        binding.changeCountryOption.setText(StringIds.settings_change_country_language)
        binding.deleteAccountOption.setText(StringIds.settings_delete_account)
        binding.manageAccountOption.setText(StringIds.settings_my_account_title)
        // Notifications are switched in the system's settings of the app.
        binding.pushToggle.setOnClickListener { AppSettingsNavigator(requireActivity()).navigate() }
        binding.changeCountryOption.setOnClickListener {
            // A suspending call, launched in the fragment's lifecycle scope.
            lifecycleScope.launch { viewModel.changeCountryLanguage() }
        }
        // Shown as a child fragment, so it belongs to this fragment's manager.
        binding.deleteAccountOption.setOnClickListener { DeleteAccountFragment.show(childFragmentManager) }
        // "My account" opens the signed-in settings web page.
        binding.manageAccountOption.setOnClickListener {
            lifecycleScope.launch {
                // Called with a null first argument and the SETTINGS action. The page gives the
                // url and whether it needs signing in, and both are passed to the navigator.
                val page = webEndpoint(null, ActivityDetailsAction.SETTINGS)
                urlNavigator.navigate(page.url, needsAuthentication = page.needsAuthentication)
            }
        }
        // Launched last, after the texts and listeners are in place.
        lifecycleScope.launch { viewModel.validateUserAuthentication() }
    }

    override fun renderState(state: ConfigsUiState) {
        when (state) {
            is ConfigsUiState.Validated -> {
                // Delete account shows only for a signed-in user.
                binding.deleteAccountOption.isVisible = state.isUserAuthenticated
                binding.changeCountryOption.isVisible = state.shouldShowLanguagePicker
                // The divider shows and hides together with the country/language option.
                binding.divider.isVisible = state.shouldShowLanguagePicker
            }
            // User and language are cleared: the program starts again from its language choice.
            is ConfigsUiState.OpenMapAction ->
                object : ContextActivityNavigator<WelcomeActivity>(WelcomeActivity::class.java, requireContext()) {}.navigate()
        }
    }
}
