/*
 * Result of the version check: up to date, suggested update or forced update.
 */
package app.state2

enum class AppUpdateType {
    UPDATED,
    SUGGEST,
    FORCE,
}
