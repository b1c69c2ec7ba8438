/*
 * Reads and writes DateAvailability as a JSON object with the keys date, dayStatus, stayStatus and
 * price, handing each value to a Moshi adapter built once in the constructor. fromJson takes the
 * keys in any order, gathers them in nullable locals, skips unknown keys and builds the object
 * only after the whole object is read. toJson writes the four keys in a fixed order.
 */
package com.norvino.beneficiary.data.vouchers.legacy.services.box.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import org.threeten.bp.LocalDate

class DateAvailabilityJsonAdapter(moshi: Moshi) : JsonAdapter<DateAvailability>() {
    /**
     * selectName returns each name's index in this list, so the when branches 0 to 3 rely on this
     * order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "date",
        "dayStatus",
        "stayStatus",
        "price"
    )

    private val localDateAdapter: JsonAdapter<LocalDate> = moshi.adapter(
        LocalDate::class.java, emptySet(), "date"
    )

    /**
     * Both status fields use this one adapter, since they share the same enum type.
     */
    private val statusAdapter: JsonAdapter<DateAvailability.Status> =
        moshi.adapter(
            DateAvailability.Status::class.java,
            emptySet(), "dayStatus"
        )

    private val localPriceAdapter: JsonAdapter<LocalPrice> = moshi.adapter(
        LocalPrice::class.java, emptySet(),
        "price"
    )

    override fun fromJson(reader: JsonReader): DateAvailability {
        var date: LocalDate? = null
        var dayStatus: DateAvailability.Status? = null
        var stayStatus: DateAvailability.Status? = null
        var price: LocalPrice? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // A key given an explicit JSON null fails at once through unexpectedNull, and a
            // repeated key keeps the last value read.
            when (reader.selectName(options)) {
                0 -> date = localDateAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("date", "date", reader)
                1 -> dayStatus = statusAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("dayStatus", "dayStatus", reader)
                2 -> stayStatus = statusAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("stayStatus", "stayStatus", reader)
                3 -> price = localPriceAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("price", "price", reader)
                -1 -> {
                    // -1 means the name matched no option, so the name and its value are both
                    // skipped to leave the reader at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If any of the four keys never appeared in the object, missingProperty throws here, after
        // endObject.
        return DateAvailability(
            date ?: throw Util.missingProperty("date", "date", reader),
            dayStatus ?: throw Util.missingProperty("dayStatus", "dayStatus", reader),
            stayStatus ?: throw Util.missingProperty("stayStatus", "stayStatus", reader),
            price ?: throw Util.missingProperty("price", "price", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: DateAvailability?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("date")
        localDateAdapter.toJson(writer, value.date)
        writer.name("dayStatus")
        statusAdapter.toJson(writer, value.dayStatus)
        writer.name("stayStatus")
        statusAdapter.toJson(writer, value.stayStatus)
        writer.name("price")
        localPriceAdapter.toJson(writer, value.price)
        writer.endObject()
    }

    override fun toString(): String {
        return StringBuilder(38).append("GeneratedJsonAdapter(").append("DateAvailability").append(')')
            .toString()
    }
}
