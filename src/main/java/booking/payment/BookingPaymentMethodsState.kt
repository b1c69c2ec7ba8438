/*
 * Immutable screen state for choosing a payment method, whose defaults describe an idle screen
 * with no methods, no selection, an empty price and Next disabled.
 */
package booking.payment

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

data class BookingPaymentMethodsState(
    val isLoading: Boolean = false,
    val methods: ImmutableList<BookingPaymentMethod> = persistentListOf(),
    val selectedMethod: BookingPaymentMethod? = null,
    val totalPrice: String = "",
    val canGoNext: Boolean = false,
    val didFail: Boolean = false
)
