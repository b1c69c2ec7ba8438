package moshi.adapters

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import org.threeten.bp.format.DateTimeFormatter
import ye0.e_2

class DateTimeAdapter : JsonAdapter<e_2>() {
    /**
     * Formats and parses with the same formatter, so text written here can be read back.
     */
    override fun toJson(writer: JsonWriter?, value: e_2?) {
        writer?.U(value?.A(DateTimeFormatter.j))
    }

    /**
     * A null reader leaves the text null, which is still handed to the parser.
     */
    override fun fromJson(reader: JsonReader?): e_2? {
        val dateTimeString = reader?.q()
        return e_2.y0(dateTimeString, DateTimeFormatter.j)
    }

    companion object
}
