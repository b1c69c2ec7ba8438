package com.norvino.beneficiary.api.model

import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable
import ye0.j_2

/**
 * sendDate needs a contextual serializer registered in the Json module, or serialization fails.
 */
@Serializable
data class OrderCreationEboxShippingMessage(
    val email: String,
    @Contextual val sendDate: j_2,
    val message: String? = null
)
