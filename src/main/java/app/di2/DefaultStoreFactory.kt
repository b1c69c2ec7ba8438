/*
 * Builds a SearchTermValidator, which takes no dependencies, so neither the scope nor the
 * parameters are read.
 */
package app.di2

import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import voucher.search.SearchTermValidator

internal class DefaultStoreFactory : Lambda<SearchTermValidator>(2),
    Function2<Scope, ParametersHolder, SearchTermValidator> {
    override fun invoke(p1: Scope, p2: ParametersHolder): SearchTermValidator = SearchTermValidator()
}
