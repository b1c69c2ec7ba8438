/*
 * Builds single checkout summary rows straight from given values, with no SummaryBuilder or
 * OrderSummary involved.
 */
package com.norvino.beneficiary.features.buyer.checkout.summary

import com.norvino.beneficiary.domain.legacy.model.PriceLegacy
import com.norvino.beneficiary.features.buyer.checkout.summary.SummaryItems.SummaryItem
import app.order.PromoCodeInfo as PromoCodeInfo2
import java.math.BigDecimal

fun createPromoCodeInfo(promoCodeInfo: PromoCodeInfo2, showCheck: Boolean) = SummaryItem.PromoCodeInfo(
    promoCodeInfo.code,
    promoCodeInfo.totalDiscount,
    showCheck
)

/**
 * discounted is true for a zero amount or an e-box; compareTo ignores scale, so 0.00 counts as
 * zero where equals would not.
 */
fun createPriceLine(title: String, subTitle: String, price: PriceLegacy, isEBox: Boolean) =
    SummaryItem.RecipeItem(title, subTitle, price, null, discounted = price.amount.compareTo(BigDecimal.ZERO) == 0 || isEBox)

fun createTotalPrice(totalPrice: PriceLegacy) =
    SummaryItem.TotalPrice(totalPrice)
