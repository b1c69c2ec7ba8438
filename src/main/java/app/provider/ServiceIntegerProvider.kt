/*
 * Returns the selected voucher's id as an Int, or 0 when there is no voucher or no id.
 */
package app.provider

import app.di2.SuspendableAction
import app.vouchers.GetSelectedVoucherUseCase

class ServiceIntegerProvider(
    private val service: GetSelectedVoucherUseCase
) : SuspendableAction<Int> {

    override suspend fun run(): Int {
        return service.invoke()?.id?.toInt() ?: 0
    }
}
