/*
 * A single suspending run() whose covariant result lets an action of a subtype stand for its
 * supertype.
 */
package app.di2

interface SuspendableAction<out Return> {
    suspend fun run(): Return
}
