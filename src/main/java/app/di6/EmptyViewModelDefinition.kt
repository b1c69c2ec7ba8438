/*
 * Koin definition that constructs a BuyBoxViewModel with no dependencies. Lambda with arity 2
 * matches the two-argument Function2 invoke signature.
 */
package app.di6

import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import buybox.BuyBoxViewModel

class EmptyViewModelDefinition : Lambda<BuyBoxViewModel>(2), Function2<Scope, ParametersHolder, BuyBoxViewModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder): BuyBoxViewModel = BuyBoxViewModel()
}
