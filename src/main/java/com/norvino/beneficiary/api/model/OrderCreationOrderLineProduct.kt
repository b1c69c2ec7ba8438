package com.norvino.beneficiary.api.model

import kotlinx.serialization.Serializable

/**
 * Produit d'une ligne de commande.
 */
@Serializable
data class OrderCreationOrderLineProduct(
    /** Identifiant produit */
    val id: String,
    /** Prix */
    val price: String,
    /** Prix de vente (optionnel) */
    val salePrice: String? = null
)
