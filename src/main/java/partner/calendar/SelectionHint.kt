/*
 * Defines two stateless singleton hint values: Empty and Dismissed.
 */
package partner.calendar

sealed class SelectionHint {

    object Empty : SelectionHint()

    object Dismissed : SelectionHint()
}
