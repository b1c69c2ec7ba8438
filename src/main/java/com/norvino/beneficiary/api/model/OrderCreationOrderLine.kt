package com.norvino.beneficiary.api.model

import kotlinx.serialization.Serializable

/**
 * Ligne de commande dans la requête.
 */
@Serializable
data class OrderCreationOrderLine(
    /** Produit de la ligne */
    val product: OrderCreationOrderLineProduct,
    /** Messages de livraison (optionnel) */
    val shippingMessages: List<OrderCreationEboxShippingMessage>? = null
)
