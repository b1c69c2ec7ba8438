/*
 * Room calls fromDate when writing and toDate when reading, so the two must stay exact inverses.
 */
package converters

import androidx.room.TypeConverter
import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter

/**
 * Room converter for the date columns of the booking search criteria: stored as ISO-8601 date
 * text (e.g. "2024-05-01"), null stays null.
 */
class DateConverters {
    @TypeConverter
    fun fromDate(date: LocalDate?): String? = date?.format(DateTimeFormatter.ISO_LOCAL_DATE)

    /**
     * LocalDate.parse throws on text in any other form, so such a stored value fails when read.
     */
    @TypeConverter
    fun toDate(value: String?): LocalDate? =
        value?.let { LocalDate.parse(it, DateTimeFormatter.ISO_LOCAL_DATE) }
}
