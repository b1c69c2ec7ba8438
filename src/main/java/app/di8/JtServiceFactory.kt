/*
 * Constructs a RetailModeRepositoryImpl from four scope-resolved dependencies, each typed by the
 * constructor parameter at that position.
 */
package app.di8

import data.retail.RetailModeRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class JtServiceFactory : Function2<Scope, ParametersHolder, RetailModeRepositoryImpl> {

    override fun invoke(scope : Scope, it : ParametersHolder) : RetailModeRepositoryImpl = RetailModeRepositoryImpl(scope.get(), scope.get(), scope.get(), scope.get())

}
