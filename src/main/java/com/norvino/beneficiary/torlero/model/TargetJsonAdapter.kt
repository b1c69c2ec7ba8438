/*
 * Converts Target objects to and from JSON objects with the keys "target", "targetFilters" and
 * "targetHubPage". fromJson records in a bit mask which optional keys appeared. It then builds the
 * Target with the primary constructor, or, when any optional key was absent, with the synthetic
 * defaults constructor, which it finds by reflection and caches for later calls. toJson writes the
 * three keys in a fixed order.
 */
package com.norvino.beneficiary.torlero.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class TargetJsonAdapter(moshi: Moshi) : JsonAdapter<Target>() {
    /**
     * Caches the reflected defaults constructor; it is volatile so a value stored by one thread is
     * seen by others, and concurrent first calls may each look it up and store it.
     */
    @Volatile
    private var constructorRef: Constructor<Target>? = null

    private val options: JsonReader.Options =
        JsonReader.Options.of("target", "targetFilters", "targetHubPage")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "target")

    private val nullableFiltersAdapter: JsonAdapter<Filters?> = moshi.adapter(
        Filters::class.java,
        emptySet(), "targetFilters"
    )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "targetHubPage")

    override fun toString(): String = buildString(28) {
        append("GeneratedJsonAdapter(").append("Target").append(')')
    }

    override fun fromJson(reader: JsonReader): Target {
        // All bits start set; bit value 2 stands for targetFilters and 4 for targetHubPage, and a
        // bit still set tells the defaults constructor to use that parameter's default.
        var mask0 = -1
        var target: String? = null
        var targetFilters: Filters? = null
        var targetHubPage: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> target = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "target",
                    "target",
                    reader
                )

                1 -> {
                    targetFilters = nullableFiltersAdapter.fromJson(reader)
                    // The bit is cleared even when the JSON value is null, so an explicit null
                    // counts as supplied.
                    mask0 = mask0 and 2.inv()
                }

                2 -> {
                    targetHubPage = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both optional properties were read, so the primary constructor can be used directly.
        if (mask0 == -7) {
            val result = Target(
                target = target ?: throw Util.missingProperty("target", "target", reader),
                targetFilters = targetFilters,
                targetHubPage = targetHubPage
            )
            return result
        }
        // Otherwise the synthetic defaults constructor fills in the absent properties.
        val localConstructor: Constructor<Target> = this.constructorRef
            ?: Target::class.java.getDeclaredConstructor(
                String::class.java,
                Filters::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // Example: with only targetFilters present the mask is -1 and ~2 = -3, so bit 4 is still
        // set and targetHubPage takes its default; the trailing null fills the constructor-marker
        // slot.
        return localConstructor.newInstance(
            target ?: throw Util.missingProperty("target", "target", reader),
            targetFilters,
            targetHubPage,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: Target?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("target")
        stringAdapter.toJson(writer, value.target)
        writer.name("targetFilters")
        // Whether a null value is emitted or its key dropped depends on the writer's
        // serializeNulls setting.
        nullableFiltersAdapter.toJson(writer, value.targetFilters)
        writer.name("targetHubPage")
        nullableStringAdapter.toJson(writer, value.targetHubPage)
        writer.endObject()
    }
}
