/*
 * Builds an order shipping entry from a shipping option and the one currently selected.
 */
package app.mappers

import app.checkout2.ShippingDto
import app.order.OrderShipping
import app.order.ShippingType

internal fun ShippingDto.toOptionItem(selectedOption: ShippingDto?): OrderShipping {
    // A null selection yields an e-voucher entry with no amount or code set here.
    return selectedOption?.let {
        OrderShipping(
            shippingType = when {
                this.isEVoucher() -> ShippingType.EVOUCHER
                else -> ShippingType.PHYSICAL
            },
            amount = it.effectivePrice,
            code = it.ref
        )
    } ?: OrderShipping(shippingType = ShippingType.EVOUCHER)
}
