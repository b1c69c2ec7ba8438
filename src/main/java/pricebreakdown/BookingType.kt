/*
 * Sealed booking kinds with two singleton cases, Standard and Plus, for exhaustive matching.
 */
package pricebreakdown

sealed class BookingType {
    object Standard : BookingType()
    object Plus : BookingType()
}
