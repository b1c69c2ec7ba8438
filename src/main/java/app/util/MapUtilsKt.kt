package app.util

/**
 * Compares two maps: they match when they have the same number of keys, every key of this map
 * is a key of [other], and every value of this map is among the values of [other].
 *
 *  @param other other map to compare
 *  @return true if both maps match as described above, otherwise false
 */
fun <K, V> Map<K, V>.mapsEqual(other: Map<K, V>): Boolean {
    // Fast paths
    if (this === other) return true
    // Equal key counts together with the key check below mean both maps have exactly the same key
    // set.
    if (this.keys.size != other.keys.size) return false

    val otherValues = other.values
    for (k in this.keys)
        if (!other.containsKey(k)) return false

    // Values are only checked for membership, not per key, so {a=1, b=2} and {a=2, b=1} still
    // match.
    for (v in this.values) if (!otherValues.contains(v)) return false

    return true
}
