/*
 * Stores up to ten ints by index, with one bit in flags per slot marking which slots were written,
 * so that unset slots can report a fallback instead of zero.
 */
package app.bits

class BitIndexedInts {
    /**
     * Bit i is set once put writes slot i, and no method clears it.
     */
    private var flags = 0
    private val values = IntArray(10)

    /**
     * Reads the slot without checking flags, so an unset slot returns 0.
     */
    operator fun get(id: Int): Int {
        return this.values[id]
    }

    fun getSecond(): Int {
        return if ((flags and (1 shl 1)) != 0)
            values[1]
        else
            -1
    }

    fun getSeventh(): Int {
        return if ((flags and (1 shl 7)) != 0)
            values[7]
        else
            65535
    }

    fun getFourth(): Int {
        return if ((flags and (1 shl 4)) != 0)
            values[4]
        else
            Int.MAX_VALUE
    }

    fun getFifth(defaultValue: Int): Int {
        return if ((flags and (1 shl 5)) != 0)
            values[5]
        else
            defaultValue
    }

    operator fun contains(id: Int): Boolean {
        return (flags and (1 shl id)) != 0
    }

    fun copyFrom(other: BitIndexedInts) {
        for (i in 0 until 10) {
            if (i in other)
                this.put(i, other[i])
        }
    }

    /**
     * Ids outside 0..9 are ignored without error, and the method returns this so calls can be
     * chained.
     */
    fun put(id: Int, value: Int): BitIndexedInts {
        if (id in 0..<values.size) {
            flags = flags or (1 shl id)
            values[id] = value
        }
        return this
    }

    fun size(): Int {
        return flags.countOneBits()
    }

    companion object {

    }
}
