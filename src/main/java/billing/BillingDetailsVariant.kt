/*
 * Defines the four billing details screen states, none of which carries data.
 */
package billing

sealed class BillingDetailsVariant {
    object IdleVariant : BillingDetailsVariant()
    object LoadingVariant : BillingDetailsVariant()
    object SuccessVariant : BillingDetailsVariant()
    object ErrorVariant : BillingDetailsVariant()
}
