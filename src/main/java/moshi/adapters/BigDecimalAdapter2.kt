package moshi.adapters

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import java.io.IOException
import java.math.BigDecimal

/**
 * Writes a null value as an empty string, which the constructor in fromJson cannot parse back.
 */
class BigDecimalAdapter2 : JsonAdapter<BigDecimal?>() {
    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): BigDecimal? {
        // Only a JsonDataException from reading becomes null; a malformed number still throws
        // NumberFormatException.
        return try {
            val bigDecimalString: String = reader.nextString()
            BigDecimal(bigDecimalString)
        } catch (e: JsonDataException) {
            null
        }
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: BigDecimal?) {
        writer.value(value?.toPlainString() ?: "")
    }
}
