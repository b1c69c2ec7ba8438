/*
 * Hands back a new DeepLinkParser on each invocation; it needs no dependencies, so the scope and
 * parameters go untouched.
 */
package app.di2

import app.deeplink.DeepLinkParser
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object EmptyModelFactory : Function2<Scope, ParametersHolder, DeepLinkParser> {
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder,
    ): DeepLinkParser =
        DeepLinkParser()
}
