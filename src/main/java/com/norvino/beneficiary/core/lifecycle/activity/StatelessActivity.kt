/*
 * Base activity that puts the language manager's locale on both the base context and the override
 * configuration, then inflates a subclass-supplied view binding as its content. Android calls
 * attachBaseContext before onCreate, so both locale overrides read getLocale() before
 * loadStoredLocale runs here.
 */
package com.norvino.beneficiary.core.lifecycle.activity

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import androidx.annotation.CallSuper
import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBinding
import app.locale2.LocaleUtils
import locale2.LanguageManager
import org.koin.android.ext.android.inject

abstract class StatelessActivity<B : ViewBinding> : FragmentActivity() {

    /**
     * Lazily resolved from Koin on first access, which happens in attachBaseContext, before
     * onCreate.
     */
    private val languageManager: LanguageManager by inject()

    /**
     * Assigned only in onCreate, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var binding: B
        private set

    // Wraps the base context so resources are resolved with the app's chosen locale.
    @CallSuper
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LocaleUtils.applyLocale(newBase, languageManager.getLocale()))
    }

    // The incoming configuration is replaced by one built for the app's chosen locale.
    @CallSuper
    override fun applyOverrideConfiguration(configuration: Configuration?) {
        super.applyOverrideConfiguration(LocaleUtils
                .applyLocale(this, languageManager.getLocale())
                .resources
                .configuration)
    }

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        languageManager.loadStoredLocale()

        // Subclasses build the binding, and its root becomes the entire content view.
        binding = createBinding()
        setContentView(binding.root)
    }

    protected abstract fun createBinding(): B

}
