/*
 * Converts LocalDate values to and from JSON strings in ISO yyyy-MM-dd form, such as 2021-07-04.
 */
package moshi.adapters

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter

class DateTimeAdapter : JsonAdapter<LocalDate>() {
    override fun toJson(writer: JsonWriter?, value: LocalDate?) {
        // A null date reaches writer.value as a null string, which Moshi writes as a JSON null.
        writer?.value(value?.format(DateTimeFormatter.ISO_LOCAL_DATE))
    }

    override fun fromJson(reader: JsonReader?): LocalDate? {
        val dateTimeString = reader?.nextString()
        // Text not in yyyy-MM-dd form throws DateTimeParseException instead of yielding null.
        return LocalDate.parse(dateTimeString, DateTimeFormatter.ISO_LOCAL_DATE)
    }

    companion object
}
