/*
 * Declares an empty singleton object with no members.
 */
package app.database

object DatabaseConstants {
}
