/*
 * Adds a Scope property that each implementer must supply, alongside the inherited koin.
 */
package app.koin

import org.koin.core.scope.Scope

interface KoinScopeComponent : KoinComponent {
    val scope: Scope
}
