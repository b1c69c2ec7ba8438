/*
 * Returns a new EmailValidator on each call; it needs nothing from the scope or from the
 * parameters holder.
 */
package app.di2

import account.EmailValidator
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DefaultTrackerFactory : Function2<Scope, ParametersHolder, EmailValidator> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): EmailValidator {
        return EmailValidator()
    }
}
