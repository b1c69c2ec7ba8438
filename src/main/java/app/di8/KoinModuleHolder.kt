package app.di8

import ke0.Module
import qe0.module

object KoinModuleHolder {
    /**
     * Definitions are built lazily, because createdAtStart is false; each one is created on its
     * first lookup.
     */
    val module: Module = module(createdAtStart = false) {
        declareDependencies()
    }
}
