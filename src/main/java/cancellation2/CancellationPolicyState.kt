/*
 * Holds cancellation policy state, which starts out loading with an empty description.
 */
package cancellation2

data class CancellationPolicyState(
    val isLoading: Boolean = true,
    val description: String = ""
)
