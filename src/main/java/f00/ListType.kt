package f00

/**
 * Which of the product-details text lists a [ProductListAdapter] shows.
 */
enum class ListType {
    WHATS_INCLUDED,
    WHAT_NEED_TO_KNOW,
}
