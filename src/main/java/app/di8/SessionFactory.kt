/*
 * Factory constructing CymeTecRepositoryImpl from two DAOs, the SuggestionsApi, LanguageManager
 * and RemoteConfigRepository, all resolved from the scope. It is bound by its concrete type, so
 * consumers must request CymeTecRepositoryImpl itself, not an interface.
 */
package app.di8

import locale2.LanguageManager
import app.di7.RemoteConfigRepository
import app.search3.CymeTecRepositoryImpl
import app.dao.RecentSearchesDao
import app.dao.VouchersDao
import api.sales.SuggestionsApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SessionFactory : Function2<Scope, ParametersHolder, CymeTecRepositoryImpl> {
    override fun invoke(scope: Scope, params: ParametersHolder): CymeTecRepositoryImpl =
        CymeTecRepositoryImpl(
            scope.get<VouchersDao>(),
            scope.get<RecentSearchesDao>(),
            scope.get<SuggestionsApi>(),
            scope.get<LanguageManager>(),
            scope.get<RemoteConfigRepository>()
        )

}
