/*
 * Holds a single Koin module, not created at start, whose declarations come from
 * AppModule.declareDependencies; getModule returns that same instance every time.
 */
package app.di8

import org.koin.core.module.Module
import org.koin.dsl.module

object KoinModuleHolder {
    private val module: Module = module(createdAtStart = false) {
        AppModule.declareDependencies(this)
    }

    fun getModule(): Module = module
}
