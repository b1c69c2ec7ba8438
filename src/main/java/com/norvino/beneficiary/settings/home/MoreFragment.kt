/*
 * Builds the home's "more" tab. onViewCreated sets the texts, links and click handlers, then
 * starts observing the user in MoreViewModel. renderState turns the states into the header and
 * button text, the log-in launch, a log-out confirmation, or a restart at WelcomeActivity. A tap
 * on the authentication option asks the view model without force, and only the dialog's confirm
 * button repeats the request with force.
 */
package com.norvino.beneficiary.settings.home

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import account.AuthenticationService
import app.auth.launcher.AuthLauncher
import app.config2.getHelpWebLink
import app.di7.RemoteConfigRepository
import app.resources2.StringIds
import appnavigation.UrlOpener
import com.norvino.beneficiary.core.lifecycle.fragment.StatefulFragment
import com.norvino.beneficiary.features.welcome.WelcomeActivity
import app.navigation4.ContextActivityNavigator
import com.norvino.beneficiary.settings.configs.ConfigsActivity
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import ui.binding.MoreBinding

/**
 * The home's "more" tab: the signed-in user, log in / log out, the settings, help and legal links.
 */
class MoreFragment : StatefulFragment<MoreBinding, MoreViewModel, MoreUiState?>() {

    override val viewModel: MoreViewModel by viewModel()
    private val urlOpener: UrlOpener by inject()
    private val authenticationService: AuthenticationService by inject()
    private val remoteConfig: RemoteConfigRepository by inject()

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): MoreBinding =
        MoreBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The current user, read once; its termsLink and privacyPolicy feed the two link listeners
        // below.
        val links = authenticationService.getCurrentUser()
        // The version name from the package manager, shown as it is.
        binding.appVersion.text = requireContext().packageManager.getPackageInfo(requireContext().packageName, 0).versionName
        binding.optionSettings.setText(StringIds.side_menu_settings)
        binding.optionHelp.setText(StringIds.side_menu_help)
        binding.linkTermsAndConditions.setText(StringIds.side_menu_terms_and_conditions)
        binding.linkPrivacyPolicy.setText(StringIds.login_terms_and_conditions_policy)
        // Settings open as a separate activity, not inside this tab.
        binding.optionSettings.setOnClickListener { startActivity(Intent(requireContext(), ConfigsActivity::class.java)) }
        // The help link is read from remote config when the option is tapped, not when the view is
        // created.
        binding.optionHelp.setOnClickListener { urlOpener.openUrl(remoteConfig.getHelpWebLink()) }
        binding.linkTermsAndConditions.setOnClickListener { urlOpener.openUrl(links.termsLink) }
        binding.linkPrivacyPolicy.setOnClickListener { urlOpener.openUrl(links.privacyPolicy) }
        binding.optionAuthentication.setOnClickListener {
            // An unforced first tap; only the confirm button of the log-out dialog passes force =
            // true.
            lifecycleScope.launch { viewModel.handleAuthenticationAction(force = false) }
        }
        // Bound to the view's lifecycle, so observing stops when the view is destroyed. The click
        // coroutines, by contrast, run in the fragment's scope.
        viewLifecycleOwner.lifecycleScope.launch { viewModel.observerUser() }
    }

    override fun renderState(state: MoreUiState?) {
        when (state) {
            is MoreUiState.UserAuthenticated -> {
                // The header shows the user's email.
                binding.welcomeMessage.text = state.email
                binding.optionAuthentication.setText(StringIds.side_menu_log_out)
            }
            is MoreUiState.LoggedOut -> {
                // The header is cleared and the button offers log-in.
                binding.welcomeMessage.text = ""
                binding.optionAuthentication.setText(StringIds.side_menu_login)
            }
            // No user: the log-in opens.
            is MoreUiState.Pending -> AuthLauncher.forLogin(requireActivity()).navigate()
            // A user is signed in: log-out is confirmed first.
            is MoreUiState.Unverified -> AlertDialog.Builder(requireContext())
                .setMessage(StringIds.side_menu_log_out_message)
                .setPositiveButton(StringIds.side_menu_log_out) { _, _ ->
                    lifecycleScope.launch { viewModel.handleAuthenticationAction(force = true) }
                }
                .setNegativeButton(StringIds.cancel, null)
                .show()
                // Cleared once shown, so the next tap asks again.
                .also { viewModel.clearState() }
            // Logged out, with the language cleared: the program starts again from its language choice.
            is MoreUiState.Verified ->
                object : ContextActivityNavigator<WelcomeActivity>(WelcomeActivity::class.java, requireContext()) {}.navigate()
            // A null state changes nothing on screen.
            null -> {}
        }
    }
}
