/*
 * Serializable country value with a required code and an optional name; toString prints it as
 * Country.
 */
package app.place

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.norvino.beneficiary.domain.model.Country")
data class Country2(
    val code: String,
    val name: String? = null
) {
    override fun toString(): String {
        return "Country(code=$code, name=$name)"
    }
}
