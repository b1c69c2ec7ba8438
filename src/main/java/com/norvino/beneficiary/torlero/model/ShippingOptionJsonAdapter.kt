/*
 * Converts ShippingOption values to and from JSON objects using Moshi. fromJson reads each known
 * key into a nullable local and builds the object only after the whole object has been read, so
 * every one of the eleven fields is required; toJson writes the same eleven keys in a fixed order.
 * Both directions share one String adapter and one Boolean adapter, which are obtained from the
 * Moshi instance when the adapter is constructed. The JSON key "_uid" maps to the uid property and
 * "active" maps to isActive; every other key matches its property name.
 */
package com.norvino.beneficiary.torlero.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ShippingOptionJsonAdapter(moshi: Moshi) : JsonAdapter<ShippingOption>() {
  /**
   * The position of each name in this list is the index that selectName returns, so the numbered
   * branches in fromJson depend on this order; for example, "code" is index 3 and
   * "discountPercentage" is index 10.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("_uid", "shippingName",
      "active", "code", "priceAmount", "priceCurrencyCode", "deliveryInfo", "logisticsPlatform",
      "isDiscounted", "discountOrderAmount", "discountPercentage")

  /**
   * This single adapter serves all nine String properties.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "uid")

  /**
   * This adapter is shared by active and isDiscounted.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "active")

  /**
   * If a key appears twice, the later value overwrites the earlier one, because each branch simply
   * reassigns its local.
   */
  override fun fromJson(reader: JsonReader): ShippingOption {
    var uid: String? = null
    var shippingName: String? = null
    var active: Boolean? = null
    var code: String? = null
    var priceAmount: String? = null
    var priceCurrencyCode: String? = null
    var deliveryInfo: String? = null
    var logisticsPlatform: String? = null
    var isDiscounted: Boolean? = null
    var discountOrderAmount: String? = null
    var discountPercentage: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns -1 for any key that is not in options, and that key falls through to
      // the skip branch.
      when (reader.selectName(options)) {
        // An explicit JSON null throws at once with unexpectedNull. A key that never appears is
        // reported separately, by missingProperty, after the loop ends.
        0 -> uid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uid", "_uid",
            reader)
        1 -> shippingName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("shippingName",
            "shippingName", reader)
        2 -> active = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("active",
            "active", reader)
        3 -> code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code",
            reader)
        4 -> priceAmount = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("priceAmount",
            "priceAmount", reader)
        5 -> priceCurrencyCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("priceCurrencyCode",
            "priceCurrencyCode", reader)
        6 -> deliveryInfo = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deliveryInfo",
            "deliveryInfo", reader)
        7 -> logisticsPlatform = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("logisticsPlatform",
            "logisticsPlatform", reader)
        8 -> isDiscounted = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isDiscounted",
            "isDiscounted", reader)
        9 -> discountOrderAmount = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("discountOrderAmount",
            "discountOrderAmount", reader)
        10 -> discountPercentage = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("discountPercentage",
            "discountPercentage", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the entire value, including any nested object or array, so the next
          // hasNext check starts at the following key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The checks run in parameter order, so when several fields are absent, only the first one,
    // starting from uid, is named in the exception.
    return ShippingOption(
        uid = uid ?: throw Util.missingProperty("uid", "_uid", reader),
        shippingName = shippingName ?: throw Util.missingProperty("shippingName", "shippingName",
            reader),
        isActive = active ?: throw Util.missingProperty("active", "active", reader),
        code = code ?: throw Util.missingProperty("code", "code", reader),
        priceAmount = priceAmount ?: throw Util.missingProperty("priceAmount", "priceAmount",
            reader),
        priceCurrencyCode = priceCurrencyCode ?: throw Util.missingProperty("priceCurrencyCode",
            "priceCurrencyCode", reader),
        deliveryInfo = deliveryInfo ?: throw Util.missingProperty("deliveryInfo", "deliveryInfo",
            reader),
        logisticsPlatform = logisticsPlatform ?: throw Util.missingProperty("logisticsPlatform",
            "logisticsPlatform", reader),
        isDiscounted = isDiscounted ?: throw Util.missingProperty("isDiscounted", "isDiscounted",
            reader),
        discountOrderAmount = discountOrderAmount ?: throw Util.missingProperty("discountOrderAmount",
            "discountOrderAmount", reader),
        discountPercentage = discountPercentage ?: throw Util.missingProperty("discountPercentage",
            "discountPercentage", reader)
    )
  }

  /**
   * A null value is rejected because this adapter always writes an object. Callers that need to
   * write nulls must wrap the adapter with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: ShippingOption?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("_uid")
    stringAdapter.toJson(writer, value_.uid)
    writer.name("shippingName")
    stringAdapter.toJson(writer, value_.shippingName)
    writer.name("active")
    // isActive is written under "active", the same key that fromJson reads at index 2, so a
    // written value can be read back.
    booleanAdapter.toJson(writer, value_.isActive)
    writer.name("code")
    stringAdapter.toJson(writer, value_.code)
    writer.name("priceAmount")
    stringAdapter.toJson(writer, value_.priceAmount)
    writer.name("priceCurrencyCode")
    stringAdapter.toJson(writer, value_.priceCurrencyCode)
    writer.name("deliveryInfo")
    stringAdapter.toJson(writer, value_.deliveryInfo)
    writer.name("logisticsPlatform")
    stringAdapter.toJson(writer, value_.logisticsPlatform)
    writer.name("isDiscounted")
    booleanAdapter.toJson(writer, value_.isDiscounted)
    writer.name("discountOrderAmount")
    stringAdapter.toJson(writer, value_.discountOrderAmount)
    writer.name("discountPercentage")
    stringAdapter.toJson(writer, value_.discountPercentage)
    writer.endObject()
  }

  /**
   * This string is only a readable label for the adapter, for example in logs or error output.
   */
  override fun toString(): String = "GeneratedJsonAdapter(ShippingOption)"
}
