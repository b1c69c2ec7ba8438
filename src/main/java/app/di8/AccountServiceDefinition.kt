/*
 * Supplies Koin with the booking filters repository, exposed only as BookingRepository, so callers
 * never see the implementation class.
 */
package app.di8

import android.content.Context
import booking.filters.BookingFiltersRepositoryImpl
import booking.filters2.BookingRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AccountServiceDefinition : (Scope, ParametersHolder) -> BookingRepository {

  /**
   * The parameters holder is ignored; the data store is read from the Context held in the scope,
   * and every other argument is resolved by type.
   */
  override fun invoke (scope: Scope, parameters: ParametersHolder) = BookingFiltersRepositoryImpl(
    fridayApi = scope.get(),
    dataStore = scope.get<Context>().bookingDataStore,
    languageManager = scope.get(),
    firebaseRemoteConfig = scope.get(),
    activitiesRepository = scope.get()
  )

}
