/*
 * Pairs a reported total with one page of items and compares by both values.
 */
package app.place

class Paginated<T>(val totalItems: Int, val items: List<T>) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Checks against any element type, so pages of different types with equal totals and equal
        // item lists compare equal.
        if (other !is Paginated<*>) return false
        if (totalItems != other.totalItems) return false
        // List equality, so the same items in another order make the pages unequal.
        if (items != other.items) return false
        return true
    }

    override fun hashCode(): Int {
        var result = totalItems
        result = 31 * result + items.hashCode()
        return result
    }

    override fun toString(): String {
        return "Paginated(totalItems=$totalItems, items=$items)"
    }
}
