/*
 * Factory that satisfies a SessionStore request with a SettingsRepositoryImpl built from the
 * scope's Context, so consumers of SessionStore receive that implementation; parameters are
 * ignored.
 */
package app.di8

import android.content.Context
import session.SessionStore
import app.settings.SettingsRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class ContextBoundFactory : Function2<Scope, ParametersHolder, SessionStore> {
    override fun invoke(scope: Scope, params: ParametersHolder): SessionStore =
        SettingsRepositoryImpl(scope.get<Context>())

    companion object {
        val instance: ContextBoundFactory =
            ContextBoundFactory()
    }
}
