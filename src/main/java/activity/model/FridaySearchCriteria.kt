/*
 * Holds optional search parameters as one immutable value; each property is nullable and defaults
 * to null, so callers name only the fields they set.
 */
package activity.model

import java.math.BigDecimal
import app.booking.filter.BookingActivitySelectedFilter

/**
 * Being a data class, it compares by value, and copy() derives a variant with one field changed.
 */
data class FridaySearchCriteria(
    val productId: String? = null,
    val voucherNumber: String? = null,
    val customerGoldenId: String? = null,
    val customerMagentoEntityId: String? = null,
    val date: String? = null,
    val dateFrom: String? = null,
    val dateTo: String? = null,
    val facets: List<BookingActivitySelectedFilter>? = null,
    val filterUniverse: String? = null,
    val flow: String? = null,
    val geoPoint: String? = null,
    val geoPointNW: String? = null,
    val geoPointSE: String? = null,
    val geoRadius: Double? = null,
    val partnerIdIn: List<String>? = null,
    val personCount: String? = null,
    val priceFrom: String? = null,
    val priceTo: String? = null,
    val upgradePriceDifference: BigDecimal? = null,
    val sortBy: String? = null,
    val tripAdvisor: String? = null,
    val text: String? = null
)
