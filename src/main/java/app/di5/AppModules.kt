/*
 * Exposes one Koin module whose definitions are filled in by registerDefinitions.
 */
package app.di5

import org.koin.core.module.Module
import org.koin.dsl.module

object AppModules {

    private val definitionsModule = module {
        registerDefinitions(this)
    }

    fun getModule(): Module = definitionsModule
}
