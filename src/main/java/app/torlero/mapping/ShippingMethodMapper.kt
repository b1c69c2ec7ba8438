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

fun ShippingMethod.toShippingMethod() =
	ShippingMethod2(
		title = this.title,
		subtitle = this.subtitle,
		iconType = IconType.fromValue(this.iconType),
		options = this.options.map { it.toShippingOption() },
		isEbox = this.isEbox
	)

/**
 * Unparseable amounts and percentages become zero instead of failing. isHidden is filled from
 * isActive as it stands.
 */
fun ShippingOption.toShippingOption() =
	ShippingOption2(
		shippingName = this.shippingName,
		platformName = this.logisticsPlatform,
		expressCode = this.code,
		price = PriceLegacy(
			amount = this.priceAmount.toBigDecimalOrZero(),
			currency = this.priceCurrencyCode
		),
		customDeliveryMessage = this.deliveryInfo,
		isHidden = this.isActive,
		labelDiscountPercentage = this.discountPercentage.toBigDecimalOrZero(),
		labelDiscountActive = this.isDiscounted,
		labelDiscountTotalAmount = this.discountOrderAmount.toBigDecimalOrZero()
	)

/**
 * maxTaxDiscountAmount is always an empty string here.
 */
fun ShippingMethodsStory.toShippingMethods(): ShippingConfig =
	ShippingConfig(
		maxTaxDiscountAmount = "",
		methods = this.content.shippingMethods.map { it.toShippingMethod() },
		countries = this.content.availableCountries
	)
