/*
 * Serializable universe with a code and a name, serialized under a fixed type name.
 */
package app.place

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.norvino.beneficiary.domain.model.Universe")
data class Universe(val code: String, val name : String){
    companion object
}
