/*
 * Serializable product model that holds pricing, format flags and images, and derives display
 * checks from its nullable fields. Favourite state can be set in place by updateFavoriteFrom or on
 * a copy by withFavoritesFrom. Both match favourites by their details id.
 */
package app.product2

import billing.products.Product as FavouriteProduct
import app.place.AmountValue
import app.place.Price2
import java.math.BigDecimal
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.norvino.beneficiary.domain.product.model.Product")
data class Product(
    val id: String,
    val name: String,
    val type: ProductType? = null,
    val description: String? = null,
    val rating: Float? = null,
    val reviewsNumber: Int? = null,
    val personCount: String? = null,
    val activityCount: Int? = null,
    val locationName: String? = null,
    val price: Price2,
    val salePrice: Price2? = null,
    val discount: AmountValue? = null,
    val voucherValidity: VoucherValidity? = null,
    val components: List<String>? = null,
    val about: List<String>? = null,
    val images: List<String>?,
    val isFormatEvoucherBuyer: Boolean = false,
    val isFormatPhysical: Boolean = false,
    val isFormatPof: Boolean = false,
    val isInStock: Boolean = false,
    var isFavorite: Boolean = false
) {

    /**
     * Computed once at construction, so a copy() with new images gets a fresh order.
     */
    val orderedImages: List<String>? = buildOrderedImages()

    fun hasPhysicalOrPofFormat(): Boolean {
        return isFormatPof || isFormatPhysical
    }

    fun updateFavoriteFrom(favourites: List<FavouriteProduct>) {
        // True when any favourite shares this id, so an empty list clears the flag.
        isFavorite = favourites.find { it.details.id == id } != null
    }

    fun withFavoritesFrom(favourites: List<FavouriteProduct>): Product {
        return copy(isFavorite = favourites.find { it.details.id == id } != null)
    }

    @SerialName("com.norvino.beneficiary.domain.product.model.Product.Type")
    enum class ProductType {
        SEML,
        SESL,
        MEML
    }

    /**
     * A missing, zero or negative discount value counts as no discount.
     */
    val hasDiscount: Boolean
        get() = discount?.value?.let { it > BigDecimal.ZERO } == true

    /**
     * Needs both a positive review count and a positive rating; null in either gives false.
     */
    val hasRating: Boolean
        get() = reviewsNumber != null && reviewsNumber > 0 && rating != null && rating > 0.0

    val hasSalePrice: Boolean
        get() = salePrice?.amount?.let { it > BigDecimal.ZERO } == true

    /** Move the first 3 images to the end */
    private fun buildOrderedImages(): List<String>? {
        // Five images [a,b,c,d,e] become [d,e,a,b,c]; lists of three or fewer are returned
        // unchanged.
        return if (images != null && images.size > 3) {
            images.subList(3, images.size) + images.subList(0, 3)
        } else {
            images
        }
    }
}
