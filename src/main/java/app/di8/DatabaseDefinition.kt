/*
 * Builds the BeneficiaryDatabase through its provider, using the Context from the scope.
 */
package app.di8

import app.database.BeneficiaryDatabaseProvider
import com.norvino.beneficiary.data.persistency.room.BeneficiaryDatabase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DatabaseDefinition : (Scope, ParametersHolder) -> BeneficiaryDatabase {

  /**
   * Each call creates a new provider and returns its database property; the DAO definitions in
   * this package all read from this type.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder) = BeneficiaryDatabaseProvider(
    context = scope.get(),
    inMemory = false
  ).database

}
