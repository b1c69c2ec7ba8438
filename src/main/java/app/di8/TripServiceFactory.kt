/*
 * Builds a BookingActivitiesRepositoryImpl from ten scope lookups; each get is typed by the
 * matching constructor parameter, so reordering those parameters needs no change here, but adding
 * one needs another get.
 */
package app.di8

import booking.activity.BookingActivitiesRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class TripServiceFactory : Function2<Scope, ParametersHolder, BookingActivitiesRepositoryImpl> {

    override fun invoke(scope : Scope, it : ParametersHolder) : BookingActivitiesRepositoryImpl {
        return BookingActivitiesRepositoryImpl(scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get())
    }

}
