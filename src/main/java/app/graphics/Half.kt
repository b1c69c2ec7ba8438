/*
 * Stores IEEE 754 half-precision bits in a Short and converts them to and from Float by bit
 * manipulation. The Float constructor rounds through floatToHalf. toFloat widens the 1-bit sign,
 * 5-bit exponent and 10-bit mantissa into float positions. Comparison converts both sides to Float
 * first.
 */
package app.graphics

/**
 * A 16-bit half-precision floating point number stored in a [Short].
 * Can be used instead of a [Float] when full precision is not needed.
 */
@JvmInline
value class Half(val halfValue: Short) : Comparable<Half> {

    constructor(value: Float) : this(floatToHalf(value))

    fun toFloat(): Float {
        val bits = halfValue.toInt()

        val sign = bits and 0x8000
        // Masking with 0xffff drops the sign extension from Short to Int before the shift.
        val exponent = (bits and 0xffff) ushr 10 and 0x1f
        val mantissa = bits and 0x3ff

        var outExponent = 0
        var outMantissa = 0

        if (exponent == 0) {
            if (mantissa != 0) {
                // Subnormal: build a normal float with the mantissa bits and remove the bias
                val f = Float.fromBits(mantissa + 0x3f000000) - HALF
                return if (sign != 0) -f else f
            }
        } else {
            // Moves the 10 mantissa bits to the top of the float's 23-bit mantissa.
            outMantissa = mantissa shl 13
            if (exponent == 0x1f) {
                outExponent = 0xff
                if (outMantissa != 0) {
                    // Setting the top mantissa bit keeps any half NaN a quiet float NaN.
                    outMantissa = outMantissa or 0x400000
                }
            } else {
                // Rebias from 15 to 127: half exponent 15 (value 1.0) becomes float exponent 127.
                outExponent = exponent + 112
            }
        }

        // The sign sits at bit 15, so shifting it by 16 puts it at float bit 31; exponent 0 with
        // mantissa 0 gives a signed zero.
        return Float.fromBits(outExponent shl 23 or (sign shl 16) or outMantissa)
    }

    override fun compareTo(other: Half): Int = toFloat().compareTo(other.toFloat())

    companion object {
        private val EPSILON = Half(0x1400.toShort())
        private val LOWEST_VALUE = Half(0xfbff.toShort())
        /** Half float. Largest value.  */
        private val MAX_VALUE = Half(0x7bff.toShort())
        private val MIN_NORMAL = Half(0x0400.toShort())
        private val MIN_VALUE = Half(0x0001.toShort())
        private val NaN = Half(0x7e00.toShort())
        private val NEGATIVE_INFINITY = Half(0xfc00.toShort())
        private val NEGATIVE_ZERO = Half(0x8000.toShort())
        private val POSITIVE_INFINITY = Half(0x7c00.toShort())
        private val ZERO = Half(0x0000.toShort())
        private val ONE = Half(1.0f)
        private val NEGATIVE_ONE = Half(-1.0f)
        // 0.5f; toFloat subtracts it to strip the leading bit that the subnormal conversion adds.
        private val HALF: Float = Float.fromBits(0x3f000000)

        private fun floatToHalf(f: Float): Short {
            val bits = f.toRawBits()
            val s = bits ushr 31
            var e = bits ushr 23 and 0xff
            val m = bits and 0x7fffff

            var outE = 0x1f
            var outM = 0

            // Float infinity keeps a zero mantissa, and any float NaN becomes the single half NaN
            // mantissa 0x200.
            if (e == 0xff) {
                if (m != 0) {
                    outM = 0x200
                }
            } else {
                // Rebias from 127 to 15; results of 31 or more overflow, and results of 0 or less
                // need the subnormal path.
                e -= 112
                if (e >= 0x1f) {
                    // Overflow: positive or negative infinity
                    outE = 0x1f
                } else if (e <= 0) {
                    if (e >= -10) {
                        // Restores the implicit leading 1 and shifts it into subnormal position; e
                        // = 0 (value 2^-15) gives 0x400000, then 0x200 after the next step. Below
                        // -10 the result stays zero.
                        val shifted = (0x800000 or m) shr (1 - e)
                        // Bit 12 is the highest bit dropped by the shift of 13, so adding 0x2000
                        // rounds half up.
                        outM = (if (shifted and 0x1000 != 0) shifted + 0x2000 else shifted) shr 13
                    }
                    outE = 0
                } else {
                    // Keeps the top 10 of the 23 float mantissa bits.
                    outM = m shr 13
                    if (bits and 0x1000 != 0) {
                        // Round up; a mantissa carry moves into the exponent
                        return ((e shl 10 or outM) + 1 or (s shl 15)).toShort()
                    }
                    outE = e
                }
            }

            // Packs the sign at bit 15, the exponent at bits 10 to 14 and the mantissa below them.
            return (s shl 15 or (outE shl 10) or outM).toShort()
        }
    }
}
