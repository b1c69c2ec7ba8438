/*
 * Assembles the ordered rows of a checkout summary from one nullable OrderSummary. SummaryBuilder
 * holds that summary and a private list, and each add method appends at most one SummaryItem and
 * returns the same builder. The order of chained calls is therefore the order of the rows. Most
 * add methods append nothing when the summary or a field they need is null, while addSeparator,
 * addTotalAmountLabel and addSuccessHeader always append. build returns a copy of the rows added
 * so far.
 */
package com.norvino.beneficiary.features.buyer.checkout.summary

import android.content.Context
import app.checkout2.OrderSummary
import app.checkout2.ShippingDto
import com.norvino.beneficiary.domain.legacy.model.PriceLegacy
import header.HeaderItem
import app.order.OrderAddress
import app.order.PromoCodeInfo as PromoCodeInfo2
import app.product2.Product
import app.resources2.StringIds
import java.math.BigDecimal

class SummaryItems private constructor() {
    class SummaryBuilder(private val summary: OrderSummary?) {
        private val items = mutableListOf<SummaryItem>()
        private val itemFactory = SummaryItems()

        /**
         * Only whether the argument is null picks the branch. A null argument adds a Separator.
         * Otherwise the row is built from the summary's own promoCode and promoCodePrice, not from
         * the argument, so a non-null argument with a summary lacking either field adds no row at
         * all.
         */
        fun addPromoCode(promoCodeInfo: PromoCodeInfo2?, enableButtons: Boolean): SummaryBuilder {
            return when {
                promoCodeInfo !== null -> addPromoCodeInfo(enableButtons)
                else -> addSeparator()
            }
        }

        fun addSeparator(): SummaryBuilder {
            items.add(SummaryItem.Separator)
            return this
        }

        /**
         * Adds a row only when the summary, its promoCode and its promoCodePrice are all non-null;
         * enableButtons becomes the row's showButton.
         */
        fun addPromoCodeInfo(enableButtons: Boolean): SummaryBuilder {
            summary?.let {
                if (it.promoCode != null && it.promoCodePrice != null) {
                    items.add(SummaryItem.PromoCodeInfo(summary.promoCode, it.promoCodePrice, enableButtons))
                }
            }
            return this
        }

        /**
         * Title and subtitle come from the shipping option, then the shipping method, then an
         * empty string; price comes from discountPrice, then originalPrice, then zero. Example: an
         * option with only originalPrice 10 and a non-e-voucher method gives price 10 with
         * discounted false, and adding discountPrice 8 gives price 8 with discounted true.
         */
        fun addPriceLine(): SummaryBuilder {
            summary?.let {
                val method = it.shippingMethod
                // A missing shipping method counts as not an e-voucher.
                val isEbox = method?.isEVoucher() ?: false
                val title = summary.shippingOption?.title ?: method?.title.orEmpty()
                val subtitle = summary.shippingOption?.subTitle ?: method?.subTitle.orEmpty()
                val price = summary.shippingOption?.discountPrice ?: summary.shippingOption?.originalPrice ?: PriceLegacy(BigDecimal.ZERO)
                items.add(
                    SummaryItem.RecipeItem(
                        title, subtitle, price, null,
                        discounted = (summary.shippingOption?.discountPrice != null) || isEbox
                    )
                )
            }
            return this
        }

        fun addIncludedExperiences(): SummaryBuilder {
            summary?.let {
                it.product?.let { product ->
                    items.add(SummaryItem.IncludedExperiences(product))
                }
            }
            return this
        }

        /**
         * The subtotal row uses the subtotal string resource with no subtitle and converts the
         * regular and optional sale prices to PriceLegacy. hasSalePrice sets discounted, and a
         * missing discount gives zero percent.
         */
        fun addSubtotal(): SummaryBuilder {
            summary?.let {
                it.product?.let { p ->
                    items.add(
                        SummaryItem.Subtotal(
                            StringIds.subtotal_label,
                            null,
                            p.price.toPriceLegacy(),
                            p.salePrice?.toPriceLegacy(),
                            p.hasSalePrice,
                            p.discount?.value ?: BigDecimal.ZERO
                        )
                    )
                }
            }
            return this
        }

        /**
         * The card takes the shipping option before the shipping method, and no card is added when
         * both are null.
         */
        fun addHeaderCard(): SummaryBuilder {
            summary?.let {
                val shippingWrapper = it.shippingOption ?: it.shippingMethod
                if (shippingWrapper != null) {
                    items.add(
                        SummaryItem.HeaderCard(
                            it.product,
                            shippingWrapper
                        )
                    )
                }
            }
            return this
        }

