/*
 * Wraps an image address, with equality and hashing taken from the url alone so two instances with
 * the same url are interchangeable as map keys or set members.
 */
package app.place

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.norvino.beneficiary.domain.model.Image")
class Image(val url: String) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Image) return false
        if (url != other.url) return false
        return true
    }
    override fun hashCode(): Int {
        return url.hashCode()
    }
    override fun toString(): String {
        return "Image(url=$url)"
    }
}
