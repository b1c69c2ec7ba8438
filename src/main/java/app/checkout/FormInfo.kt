/*
 * Holds the checkout address form's values and converts between them and an OrderAddress, both for
 * prefilling the form and for submitting it.
 */
package app.checkout

import app.order.CountryCode
import app.order.OrderAddress
import java.util.Locale

data class FormInfo(
    val firstName: String,
    val lastName: String,
    val fullAddress: String,
    val city: String,
    val country: Locale? = null,
    val province: String? = null,
    val postalCode: String,
    val addressNumber: String? = null,
    val phoneNumber: String,
) {

    /**
     * Arguments are positional, so their order must follow the OrderAddress constructor.
     */
    fun toAddress() = OrderAddress(
        null,
        firstName,
        lastName,
        phoneNumber,
        fullAddress,
        null,
        null,
        addressNumber,
        province,
        city,
        postalCode,
        with((country ?: Locale.getDefault())) {
            // A null country falls back to Locale.getDefault(), whose country code and display
            // name fill the CountryCode.
            CountryCode(this.country, this.displayCountry)
        },
    )

    companion object {

        // Leaving selectedLocale null makes toAddress use the default locale.
        fun withLocale(selectedLocale: Locale? = null) = FormInfo(
            firstName = "",
            lastName = "",
            fullAddress = "",
            city = "",
            postalCode = "",
            phoneNumber = "",
            country = selectedLocale,
            addressNumber = null,
            province = null,
        )

        // Nonblank extra address lines are joined to the first with newlines, so "Main St 1", null
        // and "Floor 2" give "Main St 1\nFloor 2". The country becomes a Locale holding only the
        // stored code.
        fun fromAddress(address: OrderAddress) = FormInfo(
            firstName = address.firstName,
            lastName = address.lastName,
            fullAddress = address.addressLine1 +
                    (address.addressLine2?.let { if (it.isNotBlank()) "\n$it" else "" } ?: "") +
                    (address.addressLine3?.let { if (it.isNotBlank()) "\n$it" else "" } ?: ""),
            city = address.city,
            country = Locale(
                "",
                address.country.code
            ),
            province = address.province,
            postalCode = address.postalCode,
            addressNumber = address.addressNumber,
            phoneNumber = address.phoneNumber,
        )
    }
}
