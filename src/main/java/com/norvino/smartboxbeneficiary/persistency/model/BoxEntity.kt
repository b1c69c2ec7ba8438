/*
 * Describes one voucher record as an immutable data class. It combines the voucher's status, dates
 * and booking flags, its booking and exchange links, its last search state and recent searches,
 * and an optional product id and user email.
 */
package com.norvino.smartboxbeneficiary.persistency.model

import com.norvino.smartboxbeneficiary.models.box.FilterInformation
import com.norvino.smartboxbeneficiary.services.activity.model.PaginationCursor
import com.norvino.smartboxbeneficiary.state.states.Box
import org.threeten.bp.g_2

/**
 * A grace period end, a search date, a search timestamp, a product id and a user email may each be
 * null. Every other field is required.
 */
data class BoxEntity(
    val voucherId: String,
    val voucherConfirmationCode: String,

    val status: Box.BoxStatus,
    val expirationDate: g_2,
    val isBooked: Boolean,
    val isRedeemed: Boolean,
    val isInvoiced: Boolean,
    val gracePeriodEndDate: g_2?,

    val bookingUrl: String,
    val exchangeUrl: String,

    val searchTerm: FilterInformation,
    val searchDate: g_2?,
    val searchTimestamp: g_2?,
    val reviewsSortType: PaginationCursor,
    val recentSearches: List<String>,

    val productId: String?,
    val userEmail: String?,
)
