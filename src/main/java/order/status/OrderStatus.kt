/*
 * Lists the order states, each paired with a camelCase string in value, such as "pendingPayment"
 * for PENDING_PAYMENT.
 */
package order.status

@Suppress("EnumEntryName")
enum class OrderStatus(val value: String) {
    CREATED("created"),
    PENDING_PAYMENT("pendingPayment"),
    PROCESSING_PAID("processingPaid"),
    INTEGRATION_TO_ERP("integrationToErp"),
    NOT_INTEGRATED_TO_ERP("notIntegratedToErp"),
    CANCELLATION_TO_ERP("cancellationToErp"),
    CANCELLED("cancelled"),
    PENDING_PARTNER_CONFIRMATION("pendingPartnerConfirmation"),
    COMPLETE("complete");
}
