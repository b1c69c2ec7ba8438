package app.di2

import account.EmailMatchCheck
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.functions.Function2

/**
 * EmailMatchCheck has no constructor dependencies, so every call just builds a fresh instance.
 */
private object DefaultCounterFactory : Function2<Scope, ParametersHolder, EmailMatchCheck> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): EmailMatchCheck {
        return EmailMatchCheck()
    }
}
