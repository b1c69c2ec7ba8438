/*
 * Lets Room store LocalDateTime as text, converting both ways with the same ISO formatter so that
 * a written value reads back unchanged.
 */
package evvevel

import androidx.room.TypeConverter
import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter

/**
 * Room converter for the date-time columns of the voucher table: stored as ISO-8601 local
 * date-time text (e.g. "2024-05-01T10:15:30"), null stays null.
 */
class DateConverter {
    @TypeConverter
    fun fromDate(date: LocalDateTime?): String? = date?.format(DateTimeFormatter.ISO_LOCAL_DATE_TIME)

    /**
     * Text that is not in ISO local date-time form makes parse throw, which fails the read.
     */
    @TypeConverter
    fun toDate(value: String?): LocalDateTime? =
        value?.let { LocalDateTime.parse(it, DateTimeFormatter.ISO_LOCAL_DATE_TIME) }
}
