/*
 * Turns shipping configuration and cart shipping options into flat ShippingDto lists. Each
 * shipping method becomes one entry typed EVOUCHER or PHYSICAL. The per-product variant keeps only
 * methods that match the product's format and follows each one with its carriers, which link back
 * through parentRef set to the method title. toCartItem builds a single physical entry for one
 * chosen option.
 */
package checkout3

import app.checkout2.IconType
import app.checkout2.ShippingConfig
import app.checkout2.ShippingData
import app.checkout2.ShippingDto
import app.checkout2.ShippingMethod2
import app.checkout2.ShippingOption2
import app.order.ShippingType
import app.product2.Product
import com.norvino.beneficiary.domain.legacy.model.PriceLegacy

object CartMapper {
/**
 * Only isEbox decides the type, and the per-product filter compares its result against the
 * product's format flags.
 */
private fun ShippingMethod2.resolveProductType(): ShippingType =
    if (isEbox) ShippingType.EVOUCHER else ShippingType.PHYSICAL

// For Basket All items Method
fun mapBasket(config: ShippingConfig): ShippingData = with(config) { ShippingData(
    shippingWebViewUrl = webviewUrl,
    availableCountriesCode = availableCountries,
    shippingList = shippingMethods.map {
        // Method entries reuse the title as ref and carry no prices or parent; carriers are not
        // listed in this mapping.
        ShippingDto(
            ref = it.title,
            type = it.resolveProductType(),
            title = it.title,
            iconType = it.iconType,
            subTitle = it.subtitle,
            discountPrice = null,
            originalPrice = null,
            parentRef = null
        )
    }
) }

/**
 * Type and icon are fixed to PHYSICAL and TRUCK. Both ref and methodCode take code, and any
 * discount price reuses the original price's currency.
 */
fun toCartItem(cartShippingOption: ShippingOption2, shippingCode: String): ShippingDto = with(cartShippingOption) { ShippingDto(
    ref = code,
    type = ShippingType.PHYSICAL,
    title = shippingName,
    iconType = IconType.TRUCK,
    subTitle = deliveryInfo,
    discountPrice = if (isDiscounted) PriceLegacy(
        amount = discountOrderAmount,
        currencyCode = price.currencyCode
    ) else null,
    originalPrice = price,
    parentRef = shippingCode,
    carrierCode = logisticsPlatform,
    methodCode = code
) }

// For Each Product Method
fun mapBasketForProduct(config: ShippingConfig, product: Product): ShippingData = with(config) { ShippingData(
    shippingWebViewUrl = webviewUrl,
    availableCountriesCode = availableCountries,
    shippingList = shippingMethods
        .filter {
        (product.isFormatEvoucherBuyer && it.resolveProductType() == ShippingType.EVOUCHER)
                || ((product.isFormatPhysical || product.isFormatPof) && it.resolveProductType() == ShippingType.PHYSICAL)
    }
        .flatMap {
           // The method entry comes first, then its carriers. A carrier's discountPrice comes from
           // computePrice: product price 30, discountOrderAmount 25, shipping 8 and
           // discountPercentage 25 give 8 − 2 = 6. It is null when the product price is below the
           // threshold.
           emptyList<ShippingDto>() +
                   // adding shipping method at 0th index , may be EVOUCHER or PHYSICAL method
           listOf(ShippingDto(
               ref = it.title,
               type = it.resolveProductType(),
               title = it.title,
               iconType = it.iconType,
               subTitle = it.subtitle,
               discountPrice = null,
               originalPrice = null,
               parentRef = null
           )) +
                   // adding shipping carrier to respective method at later index
                   it.items.map { carrier -> ShippingDto(
                       ref = carrier.code,
                       type = null,
                       title = carrier.logisticsPlatform,
                       iconType = null,
                       subTitle = carrier.deliveryInfo,
                       discountPrice = carrier.run { computePrice(product) },
                       originalPrice = carrier.price,
                       parentRef = it.title
                   ) }
        }
) }
}
