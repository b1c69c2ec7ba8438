package app.di8

import data.retail.RetailModeRepositoryImpl
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin factory with arity 2; each scope.get() resolves the unqualified binding of the matching
 * constructor parameter type.
 */
class JtServiceFactory : Lambda<Any>(2), Function2<Scope, ParametersHolder, Any> {

    /**
     * The parameters holder is ignored; all four arguments come from the scope.
     */
    override fun invoke(scope : Scope, it : ParametersHolder) : Any = RetailModeRepositoryImpl(scope.get(), scope.get(), scope.get(), scope.get())

}
