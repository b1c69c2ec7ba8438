/*
 * Reads and writes PriceLegacy as JSON while honouring its Kotlin default values for absent keys.
 * fromJson records in a bitmask which properties appeared. If both appeared, it calls the primary
 * constructor directly; otherwise it reflectively invokes the defaults-aware constructor, cached
 * in constructorRef, and passes the mask.
 */
package com.norvino.beneficiary.domain.legacy.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.math.BigDecimal

class PriceLegacyJsonAdapter(
        moshi: Moshi
) : JsonAdapter<PriceLegacy>() {
    private val options: JsonReader.Options = JsonReader.Options.of("amount",
            "currencyCode")

    private val bigDecimalAdapter: JsonAdapter<BigDecimal> = moshi.adapter(BigDecimal::class.java,
            emptySet(), "amount")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "currencyCode")

    /**
     * Volatile so a constructor cached by one thread is visible to others; a race only repeats the
     * same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<PriceLegacy>? = null

    override fun toString(): String {
        return buildString(33) { append("GeneratedJsonAdapter(").append("PriceLegacy").append(')') }
    }

    override fun fromJson(reader: JsonReader): PriceLegacy {
        reader.beginObject()
        var amount: BigDecimal? = null
        var currencyCode: String? = null
        // Starts as all ones. Bit 0 stands for amount and bit 1 for currencyCode, and each bit is
        // cleared when its key is read.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    amount = bigDecimalAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amount", "amount", reader)
                    mask0 = mask0 and 0b1.inv()
                }
                1 -> {
                    currencyCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("currencyCode",
                            "currencyCode", reader)
                    mask0 = mask0 and 0b10.inv()
                }
            }
        }
        reader.endObject()
        // Both properties were read, so no default values are needed
        if (mask0 == 0b11.inv()) {
            return PriceLegacy(
                    amount = amount as BigDecimal,
                    currencyCode = currencyCode as String
            )
        }
        // The signature matches Kotlin's default-argument constructor: both properties, the mask
        // and a marker. Example: if only "amount" is present, mask0 stays -2 with bit 1 set, so
        // currencyCode gets its default.
        val localConstructor = this.constructorRef ?: PriceLegacy::class.java.getDeclaredConstructor(
                BigDecimal::class.java, String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // Unread properties are passed as null here; the set mask bits tell the constructor to
        // replace them with defaults.
        return localConstructor.newInstance(
                amount,
                currencyCode,
                mask0,
                null
        )
    }

    override fun toJson(writer: JsonWriter, value_: PriceLegacy?) {
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write " +
                "nullable values.")
        writer.beginObject()
        writer.name("amount")
        bigDecimalAdapter.toJson(writer, value_.amount)
        writer.name("currencyCode")
        stringAdapter.toJson(writer, value_.currencyCode)
        writer.endObject()
    }
}
