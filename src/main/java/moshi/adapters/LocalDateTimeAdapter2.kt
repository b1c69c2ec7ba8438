/*
 * Maps LocalDateTime to and from JSON strings: reading accepts ISO date-time text, while writing
 * emits whole seconds with a fixed +00:00 suffix.
 */
package moshi.adapters

import com.norvino.beneficiary.data.vouchers.legacy.utils.Logger
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import java.io.IOException
import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter

class LocalDateTimeAdapter2 : JsonAdapter<LocalDateTime?>() {

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader?): LocalDateTime? {
        val datetimeString: String? = reader?.nextString()
        // Each read value is logged before parsing.
        Logger.log("LocalDateTimeAdapter", "fromJson($datetimeString)")
        return datetimeString?.run {
            // ISO_DATE_TIME accepts an offset and drops it, so 2021-07-04T10:15:30+02:00 reads as
            // 10:15:30 local time, not shifted.
            LocalDateTime.parse(
                this,
                DateTimeFormatter.ISO_DATE_TIME
            )
        }
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter?, date: LocalDateTime?) {

        // Fractional seconds are cut, so 10:15:30.5 is written as 2021-07-04T10:15:30+00:00, and
        // the time is not converted to UTC first.
        val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")
        val datetimeString: String? = date?.format(formatter)
        // Written with a fixed UTC offset
        writer?.value(datetimeString?.let { "$it+00:00" })
    }

    companion object
}
