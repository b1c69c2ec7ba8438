/*
 * Postal address on an order: names, phone, first line, city, postal code and country are
 * required, the rest nullable.
 */
package app.order

data class OrderAddress(
    val title: String?,
    val firstName: String,
    val lastName: String,
    val phoneNumber: String,
    val addressLine1: String,
    val addressLine2: String?,
    val addressLine3: String?,
    val addressNumber: String?,
    val province: String?,
    val city: String,
    val postalCode: String,
    val country: CountryCode,
)
