/*
 * Constructs the LanguageManager that many factories in this package resolve, drawing five
 * dependencies from the scope.
 */
package app.di2

import app.util.AppLogger
import java.util.Locale
import locale2.LanguageManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import session.FeatureFlags
import session.SessionStore

internal object LocaleFormatterFactory : Function2<Scope, ParametersHolder, LanguageManager> {
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder,
    ): LanguageManager =
        LanguageManager(
            p1.get<SessionStore>(),
            p1.get<FeatureFlags>(),
            p1.get<Array<Locale>>(),
            p1.get<Locale>(),
            p1.get<AppLogger>(),
        )
}
