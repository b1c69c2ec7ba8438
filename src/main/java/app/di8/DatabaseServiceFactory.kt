/*
 * Factory binding RecentSearchesRepository to RecentSearchesRepositoryImpl, which receives the
 * scope's BeneficiaryDatabase and AppLogger. The database must be resolvable from the same scope,
 * otherwise the lookup throws before the repository is created.
 */
package app.di8

import com.norvino.beneficiary.data.persistency.room.BeneficiaryDatabase
import shop.search2.RecentSearchesRepository
import app.search4.RecentSearchesRepositoryImpl
import app.util.AppLogger
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class DatabaseServiceFactory : Function2<Scope, ParametersHolder, RecentSearchesRepository> {
    override fun invoke(scope: Scope, params: ParametersHolder): RecentSearchesRepository =
        RecentSearchesRepositoryImpl(
            scope.get<BeneficiaryDatabase>(),
            scope.get<AppLogger>()
        )

    companion object {
        val instance: DatabaseServiceFactory =
            DatabaseServiceFactory()
    }
}
