/*
 * Returns a new FieldValidator on each call; it needs nothing from the scope or from the
 * parameters holder.
 */
package app.di2

import account.FieldValidator
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DefaultCollectorFactory : Function2<Scope, ParametersHolder, FieldValidator> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): FieldValidator {
        return FieldValidator()
    }
}
