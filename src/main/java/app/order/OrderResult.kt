/*
 * An order outcome is either Idle or Error, which holds the failure's cause.
 */
package app.order

sealed class OrderResult {

    object Idle : OrderResult()

    data class Error(
        val cause: Throwable,
    ) : OrderResult()
}
