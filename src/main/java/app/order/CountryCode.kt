/*
 * Pairs a country code with its name; OrderAddress holds one.
 */
package app.order

data class CountryCode(
    val code: String,
    val name: String,
)
