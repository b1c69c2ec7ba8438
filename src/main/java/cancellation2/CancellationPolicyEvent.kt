/*
 * Declares a closed set of cancellation policy events.
 */
package cancellation2

sealed class CancellationPolicyEvent {
    /**
     * Dismissed carries no data, so a single shared object serves it.
     */
    object Dismissed : CancellationPolicyEvent()
}
