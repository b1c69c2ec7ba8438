/*
 * Converts DateAvailability to and from JSON with Moshi, delegating each property to an adapter
 * for its type. fromJson collects fields in any order into nullable locals and builds the object
 * only after the closing brace. A missing or null property fails with an exception naming it.
 * toJson writes the four names in a fixed order.
 */
package com.norvino.beneficiary.domain.legacy.model

import com.norvino.beneficiary.domain.legacy.model.DateAvailability.AvailabilityStatus
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import org.threeten.bp.LocalDate
import com.squareup.moshi.internal.Util
class DateAvailabilityJsonAdapter(
        moshi: Moshi
) : JsonAdapter<DateAvailability>() {
    /**
     * Positions here are the indexes selectName returns, so the when branches 0 to 3 must follow
     * this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("date", "dayStatus",
            "stayStatus", "price")

    private val localDateAdapter: JsonAdapter<LocalDate> = moshi.adapter(LocalDate::class.java,
            emptySet(), "date")

    /**
     * One status adapter serves both dayStatus and stayStatus because they share the enum type.
     */
    private val statusAdapter: JsonAdapter<AvailabilityStatus> =
            moshi.adapter(AvailabilityStatus::class.java, emptySet(), "dayStatus")

    private val priceLegacyAdapter: JsonAdapter<PriceLegacy> = moshi.adapter(PriceLegacy::class.java,
            emptySet(), "price")

    override fun fromJson(reader: JsonReader): DateAvailability {
        var date: LocalDate? = null
        var dayStatus: AvailabilityStatus? = null
        var stayStatus: AvailabilityStatus? = null
        var price: PriceLegacy? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A key that appears twice overwrites the earlier value, while an explicit JSON
                // null throws instead of leaving the field unset.
                0 -> date = localDateAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("date", "date", reader)
                1 -> dayStatus = statusAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("dayStatus", "dayStatus", reader)
                2 -> stayStatus = statusAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("stayStatus", "stayStatus", reader)
                3 -> price = priceLegacyAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("price", "price", reader)
            }
        }
        reader.endObject()
        // Missing-key checks run only here, after endObject. If several keys are absent, the error
        // names the first in argument order, for example date before price.
        return DateAvailability(
                date = date ?: throw Util.missingProperty("date", "date", reader),
                dayStatus = dayStatus ?: throw Util.missingProperty("dayStatus", "dayStatus", reader),
                stayStatus = stayStatus ?: throw Util.missingProperty("stayStatus", "stayStatus", reader),
                price = price ?: throw Util.missingProperty("price", "price", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: DateAvailability?) {
        value_ ?: throw NullPointerException("value_ was null! Wrap in " +
                ".nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("date")
        localDateAdapter.toJson(writer, value_.date)
        writer.name("dayStatus")
        statusAdapter.toJson(writer, value_.dayStatus)
        writer.name("stayStatus")
        statusAdapter.toJson(writer, value_.stayStatus)
        writer.name("price")
        priceLegacyAdapter.toJson(writer, value_.price)
        writer.endObject()
    }

    override fun toString(): String {
        // 38 is the exact length of "GeneratedJsonAdapter(DateAvailability)": 21 + 16 + 1
        // characters.
        return buildString(38) {
            append("GeneratedJsonAdapter(").append("DateAvailability").append(')')
        }
    }
}
