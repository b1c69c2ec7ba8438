/*
 * The three outcomes of a Shire token check: valid, invalid or errored.
 */
package shire

enum class ShireStatus {
    VALID,
    INVALID,
    ERROR,
}
