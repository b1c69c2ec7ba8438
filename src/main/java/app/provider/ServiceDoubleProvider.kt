package app.provider

import app.di2.SuspendableAction
import app.vouchers.GetSelectedVoucherUseCase

class ServiceDoubleProvider(
    private val service: GetSelectedVoucherUseCase
) : SuspendableAction<Double> {

    override suspend fun run(): Double {
        // A missing voucher or missing price both yield 0.0.
        return service.invoke()?.price ?: 0.0
    }
}
