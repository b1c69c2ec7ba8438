/*
 * Returns a fresh PushLinkBuilder on every call and takes nothing from the scope or the
 * parameters.
 */
package app.di2

import app.deeplink.PushLinkBuilder
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object EmptyControllerFactory : Function2<Scope, ParametersHolder, PushLinkBuilder> {
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder,
    ): PushLinkBuilder =
        PushLinkBuilder()
}
