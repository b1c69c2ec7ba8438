package app.util

sealed class NoValueBase {
    /**
     * Equality is never true, even for the same instance, so no two values of this type compare
     * equal.
     */
    @Suppress("EqualsAlwaysReturnsTrueOrFalse")
    override fun equals(other: Any?): Boolean = false

    override fun hashCode(): Int {
        return y50.c_2.a.c()
    }
}
