/*
 * Declared in ascending order, so comparisons by ordinal rank NONE highest.
 */
package app.logging

enum class LogLevel {
    DEBUG,
    INFO,
    ERROR,
    NONE
}
