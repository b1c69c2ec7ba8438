/*
 * Asks its view model for the languages, then renders each ChooseLanguageState. Every spinner pick
 * goes to selectLanguage, and the texts are redrawn in that language through a locale-specific
 * context without changing the app's own locale. The next button sends the spinner position at
 * that moment to onLanguageSelected, whose answer comes back as one of three routing states. Each
 * routing state leaves the screen through a different navigator.
 */
package com.norvino.beneficiary.features.welcome.start

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.lifecycle.lifecycleScope
import app.databinding.FragmentChooseLanguageBinding
import app.loading.LoadingNavigator
import app.resources2.StringIds
import com.norvino.beneficiary.core.lifecycle.fragment.StatefulFragment
import java.util.Locale
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import ui.navigation.CloseListener
import ui.navigation.NavigationListener

/**
 * The start screen of the welcome activity when no language is chosen yet: the available
 * languages in a picker (the device's preselected), then on to the onboarding, the home or the
 * retail flow, as ChooseLanguageViewModel decides.
 */
class ChooseLanguageFragment :
    StatefulFragment<FragmentChooseLanguageBinding, ChooseLanguageViewModel, ChooseLanguageState>() {

    override val viewModel: ChooseLanguageViewModel by viewModel()

    private val onboardingNavigator: LoadingNavigator by inject()
    private val homeNavigator: NavigationListener by inject()
    private val closeListener: CloseListener by inject()

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentChooseLanguageBinding =
        FragmentChooseLanguageBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A pick only previews the language; nothing is applied until the next button.
        binding.languageSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                viewModel.selectLanguage(position)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) = Unit
        }
        binding.nextButton.setOnClickListener {
            viewLifecycleOwner.lifecycleScope.launch {
                // Reads the spinner's position when pressed rather than a value stored from the
                // last pick.
                viewModel.onLanguageSelected(binding.languageSpinner.selectedItemPosition)
            }
        }
        // Called only after both listeners are in place.
        viewModel.loadLanguages()
    }

    override fun renderState(state: ChooseLanguageState) {
        when (state) {
            is ChooseLanguageState.LanguagesLoaded -> {
                binding.languageSpinner.adapter = ArrayAdapter(
                    requireContext(),
                    android.R.layout.simple_spinner_dropdown_item,
                    state.languages.map { it.getDisplayName(it).replaceFirstChar { c -> c.titlecase(it) } },
                )
                // indexOf gives -1 when the default is not in the list, and coerceAtLeast(0) then
                // selects the first language.
                binding.languageSpinner.setSelection(state.languages.indexOf(state.defaultLocale).coerceAtLeast(0))
                showTexts(state.defaultLocale)
            }
            // The texts follow the picked language before it is applied.
            is ChooseLanguageState.LanguageSelected -> showTexts(state.locale)
            // Not onboarded yet (or the retailer could not be re-authenticated): the onboarding.
            ChooseLanguageState.RetailUnauthorized -> onboardingNavigator.navigate()
            // Onboarded: the home, as the splash goes there for a returning user.
            ChooseLanguageState.RetailOnboardingRequired -> {
                // Finishes before homeNavigator.close, the same order the onboarding uses.
                activity?.finish()
                homeNavigator.close()
            }
            // The retailer is re-authenticated: the same way out as the splash's re-authentication.
            ChooseLanguageState.RetailAuthorized -> closeListener.onClose()
        }
    }

    private fun showTexts(locale: Locale) {
        val localized = localizedContext(requireContext(), locale)
        binding.welcomeTitle.text = localized.getString(StringIds.welcome)
        binding.welcomeText.text = localized.getString(StringIds.welcome_msg)
        binding.nextButton.text = localized.getString(StringIds.welcome_button)
    }

    /**
     * Copies the configuration and sets the locale on the copy, so strings resolve for that
     * language while the fragment's own context stays untouched.
     */
    private fun localizedContext(context: Context, locale: Locale): Context {
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(locale)
        return context.createConfigurationContext(configuration)
    }
}
