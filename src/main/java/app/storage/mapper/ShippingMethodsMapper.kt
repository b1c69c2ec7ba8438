/*
 * Converts the stored shipping setup into the checkout ShippingConfig. The calls nest:
 * toShippingMethods maps each method item, and each item in turn maps its options and its icon
 * enum. Nothing is computed or filtered along the way.
 */
package app.storage.mapper

import app.checkout2.IconType
import app.checkout2.ShippingConfig
import app.checkout2.ShippingMethod2
import app.checkout2.ShippingOption2
import shipping.ShippingIconType
import com.norvino.beneficiary.firebase.storage.model.ShippingMethodItem
import com.norvino.beneficiary.firebase.storage.model.ShippingMethods
import com.norvino.beneficiary.firebase.storage.model.ShippingOption

/**
 * webviewUrl and availableCountries are copied unchanged. The methods keep their stored order.
 */
fun ShippingMethods.toShippingMethods(): ShippingConfig = ShippingConfig(
    webviewUrl = webviewUrl,
    shippingMethods = shippingMethodItems.map { it.toShippingMethodItem() },
    availableCountries = availableCountries
)

/**
 * The icon is converted by the exhaustive toShippingType.
 */
fun ShippingMethodItem.toShippingMethodItem(): ShippingMethod2 = ShippingMethod2(
    title = title,
    subtitle = subtitle,
    iconType = iconType.toShippingType(),
    items = items.map { it.toShippingOption() },
    isEbox = isEbox
)

/**
 * Price, active and discount fields are copied as stored. isDiscounted is not derived from
 * discountPercentage here.
 */
fun ShippingOption.toShippingOption(): ShippingOption2 = ShippingOption2(
    shippingName = shippingName,
    logisticsPlatform = logisticsPlatform,
    code = code,
    price = price,
    deliveryInfo = deliveryInfo,
    active = active,
    discountPercentage = discountPercentage,
    isDiscounted = isDiscounted,
    discountOrderAmount = discountOrderAmount
)

/**
 * The when has no else branch, so adding a ShippingIconType value will not compile until it
 * is mapped here.
 */
fun ShippingIconType.toShippingType(): IconType {
    return when (this) {
        // Each icon maps to the IconType of the same name.
        ShippingIconType.TRUCK -> IconType.TRUCK
        ShippingIconType.LETTER -> IconType.LETTER
    }
}
