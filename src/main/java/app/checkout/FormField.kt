/*
 * Names each input of the checkout address and contact form.
 */
package app.checkout

enum class FormField {
    EMAIL,
    FIRSTNAME,
    LASTNAME,
    FULL_ADDRESS,
    CITY,
    PHONE_NUMBER,
    POSTAL_CODE,
    ADDRESS_NUMBER,
    PROVINCE,
}
