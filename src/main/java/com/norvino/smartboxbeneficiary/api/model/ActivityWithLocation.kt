package com.norvino.smartboxbeneficiary.api.model

import java.math.BigDecimal

/**
 * Equality and hashCode compare images and experiences by reference. averageRating and
 * reviewsNumber are BigDecimal, so 4.5 and 4.50 count as unequal.
 */
data class ActivityWithLocation(val beneficiaryBookingFlow: String,
                                val id: String,
                                val name: String,
                                val peopleNumber: String,
                                val averageRating: BigDecimal,
                                val reviewsNumber: BigDecimal,
                                val isReservable: Boolean,
                                 val images: Array<Image>,
                                val experiences: Array<Experience>,
                                val partner:ActivityWithLocation_partner)
