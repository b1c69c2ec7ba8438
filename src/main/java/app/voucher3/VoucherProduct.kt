package app.voucher3

import app.place.Country2 as Country
import app.place.Image
import app.place.Theme
import app.place.Universe
import kotlinx.serialization.Serializable

/**
 * The type and universeCode properties are computed once at construction from the constructor
 * values, and copy() recomputes them from its new arguments.
 */
@Serializable
data class VoucherProduct(
    /**
     * The identifier of this voucher product.
     */
    val id: String,
    /**
     * The name for the product.
     */
    val name: String? = null,
    /**
     * The product's description.
     */
    val description: String? = null,
    /**
     * Indicates whether the product supports reservation / booking.
     */
    val isReservable: Boolean,
    /**
     * Indicates if this campaign has a mix of stay and non-stay products.
     */
    val isMixed: Boolean,
    /**
     * Indicates if only exchanges without credit can be booked.
     */
    val isExchangeOnly: Boolean,
    /**
     * The custom type of the product.
     */
    val customType: String? = null,
    /**
     * The product's universe.
     */
    val universe: Universe? = null,
    /**
     * If exists, the first item is the image.
     */
    val images: List<Image>? = null,
    /**
     * The countries of the product.
     */
    val countries: List<Country>? = null,
    /**
     * The partner's id that will benefit from this product
     */
    val partnerId: String? = null,
    /**
     * The max number of people allowed in the deal
     */
    val personCount: String? = null,
    /**
     * The minimum limit of days which you can book.
     */
    val minimumBookingDuration: Int? = null,
    /**
     * How many activities will be in the deal
     */
    val activityCount: Int? = null,
    /**
     * Indicates if the product is an opportunity.
     */
    val isOpp: Boolean = false
) {
    /**
     * The type of product, derived from isReservable and isMixed.
     */
    val type: Type = if (isReservable && isMixed) {
        // MIXED needs both flags, since isMixed alone does not make a product reservable.
        Type.MIXED
    } else if (isReservable) {
        // Being reservable without being mixed means the deal holds only stays.
        Type.STAY
    } else {
        // A product with isMixed true but isReservable false still lands here as NON_STAY.
        Type.NON_STAY
    }

    /**
     * The universe enum matching the universe's code, if any.
     */
    val universeCode: Theme? = when (universe?.code) {
        // Each known Theme is matched by its code, so any code that matches none of them, or a
        // null universe, yields null.
        Theme.ADVENTURE.code -> Theme.ADVENTURE
        Theme.GASTRONOMY.code -> Theme.GASTRONOMY
        Theme.MULTITHEMATIC.code -> Theme.MULTITHEMATIC
        Theme.WELLNESS.code -> Theme.WELLNESS
        Theme.STAY.code -> Theme.STAY
        else -> null
    }

    /**
     * Gets the first image.
     *
     * @return The first image or an empty image if there is none present.
     */
    fun getFirstImage() = images?.firstOrNull() ?: Image("")

    /**
     * Indicates whether it is a non-stay product.
     */
    fun isRaldeTia() = type == Type.NON_STAY

    /**
     * The type of product
     */
    enum class Type {
        /**
         * Deal only has stay
         */
        STAY,
        /**
         * Deal has both stay and non-stay
         */
        MIXED,
        /**
         * Deal has no stay
         */
        NON_STAY
    }
}
