/*
 * Pairs an order id with its payment intent details.
 */
package app.order2

data class OrderCreation(val id: String, val payment: OrderCreationPaymentIntent)
