/*
 * Hands out a DAO from the shared BeneficiaryDatabase as VouchersDao, so a BeneficiaryDatabase
 * must itself be resolvable in this scope.
 */
package app.di8

import app.dao.VouchersDao
import com.norvino.beneficiary.data.persistency.room.BeneficiaryDatabase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object BeneficiaryDaoDefinition : (Scope, ParametersHolder) -> VouchersDao {

    override fun invoke(scope: Scope, parameters: ParametersHolder) = scope.get<BeneficiaryDatabase>().getProductDao()
}
