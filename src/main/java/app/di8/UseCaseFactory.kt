/*
 * Factory that builds BookingFavoriteActivityRepositoryImpl from its DAO, ProductApi,
 * LanguageManager and TrackingController, all resolved from the scope. It returns the concrete
 * type and has no companion instance, so registration must reference this class directly.
 */
package app.di8

import locale2.LanguageManager
import app.tracking3.TrackingController
import booking.favorites2.BookingFavoriteActivityRepositoryImpl
import api.sales.ProductApi
import booking.favorites.dao.BookingFavoriteActivityDao
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class UseCaseFactory : Function2<Scope, ParametersHolder, BookingFavoriteActivityRepositoryImpl> {
    override fun invoke(scope: Scope, params: ParametersHolder): BookingFavoriteActivityRepositoryImpl =
        BookingFavoriteActivityRepositoryImpl(
            scope.get<BookingFavoriteActivityDao>(),
            scope.get<ProductApi>(),
            scope.get<LanguageManager>(),
            scope.get<TrackingController>()
        )
}
