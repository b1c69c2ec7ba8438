/*
 * Copies the order id and the payment id, secret, customer id and ephemeral key from an
 * order-creation response into an order intent.
 */
package mapping

import app.order.OrderIntent
import com.norvino.beneficiary.api.model.OrderCreationResponse

internal fun OrderCreationResponse.toPaymentIntent(): OrderIntent =
    OrderIntent(id, payment.id, payment.secret, payment.customerId, payment.ephemeralKey)
