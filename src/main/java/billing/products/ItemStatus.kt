/*
 * Lists the five states that a wish-list entry can be in.
 */
package billing.products

/**
 * State of a wish-list entry; stored by name (see app.wishlist2.WishListMapper).
 */
enum class ItemStatus {
    VALID,
    FAILED,
    OUT_OF_STOCK,
    OUT_DATED,
    NOT_AVAILABLE
}
