/*
 * Base fragment that hosts subclass Compose content in a ComposeView and provides the language
 * manager's locale, or a default, as a composition local. Unlike ComposeFragment, it adds no
 * tracking and no event reset on disposal.
 */
package com.norvino.beneficiary.core.lifecycle.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import app.locale.locale as LocalLocale
import locale2.LanguageManager
import org.koin.android.ext.android.inject

abstract class StatefulComposeFragment<V> : Fragment() {

    private val languageManager: LanguageManager by inject()

    protected abstract val viewModel: V

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            // Keeps the composition alive until the fragment's view lifecycle is destroyed, so it
            // matches the lifetime of the view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // Composables below read the locale through LocalLocale, so they need no direct
                // access to the manager.
                CompositionLocalProvider(
                    LocalLocale provides languageManager.getLocaleOrDefault()
                ) {
                    FragmentContent()
                }
            }
        }
    }

    @Composable
    abstract fun FragmentContent()

}
