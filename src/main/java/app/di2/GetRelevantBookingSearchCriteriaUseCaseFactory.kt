/*
 * Koin definition that builds GetRelevantBookingSearchCriteriaUseCase from the VoucherRepository
 * in the voucher2 package, resolved from the calling scope with no qualifier; the parameters
 * holder passed to invoke is not read.
 */
package app.di2

import app.booking.search.GetRelevantBookingSearchCriteriaUseCase
import voucher2.VoucherRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.internal.Lambda

class GetRelevantBookingSearchCriteriaUseCaseFactory : Lambda<GetRelevantBookingSearchCriteriaUseCase>(2),
    Function2<Scope, ParametersHolder, GetRelevantBookingSearchCriteriaUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetRelevantBookingSearchCriteriaUseCase {
        return GetRelevantBookingSearchCriteriaUseCase(
            scope.get(VoucherRepository::class, null, null)
        )
    }
}
