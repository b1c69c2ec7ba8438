/*
 * Builds a Koin Module, applies the declaration block to it, then returns it.
 */
package app.modules

import org.koin.core.module.Module

inline fun createModule(
    createdAtStart: Boolean = false,
    crossinline moduleDeclaration: (Module) -> Unit
): Module {
    return Module(createdAtStart).also { moduleDeclaration(it) }
}
