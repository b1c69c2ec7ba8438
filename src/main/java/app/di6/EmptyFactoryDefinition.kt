/*
 * Koin definition that returns a new BillingFormValidator on each invoke. It needs nothing from
 * the scope and ignores parameters.
 */
package app.di6

import app.checkout.billing.BillingFormValidator
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class EmptyFactoryDefinition : Function2<Scope, ParametersHolder, BillingFormValidator> {
    override fun invoke(p1: Scope, p2: ParametersHolder): BillingFormValidator = BillingFormValidator()
}
