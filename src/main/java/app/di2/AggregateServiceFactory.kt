/*
 * Assembles a GetSelectedDateRangeUseCase from five dependencies taken from the Koin scope. Each
 * dependency is resolved into a local first, so lookups run in the order written and any missing
 * definition fails before construction.
 */
package app.di2

import app.booking.activity.SelectedActivityFacade
import app.booking.search.GetSelectedDateRangeUseCase
import voucher2.VoucherRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import callback.LogNonFatal
import voucher.search.SaveVoucherDateUseCase
import app.vouchers.VouchersRepository

class AggregateServiceFactory : Function2<Scope, ParametersHolder, GetSelectedDateRangeUseCase> {
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder,
    ): GetSelectedDateRangeUseCase {
        // The voucher2 VoucherRepository is a different type from the app.vouchers
        // VouchersRepository on the next line, and the use case needs both.
        val voucherRepository = p1.get<VoucherRepository>()
        val vouchersRepository = p1.get<VouchersRepository>()
        val logNonFatal = p1.get<LogNonFatal>()
        val selectedActivityFacade = p1.get<SelectedActivityFacade>()
        val saveVoucherDateUseCase = p1.get<SaveVoucherDateUseCase>()
        return GetSelectedDateRangeUseCase(
            repository = voucherRepository,
            vouchersRepository = vouchersRepository,
            nonFatalUseCase = logNonFatal,
            getSelectedDetailedActivityUseCase = selectedActivityFacade,
            setDatesSearchCriteriaUseCase = saveVoucherDateUseCase,
        )
    }
}
