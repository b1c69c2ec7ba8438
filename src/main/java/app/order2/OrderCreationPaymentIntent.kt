/*
 * Required secret plus nullable intent id, customer id and ephemeral key.
 */
package app.order2

data class OrderCreationPaymentIntent(
  val secret: String,
  val id: String?,
  val customerId: String?,
  val ephemeralKey: String?
)
