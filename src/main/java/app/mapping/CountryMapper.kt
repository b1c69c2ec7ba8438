/*
 * Builds a LocalCountry from an API Country, using an empty name when it is absent.
 */
package app.mapping

import com.norvino.beneficiary.api.model.Country
import com.norvino.beneficiary.data.local.LocalCountry

fun Country.toLocalCountry() = LocalCountry(code, name ?: "")
