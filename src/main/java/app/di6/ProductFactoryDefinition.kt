/*
 * Supplies an expiry message formatter built with its no-argument constructor. Neither the scope
 * nor the parameters are used, so the result is the same whatever the caller passes.
 */
package app.di6

import expiry.ExpiryMessageFormatter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition building the expiry message formatter; it has no dependencies, so each lookup
 * gets a new formatter dated at its creation.
 */
internal class ProductFactoryDefinition : Function2<Scope, ParametersHolder, ExpiryMessageFormatter> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ExpiryMessageFormatter {
        return ExpiryMessageFormatter()
    }
}
