package app.di2

import account.EmailValidator
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.functions.Function2

/**
 * EmailValidator takes no dependencies, so the scope and parameters are never read here.
 */
private object DefaultTrackerFactory : Function2<Scope, ParametersHolder, EmailValidator> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): EmailValidator {
        return EmailValidator()
    }
}
