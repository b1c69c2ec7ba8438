/*
 * Converts DateAvailability to and from a JSON object keyed date, dayStatus, stayStatus and price,
 * handing each value to an adapter taken from the given Moshi instance. fromJson accepts the keys
 * in any order, collecting them into nullable locals, and builds the object only after the JSON
 * object closes, so any absent or null field throws rather than defaulting. toJson always writes
 * the four keys in that fixed order.
 */
package com.norvino.smartboxbeneficiary.services.box.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import org.threeten.bp.LocalDate

class DateAvailabilityJsonAdapter(moshi: Moshi) : JsonAdapter<DateAvailability>() {
  /**
   * The index of each name here is the branch number in fromJson: 0 date, 1 dayStatus, 2
   * stayStatus, 3 price.
   */
  private val options = JsonReader.Options.of("date", "dayStatus", "stayStatus", "price")

  private val localDateAdapter: JsonAdapter<LocalDate> =
      moshi.adapter<LocalDate>(LocalDate::class.java, emptySet(), "date")

  /**
   * This one adapter reads and writes both dayStatus and stayStatus.
   */
  private val statusAdapter: JsonAdapter<DateAvailability.Status> =
      moshi.adapter<DateAvailability.Status>(DateAvailability.Status::class.java, emptySet(),
          "dayStatus")

  private val localPriceAdapter: JsonAdapter<LocalPrice> =
      moshi.adapter<LocalPrice>(LocalPrice::class.java, emptySet(), "price")

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("DateAvailability").append(')')
    }

  override fun fromJson(reader: JsonReader): DateAvailability {
    var date: LocalDate? = null
    var dayStatus: DateAvailability.Status? = null
    var stayStatus: DateAvailability.Status? = null
    var price: LocalPrice? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // An explicit JSON null fails here with unexpectedNull, whereas a key that never appears
        // fails later with missingProperty; a repeated key overwrites the earlier value.
        0 -> date = localDateAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("date", "date", reader)
        1 -> dayStatus = statusAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("dayStatus", "dayStatus", reader)
        2 -> stayStatus = statusAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("stayStatus", "stayStatus", reader)
        3 -> price = localPriceAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("price", "price", reader)
      }
    }
    reader.endObject()
    return DateAvailability(
        date = date ?: throw Util.missingProperty("date", "date", reader),
        dayStatus = dayStatus ?: throw Util.missingProperty("dayStatus", "dayStatus", reader),
        stayStatus = stayStatus ?: throw Util.missingProperty("stayStatus", "stayStatus", reader),
        price = price ?: throw Util.missingProperty("price", "price", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: DateAvailability?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("date")
    this.localDateAdapter.toJson(writer, value_.date)
    writer.name("dayStatus")
    this.statusAdapter.toJson(writer, value_.dayStatus)
    writer.name("stayStatus")
    this.statusAdapter.toJson(writer, value_.stayStatus)
    writer.name("price")
    this.localPriceAdapter.toJson(writer, value_.price)
    writer.endObject()
  }
}
