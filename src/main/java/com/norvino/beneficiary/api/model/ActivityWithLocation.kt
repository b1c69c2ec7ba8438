/*
 * Holds one activity decoded with kotlinx.serialization: its ratings, review count, images,
 * experiences and the partner record that carries the location.
 */
package com.norvino.beneficiary.api.model

import java.math.BigDecimal
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
data class ActivityWithLocation(val beneficiaryBookingFlow: String,
                                val id: String,
                                val name: String,
                                val peopleNumber: String,
                                val averageRating: @Contextual BigDecimal,
                                val reviewsNumber: @Contextual BigDecimal,
                                val isReservable: Boolean,
                                 val images: Array<Image>,
                                val experiences: Array<Experience>,
                                val partner:ActivityWithLocation_partner)
