/*
 * Supplies a BookingSearchRepositoryImpl whose single constructor argument is looked up in the
 * Koin scope by type; the supplied parameters are never read.
 */
package app.di8

import com.norvino.beneficiary.data.booking.search.BookingSearchRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class BookingSearchFactory : Function2<Scope, ParametersHolder, BookingSearchRepositoryImpl> {

    override fun invoke(scope : Scope, it : ParametersHolder) : BookingSearchRepositoryImpl {
        return BookingSearchRepositoryImpl(scope.get())
    }

}
