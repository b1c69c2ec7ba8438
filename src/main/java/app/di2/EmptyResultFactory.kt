/*
 * Creates a new RedirectUrl with its no-argument constructor each time Koin asks for one.
 */
package app.di2

import app.deeplink.RedirectUrl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object EmptyResultFactory : Function2<Scope, ParametersHolder, RedirectUrl> {
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder,
    ): RedirectUrl =
        RedirectUrl()
}
