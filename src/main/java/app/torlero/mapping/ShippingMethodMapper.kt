/*
 * Converts a shipping-methods story into the checkout shipping config. Each method becomes a
 * ShippingMethod2 with its options mapped to ShippingOption2, and the list of available countries
 * is copied as it is. The price amount, discount percentage and discount order amount all go
 * through toBigDecimalOrZero.
 */
package app.torlero.mapping

import app.checkout2.IconType
import app.checkout2.ShippingConfig
import app.checkout2.ShippingMethod2
import app.checkout2.ShippingOption2
import app.util.toBigDecimalOrZero
import com.norvino.beneficiary.domain.legacy.model.PriceLegacy
import com.norvino.beneficiary.torlero.model.ShippingMethod
import com.norvino.beneficiary.torlero.model.ShippingMethodsStory
import com.norvino.beneficiary.torlero.model.ShippingOption

/**
 * Options keep their order from the story, and the raw icon type is looked up through
 * IconType.fromValue.
 */
fun ShippingMethod.toShippingMethod() =
	ShippingMethod2(
		title = this.title,
		subtitle = this.subtitle,
		iconType = IconType.fromValue(this.iconType),
		items = this.options.map { it.toShippingOption() },
		isEbox = this.isEbox
	)

/**
 * Unparseable amounts and percentages become zero instead of failing.
 */
fun ShippingOption.toShippingOption() =
	ShippingOption2(
		shippingName = this.shippingName,
		logisticsPlatform = this.logisticsPlatform,
		code = this.code,
		price = PriceLegacy(
			amount = this.priceAmount.toBigDecimalOrZero(),
			currencyCode = this.priceCurrencyCode
		),
		deliveryInfo = this.deliveryInfo,
		active = this.isActive,
		discountPercentage = this.discountPercentage.toBigDecimalOrZero(),
		isDiscounted = this.isDiscounted,
		discountOrderAmount = this.discountOrderAmount.toBigDecimalOrZero()
	)

/**
 * The web view URL is always an empty string here.
 */
fun ShippingMethodsStory.toShippingMethods(): ShippingConfig =
	ShippingConfig(
		webviewUrl = "",
		shippingMethods = this.content.shippingMethods.map { it.toShippingMethod() },
		availableCountries = this.content.availableCountries
	)
