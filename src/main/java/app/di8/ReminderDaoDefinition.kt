/*
 * Returns the database's getBeneficiaryDao() result as a BookingSearchStore; like the other DAO
 * definitions here, it needs BeneficiaryDatabase resolvable in the scope.
 */
package app.di8

import app.search.BookingSearchStore
import com.norvino.beneficiary.data.persistency.room.BeneficiaryDatabase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ReminderDaoDefinition : (Scope, ParametersHolder) -> BookingSearchStore {

    override fun invoke(scope: Scope, parameters: ParametersHolder) = scope.get<BeneficiaryDatabase>().getBeneficiaryDao()

}
