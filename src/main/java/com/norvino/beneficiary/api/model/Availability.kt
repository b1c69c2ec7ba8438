/*
 * Pairs a date with its availability status, its price and an optional selectable status.
 */
package com.norvino.beneficiary.api.model

import org.threeten.bp.LocalDate
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

/**
 * Encoding or decoding needs a LocalDate serializer registered for the contextual date.
 */
@Serializable
data class Availability(
    @Contextual val date: LocalDate,
    val status: String,
    val price: Price,
    val selectableStatus: String? = null
)
