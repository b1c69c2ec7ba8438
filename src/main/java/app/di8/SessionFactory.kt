package app.di8

import hx.LanguageManager
import kotlin.jvm.functions.Function2
import le0.ParametersHolder
import app.di7.RemoteConfigRepository
import oe0.Scope
import app.search3.CymeTecRepositoryImpl
import app.dao.RecentSearchesDao
import app.dao.VouchersDao
import api.sales.SuggestionsApi

/**
 * Five dependencies are passed by position: vouchers and recent-search DAOs, suggestions API,
 * language manager, remote config. Changing the order breaks the constructor call.
 */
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
