/*
 * Exposes four read-only boolean flags: enabled, visible, locked and read-only.
 */
package session

interface FeatureFlags {
    val isEnabled: Boolean
    val isVisible: Boolean
    val isLocked: Boolean
    val isReadOnly: Boolean
}
