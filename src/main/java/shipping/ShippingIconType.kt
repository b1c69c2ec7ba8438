/*
 * A closed set of two icon choices; a new icon kind needs a new constant here.
 */
package shipping

/**
 * The icon a stored shipping method shows: a truck for parcels, a letter for what is mailed.
 */
enum class ShippingIconType {
    TRUCK,
    LETTER
}
