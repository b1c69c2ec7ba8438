/*
 * Base for no-value markers: equals always returns false and hashCode is random on each call.
 */
package app.util

import kotlin.random.Random

sealed class NoValueBase {
    @Suppress("EqualsAlwaysReturnsTrueOrFalse")
    override fun equals(other: Any?): Boolean = false

    override fun hashCode(): Int {
        return Random.Default.nextInt()
    }
}
