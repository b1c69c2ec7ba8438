package app.di6

import app.checkout.billing.BillingFormValidator
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Every call returns a new BillingFormValidator. Neither the scope nor the parameters are read.
 */
class EmptyFactoryDefinition : Lambda<Any>(2), Function2<Scope, ParametersHolder, Any> {
    override fun invoke(p1: Scope, p2: ParametersHolder): Any = BillingFormValidator()
}
