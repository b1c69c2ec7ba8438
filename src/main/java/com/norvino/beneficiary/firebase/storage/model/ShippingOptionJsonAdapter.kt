/*
 * Reads and writes ShippingOption as a JSON object with nine fixed keys, using Moshi. fromJson
 * collects each value into a nullable local, accepts the keys in any order and skips unknown keys.
 * If a key repeats, the last value wins. Once the object ends, it builds the option and requires
 * every key to have appeared. Decoding of the nested values is delegated to four adapters obtained
 * once from Moshi at construction, and several of them are shared by more than one field. toJson
 * writes the keys in declaration order.
 */
package com.norvino.beneficiary.firebase.storage.model

import com.norvino.beneficiary.domain.legacy.model.PriceLegacy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.math.BigDecimal

class ShippingOptionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ShippingOption>() {

    /**
     * The order of these names sets the indexes 0 to 8 that the when branches in fromJson match
     * on, so a name must never be reordered without its branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("shippingName", "logisticsPlatform", "code",
        "price", "deliveryInfo", "active", "discountPercentage", "isDiscounted", "discountOrderAmount")

    /**
     * This one adapter handles all four String fields: shippingName, logisticsPlatform, code and
     * deliveryInfo.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "shippingName")

    private val priceLegacyAdapter: JsonAdapter<PriceLegacy> = moshi.adapter(PriceLegacy::class.java,
        emptySet(), "price")

    /**
     * Boolean::class.javaPrimitiveType is the primitive boolean class, so the !! cannot fail. The
     * adapter is shared by active and isDiscounted.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!,
        emptySet(), "active")

    /**
     * The adapter is looked up from the given Moshi instance at construction, so that instance
     * must be able to supply one for BigDecimal. It is shared by discountPercentage and
     * discountOrderAmount.
     */
    private val bigDecimalAdapter: JsonAdapter<BigDecimal> =
        moshi.adapter(BigDecimal::class.java, emptySet(), "discountPercentage")

    /**
     * Trace: for {"code":"A","extra":1} the key code sets code, and extra is skipped. When the
     * object ends, shippingName is the first null in the argument order, so
     * missingProperty("shippingName") is thrown.
     */
    override fun fromJson(reader: JsonReader): ShippingOption {
        var shippingName: String? = null
        var logisticsPlatform: String? = null
        var code: String? = null
        var price: PriceLegacy? = null
        var deliveryInfo: String? = null
        // The boxed Boolean? lets a missing key be told apart from an explicit false.
        var active: Boolean? = null
        var discountPercentage: BigDecimal? = null
        var isDiscounted: Boolean? = null
        var discountOrderAmount: BigDecimal? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for any field throws unexpectedNull at once, before the rest of the
                // object is read.
                0 -> shippingName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("shippingName",
                        "shippingName", reader)
                1 -> logisticsPlatform = stringAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("logisticsPlatform", "logisticsPlatform",
                        reader)
                2 -> code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
                3 -> price = priceLegacyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("price", "price", reader)
                4 -> deliveryInfo = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deliveryInfo",
                        "deliveryInfo", reader)
                5 -> active = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("active", "active", reader)
                6 -> discountPercentage = bigDecimalAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("discountPercentage", "discountPercentage", reader)
                7 -> isDiscounted = booleanAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("isDiscounted", "isDiscounted", reader)
                8 -> discountOrderAmount = bigDecimalAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("discountOrderAmount", "discountOrderAmount", reader)
                -1 -> {
                    // Unknown keys are skipped with their values, so extra fields in the input do
                    // not fail decoding.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The nine checks run in argument order, so only the first absent key is reported.
        return ShippingOption(
                shippingName = shippingName ?: throw Util.missingProperty("shippingName", "shippingName", reader),
                logisticsPlatform = logisticsPlatform ?: throw Util.missingProperty("logisticsPlatform",
                        "logisticsPlatform", reader),
                code = code ?: throw Util.missingProperty("code", "code", reader),
                price = price ?: throw Util.missingProperty("price", "price", reader),
                deliveryInfo = deliveryInfo ?: throw Util.missingProperty("deliveryInfo", "deliveryInfo", reader),
                active = active ?: throw Util.missingProperty("active", "active", reader),
                discountPercentage = discountPercentage ?: throw Util.missingProperty(
                        "discountPercentage", "discountPercentage", reader),
                isDiscounted = isDiscounted ?: throw Util.missingProperty("isDiscounted", "isDiscounted", reader),
                discountOrderAmount = discountOrderAmount ?: throw Util.missingProperty(
                        "discountOrderAmount", "discountOrderAmount", reader)
        )
    }

    /**
     * A null option is rejected, so callers must wrap the adapter with nullSafe() to write nulls.
     */
    override fun toJson(writer: JsonWriter, option: ShippingOption?) {
        if (option == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("shippingName")
        stringAdapter.toJson(writer, option.shippingName)
        writer.name("logisticsPlatform")
        stringAdapter.toJson(writer, option.logisticsPlatform)
        writer.name("code")
        stringAdapter.toJson(writer, option.code)
        writer.name("price")
        priceLegacyAdapter.toJson(writer, option.price)
        writer.name("deliveryInfo")
        stringAdapter.toJson(writer, option.deliveryInfo)
        writer.name("active")
        booleanAdapter.toJson(writer, option.active)
        writer.name("discountPercentage")
        bigDecimalAdapter.toJson(writer, option.discountPercentage)
        writer.name("isDiscounted")
        booleanAdapter.toJson(writer, option.isDiscounted)
        writer.name("discountOrderAmount")
        bigDecimalAdapter.toJson(writer, option.discountOrderAmount)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity of 36 is the length of "GeneratedJsonAdapter(ShippingOption)": 21 + 14 + 1
        // characters.
        return buildString(36) { append("GeneratedJsonAdapter(").append("ShippingOption").append(')') }
    }
}
