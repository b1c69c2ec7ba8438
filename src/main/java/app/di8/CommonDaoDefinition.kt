/*
 * Returns the database's getContactDao() result as a RecentSearchesDao; the DAO comes from
 * whichever BeneficiaryDatabase the scope resolves, and no new database is created here.
 */
package app.di8

import app.dao.RecentSearchesDao
import com.norvino.beneficiary.data.persistency.room.BeneficiaryDatabase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CommonDaoDefinition : (Scope, ParametersHolder) -> RecentSearchesDao {

    override fun invoke(scope: Scope, parameters: ParametersHolder) = scope.get<BeneficiaryDatabase>().getContactDao()
}
