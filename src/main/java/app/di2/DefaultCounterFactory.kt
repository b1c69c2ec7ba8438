/*
 * Returns a new EmailMatchCheck on each call; it needs nothing from the scope or from the
 * parameters holder.
 */
package app.di2

import account.EmailMatchCheck
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DefaultCounterFactory : Function2<Scope, ParametersHolder, EmailMatchCheck> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): EmailMatchCheck {
        return EmailMatchCheck()
    }
}
