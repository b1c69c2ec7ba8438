/*
 * Koin definition for the vouchers use case imported under the alias GetRegisteredVouchersUseCase,
 * built from VouchersRepository and BookingRepository.
 */
package app.di2

import app.vouchers.GetRegisteredVouchesUseCase as GetRegisteredVouchersUseCase
import app.vouchers.VouchersRepository
import booking.list.BookingRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.internal.Lambda

class GetRegisteredVouchersUseCaseFactory : Lambda<GetRegisteredVouchersUseCase>(2),
    Function2<Scope, ParametersHolder, GetRegisteredVouchersUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetRegisteredVouchersUseCase {
        // The alias changes only the local name; both repositories are unqualified scope lookups.
        return GetRegisteredVouchersUseCase(
            scope.get(VouchersRepository::class, null, null),
            scope.get(BookingRepository::class, null, null)
        )
    }
}
