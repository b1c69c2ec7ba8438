package app.di8

import com.norvino.beneficiary.data.booking.search.BookingSearchRepositoryImpl
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Has a single dependency, resolved by type from the scope; returns Any.
 */
class BookingSearchFactory : Lambda<Any>(2), Function2<Scope, ParametersHolder, Any> {

    /**
     * Call-site parameters are not read.
     */
    override fun invoke(scope : Scope, it : ParametersHolder) : Any {
        return BookingSearchRepositoryImpl(scope.get())
    }

}
