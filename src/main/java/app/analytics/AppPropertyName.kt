/*
 * Names app-level property keys, each constant's string stored in propertyName, three sharing one
 * retailer prefix.
 */
package app.analytics

enum class AppPropertyName(val propertyName: String) {
    RETAILER_URN("norvino.retailer.urn"),
    RETAILER_NAME("norvino.retailer.name"),
    RETAILER_CLI("norvino.retailer.cli"),
    UNIVERSE("universe"),
    PRODUCT_VOUCHER_TYPE("product.voucher.type")
}
