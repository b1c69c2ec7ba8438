/*
 * Serializable review record; rating and date are contextual, so the Json instance needs
 * BigDecimal and LocalDate serializers registered in its module.
 */
package com.norvino.beneficiary.api.model

import java.math.BigDecimal
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable
import org.threeten.bp.LocalDate

@Serializable
data class Review(
    @Contextual
    val rating: BigDecimal,
    @Contextual
    val date: LocalDate,
    val author: String,
    val comment: String,
    val recommended: Boolean? = null,
)
