/*
 * Marks a type that exposes a read-only string title.
 */
package session

interface Titled {
    val title: String
}
