/*
 * Maps addresses between the app's order model and the checkout address info in both directions.
 * toAddressBuilder writes the country as "code-name" through toCountryString, and
 * toShippingAddress reads back only the part before the first "-" through parseLocale, so the two
 * formats must stay in step.
 */
package mapping

import app.order.CountryCode
import app.order.OrderAddress
import checkout.AddressInfo
import java.util.Locale

private fun AddressInfo.isAddressEmpty() = firstName.isEmpty() &&
    lastName.isEmpty() &&
    fullAddress.isEmpty() &&
    city.isEmpty() &&
    country.isEmpty() &&
    province.isEmpty() &&
    postalCode.isEmpty() &&
    phoneNumber.isEmpty() &&
    addressNumber.isEmpty()

/**
 * Keeps the text before the first "-" as a country-only locale, so "FR-France" yields a locale
 * whose country is "FR".
 */
private fun parseLocale(locale: String): Locale? = locale.split("-")
    .getOrNull(0)
    ?.let { countryCode -> Locale("", countryCode) }

/**
 * A null receiver gives a builder with every field empty. Non-blank second and third lines are
 * appended after newlines, so "1 Main St", "", "Flat 2" becomes "1 Main St\nFlat 2".
 */
internal fun OrderAddress?.toAddressBuilder(): AddressInfo.Builder {
    // full address is combination of first, second and third lines:
    val fullAddress =
        (this?.addressLine1 ?: "") +
        (this?.addressLine2?.takeIf { it.isNotBlank() }?.let { "\n$it" } ?: "") +
        (this?.addressLine3?.takeIf { it.isNotBlank() }?.let { "\n$it" } ?: "")
    return AddressInfo.newBuilder()
        .setFirstName(this?.firstName ?: "")
        .setLastName(this?.lastName ?: "")
        .setFullAddress(fullAddress)
        .setCity(this?.city ?: "")
        .setCountry(this?.country?.toCountryString() ?: "")
        .setProvince(this?.province ?: "")
        .setPostalCode(this?.postalCode ?: "")
        .setPhoneNumber(this?.phoneNumber ?: "")
        .setAddressNumber(this?.addressNumber ?: "")
}

internal fun CountryCode.toCountryString(): String = "$code-$name"

/**
 * Returns null when every field is empty. An empty country falls back to the default locale, and
 * the country name comes from the locale's display name rather than the stored string.
 */
internal fun AddressInfo.toShippingAddress(): OrderAddress? = takeIf { !isAddressEmpty() }?.let {
    val deviceLocale = country.takeIf { it.isNotEmpty() }?.let { parseLocale(it) } ?: Locale.getDefault()
    OrderAddress(
        title = null,
        addressLine1 = fullAddress,
        addressLine2 = null,
        addressLine3 = null,
        firstName = firstName,
        lastName = lastName,
        country = CountryCode(deviceLocale.country, deviceLocale.displayName),
        addressNumber = addressNumber.takeIf { it.isNotEmpty() },
        province = province.takeIf { it.isNotEmpty() },
        postalCode = postalCode,
        phoneNumber = phoneNumber,
        city = city,
    )
}
