package app.provider

import app.di2.SuspendableAction

class ServiceDoubleProvider(
    private val service: GetSelectedVoucherUseCase
) : SuspendableAction<Double> {

    override suspend fun invoke(): Double? {
        // A missing voucher or missing price both yield 0.0, so the declared nullable result is
        // never null here.
        return service.invoke()?.price ?: 0.0
    }
}