        /**
         * The first path needs the summary, a shipping address and a shipping method together, and
         * takes the e-voucher flag from the method. If any of them is missing, even a shipping
         * address present without a method, the billing-address path runs instead. That path adds
         * nothing when there is no billing address.
         */
        fun addShippingDetails(): SummaryBuilder {
            val shippingAddress = summary?.customerDetailsInfo?.shippingAddress
            val method = summary?.shippingMethod
            if (summary != null && shippingAddress != null && method != null) {
                items.add(
                    SummaryItem.ShippingDetails(
                        summary.shippingOption,
                        shippingAddress,
                        summary.customerDetailsInfo?.email,
                        shippingAddress.province,
                        method.isEVoucher()
                    )
                )
            } else {
                // Without a shipping address and method, the billing address is shown as an e-voucher delivery
                val billingAddress = summary?.customerDetailsInfo?.billingAddress
                if (summary != null && billingAddress != null) {
                    items.add(
                        SummaryItem.ShippingDetails(
                            summary.shippingOption,
                            billingAddress,
                            summary.customerDetailsInfo?.email,
                            billingAddress.province,
                            true
                        )
                    )
                }
            }
            return this
        }

        /**
         * Uses the billing address, or the shipping address when billing is missing, so both
         * details rows can show the same address.
         */
        fun addBillingDetails(): SummaryBuilder {
            val billingAddress = summary?.customerDetailsInfo?.billingAddress
                ?: summary?.customerDetailsInfo?.shippingAddress
            if (billingAddress != null) {
                items.add(SummaryItem.BillingDetails(billingAddress))
            }
            return this
        }

        /**
         * The total comes from the summary's calculateTotal, which gets the flag and totalCost;
         * PriceLegacy() is passed when totalCost is null.
         */
        fun addTotalPrice(isMagentoIntegrationEnabled: Boolean): SummaryBuilder {
            summary?.let {
                items.add(
                    SummaryItem.TotalPrice(
                        it.calculateTotal(
                            isMagentoIntegrationEnabled,
                            summary.totalCost ?: PriceLegacy()
                        )
                    )
                )
            }
            return this
        }

        fun addTotalAmountLabel(): SummaryBuilder {
            items.add(SummaryItem.HeaderLabel(StringIds.total_amount_label))
            return this
        }

        fun addOrderInfo(): SummaryBuilder {
            summary?.let {
                // Both orderNumber and paymentInfo must be present, and paymentInfo fills both the
                // paymentName and paymentInfo fields of the row.
                if (it.orderNumber != null && it.paymentInfo != null) {
                    items.add(
                        SummaryItem.OrderInfo(
                            it.orderNumber,
                            it.paymentInfo,
                            it.paymentInfo
                        )
                    )
                }
            }
            return this
        }

        fun addSuccessHeader(email: String, onCloseButtonTriggered: () -> Unit): SummaryBuilder {
            items.add(SummaryItem.SuccessHeader(email, onCloseButtonTriggered))
            return this
        }

        /**
         * toList gives a copy, so rows appended after build do not change a list already returned.
         */
        fun build(): List<SummaryItem> = items.toList()
    }

    /**
     * Sealed, so a when over SummaryItem can cover every row type without an else branch.
     */
    sealed class SummaryItem {
        data class SuccessHeader(val email: String, val onCloseButtonTriggered: () -> Unit) : SummaryItem()
        object Spacer : SummaryItem()
        data class HeaderLabel(val labelResId: Int) : SummaryItem()
        data class HeaderCard(
            override val product: Product,
            val method: ShippingDto
        ) :
            SummaryItem(), HeaderItem

        /**
         * Joins the localized payment-method label and paymentName with one space; paymentInfo is
         * not used here.
         */
        data class OrderInfo(val orderNumber: String, val paymentName: String, val paymentInfo: String?) : SummaryItem() {
            fun describePayment(context: Context) =
                context.getString(StringIds.payment_method_label) + " $paymentName"
        }

        data class IncludedExperiences(val product: Product) : SummaryItem()
        data class RecipeItem(
            val title: String,
            val subTitle: String?,
            val price: PriceLegacy,
            val salePrice: PriceLegacy?,
            val discounted: Boolean
        ) : SummaryItem()

        data class PromoCodeInfo(
            val promoCode: String?,
            val totalDiscount: PriceLegacy?,
            val showButton: Boolean
        ) : SummaryItem()

        /**
         * title and subTitle hold string resource ids, not text.
         */
        data class Subtotal(
            val title: Int,
            val subTitle: Int?,
            val price: PriceLegacy,
            val salePrice: PriceLegacy?,
            val discounted: Boolean,
            val discountPercent: BigDecimal
        ) : SummaryItem()

        /**
         * The builder fills province from the address's own province and sets isEvoucher to true
         * on the billing-address path.
         */
        data class ShippingDetails(
            val shippingOption: ShippingDto?,
            val shippingAddress: OrderAddress,
            val email: String?,
            val province: String?,
            val isEvoucher: Boolean
        ) : SummaryItem()

        data class BillingDetails(val billingAddress: OrderAddress) : SummaryItem()

        data class TotalPrice(
            val total: PriceLegacy
        ) : SummaryItem()

        object Separator : SummaryItem()
    }
}
