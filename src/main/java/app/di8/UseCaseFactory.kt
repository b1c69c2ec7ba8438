package app.di8

import hx.LanguageManager
import kotlin.jvm.functions.Function2
import le0.ParametersHolder
import oe0.Scope
import app.tracking3.TrackingController
import booking.favorites2.BookingFavoriteActivityRepositoryImpl
import api.sales.ProductApi
import booking.favorites.dao.BookingFavoriteActivityDao

/**
 * Takes four collaborators from the scope, in the constructor's order; any one that is not
 * declared makes resolution fail.
 */
class UseCaseFactory : Function2<Scope, ParametersHolder, BookingFavoriteActivityRepositoryImpl> {
    override fun invoke(scope: Scope, params: ParametersHolder): BookingFavoriteActivityRepositoryImpl =
        BookingFavoriteActivityRepositoryImpl(
            scope.get<BookingFavoriteActivityDao>(),
            scope.get<ProductApi>(),
            scope.get<LanguageManager>(),
            scope.get<TrackingController>()
        )
}
