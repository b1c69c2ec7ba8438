package app.modules

import org.koin.core.module.Module

/**
 * Runs moduleDeclaration on the new module, then returns that same module.
 */
inline fun createModule(
    createdAtStart: Boolean = false,
    crossinline moduleDeclaration: (a_2) -> Unit
): a_2 {
    return a_2(createdAtStart).also { moduleDeclaration(it) }
}
