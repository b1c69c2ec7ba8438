/*
 * Returns the database's getAccountDao() result as a BookingFavoriteActivityDao, so this
 * definition depends on a BeneficiaryDatabase being resolvable in the same scope.
 */
package app.di8

import booking.favorites.dao.BookingFavoriteActivityDao
import com.norvino.beneficiary.data.persistency.room.BeneficiaryDatabase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PaymentDaoDefinition : (Scope, ParametersHolder) -> BookingFavoriteActivityDao {

    override fun invoke(scope: Scope, parameters: ParametersHolder) = scope.get<BeneficiaryDatabase>().getAccountDao()

}
