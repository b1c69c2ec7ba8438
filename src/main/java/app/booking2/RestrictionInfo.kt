package app.booking2

/**
 * A single restriction line shown in the restrictions list, with the index of its header.
 */
class RestrictionInfo(
    val bullet: String
) : HeaderIndexedItem {

    /**
     * Starts at 0 and can only change inside this class, so mapped items all share header 0.
     */
    override var headerIndex: Int = 0
        private set

    /**
     * Equality and hash include the header index, so identical text under different headers counts
     * as different items.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (RestrictionInfo::class.java != other?.javaClass) return false
        other as RestrictionInfo
        if (bullet != other.bullet) return false
        return headerIndex == other.headerIndex
    }

    override fun hashCode(): Int {
        return bullet.hashCode() * 31 + headerIndex
    }

    override fun toString(): String {
        return "RestrictionInfo(bullet=$bullet, headerIndex=$headerIndex)"
    }
}
