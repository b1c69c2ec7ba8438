package moshi.adapters

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import java.io.IOException
import java.math.BigDecimal

/**
 * Writes a null value as an empty string, which fromJson reads back as null.
 */
class BigDecimalAdapter2 : JsonAdapter<BigDecimal?>() {
    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): BigDecimal? {
        // Besides a null token or an empty string, only a JsonDataException from reading becomes
        // null; a malformed number still throws NumberFormatException.
        if (reader.peek() == JsonReader.Token.NULL) {
            return reader.nextNull()
        }
        return try {
            val bigDecimalString: String = reader.nextString()
            if (bigDecimalString.isEmpty()) null else BigDecimal(bigDecimalString)
        } catch (e: JsonDataException) {
            null
        }
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: BigDecimal?) {
        writer.value(value?.toPlainString() ?: "")
    }
}
