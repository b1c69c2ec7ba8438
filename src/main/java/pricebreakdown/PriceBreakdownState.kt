/*
 * Immutable UI state for a price breakdown screen. Every field has a default, so an empty instance
 * needs no arguments and changes are made with copy.
 */
package pricebreakdown

import android.content.Context
import app.contact.items.ProductDetails2

/**
 * The description fields are Context lambdas, so their text is resolved where a Context is
 * available rather than stored as strings.
 */
data class PriceBreakdownState(
    val name: String = "",
    val startDate: String = "",
    val endDate: String = "",
    val includedNightsCounts: String = "",
    val includedNightsDescription: (Context) -> String = { "" },
    val includedNightsPrice: String = "",
    val hasMelveTo: Boolean = false,
    val melveToPrice: String = "",
    val melveToDescription: (Context) -> String = { "" },
    val sbxPrice: String? = null,
    val isPlusActivity: Boolean = false,
    val productDetails: ProductDetails2? = null,
    val displayProductDetailsBottomSheet: Boolean = false,
    val bookingType: BookingType? = null,
    val totalPrice: String = "",
    val includedPeople: String = "",
    val totalNights: String = "",
)
