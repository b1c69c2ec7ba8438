/*
 * Lists shipping kinds, each paired with the lowercase string held in value.
 */
package app.order

enum class ShippingType(val value: String) {
    PHYSICAL("physical"),
    EVOUCHER("evoucher");
}
