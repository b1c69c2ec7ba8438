/*
 * Supplies Koin with the vouchers repository implementation, exposed as VouchersRepository and
 * built from five scoped collaborators plus the booking data store.
 */
package app.di8

import android.content.Context
import app.vouchers.VouchersRepository
import data.config.VouchersRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AttestationDefinition : (Scope, ParametersHolder) -> VouchersRepository {

  /**
   * Each scope.get() throws during resolution if the scope has no definition for that type, so the
   * repository is never built partly wired.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder) = VouchersRepositoryImpl(
    vouchersDao = scope.get(),
    voucherApi = scope.get(),
    attestationService = scope.get(),
    languageManager = scope.get(),
    firebaseRemoteConfig = scope.get(),
    bookingDataStore = scope.get<Context>().bookingDataStore
  )

}
