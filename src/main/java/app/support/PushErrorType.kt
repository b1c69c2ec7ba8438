/*
 * Maps push failure kinds to readable messages; unsubscription is the only kind defined.
 */
package app.support

enum class PushErrorType(val value: String) {
    PushUnsubscription(
        value = "Failed to unsubscribe device",
    ),
}
