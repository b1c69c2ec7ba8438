package com.norvino.beneficiary.api.model

import kotlinx.serialization.Serializable

/**
 * Réponse contenant les données de l'intention de paiement.
 */
@Serializable
data class OrderCreationPaymentIntentResponse(
    val secret: String,
    val id: String? = null,
    val customerId: String? = null,
    val ephemeralKey: String? = null
)
