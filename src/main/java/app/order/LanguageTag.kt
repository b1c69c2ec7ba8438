/*
 * Holds a code together with separate country and language strings.
 */
package app.order

class LanguageTag(
    val code: String,
    val country: String,
    val language: String,
)
