/*
 * Extension functions that render an OrderAddress as comma-separated text, skipping null or blank
 * optional parts, and that test whether an address is empty.
 */
package app.order

fun OrderAddress.formatStreetLine(): String = buildString {
    append(addressLine1)
    addressNumber?.takeIf { it.isNotBlank() }?.let { append(", $it") }
}

fun OrderAddress.formatFullAddress(): String = buildString {
    append(addressLine1)
    addressLine2?.takeIf { it.isNotBlank() }?.let { append(", $it") }
    addressLine3?.takeIf { it.isNotBlank() }?.let { append(", $it") }
    addressNumber?.takeIf { it.isNotBlank() }?.let { append(", $it") }
}

/**
 * Returns true for a null address; because country is non-nullable, any non-null address gives
 * false.
 */
fun OrderAddress?.isAddressEmpty(): Boolean {
    return this?.firstName.isNullOrEmpty() &&
        this?.lastName.isNullOrEmpty() &&
        this?.addressLine1.isNullOrEmpty() &&
        this?.city.isNullOrEmpty() &&
        this?.phoneNumber.isNullOrEmpty() &&
        this?.postalCode.isNullOrEmpty() &&
        this?.country == null
}
