/*
 * Builds a LocalUniverse from an API Universe, resolving its code through UniverseCode.fromValue.
 */
package app.mapping

import com.norvino.beneficiary.api.model.Universe
import com.norvino.beneficiary.data.local.LocalUniverse
import com.norvino.beneficiary.data.local.UniverseCode

fun Universe.toLocalUniverse() = LocalUniverse(UniverseCode.fromValue(code), name)
