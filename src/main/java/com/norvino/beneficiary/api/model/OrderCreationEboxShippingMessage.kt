/*
 * Carries the email address, send time and optional message text of an Ebox shipping message in an
 * order request.
 */
package com.norvino.beneficiary.api.model

import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable
import org.threeten.bp.OffsetDateTime

@Serializable
data class OrderCreationEboxShippingMessage(
    val email: String,
    @Contextual val sendDate: OffsetDateTime,
    val message: String? = null
)
