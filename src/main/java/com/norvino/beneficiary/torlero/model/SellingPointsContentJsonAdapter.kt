/*
 * Reads and writes SellingPointsContent as a JSON object whose single key, items, holds an array.
 * That array is handed to a List<SellingPoint> adapter that Moshi builds for the parameterized
 * type. Other keys are skipped, a null or absent items raises an error, and toJson writes only
 * that key.
 */
package com.norvino.beneficiary.torlero.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SellingPointsContentJsonAdapter(moshi: Moshi) : JsonAdapter<SellingPointsContent>() {
    private val options: JsonReader.Options = JsonReader.Options.of("items")

    /**
     * The parameterized type is needed because List::class.java alone carries no element type;
     * each element is then handled by Moshi's adapter for SellingPoint.
     */
    private val listOfSellingPointAdapter: JsonAdapter<List<SellingPoint>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, SellingPoint::class.java), emptySet(), "items")

    override fun fromJson(reader: JsonReader): SellingPointsContent {
        var list: List<SellingPoint>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            val i = reader.selectName(options)
            when (i) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    list = listOfSellingPointAdapter.fromJson(reader)
                    // A JSON null for items fails here, while an empty array passes and yields an
                    // empty list.
                    if (list == null) {
                        throw Util.unexpectedNull("items", "items", reader)
                    }
                }
            }
        }
        reader.endObject()
        if (list == null) {
            throw Util.missingProperty("items", "items", reader)
        }
        return SellingPointsContent(
            items = list
        )
    }

    override fun toJson(writer: JsonWriter, entity: SellingPointsContent?) {
        if (entity == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("items")
        listOfSellingPointAdapter.toJson(writer, entity.items)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity of 42 is 21 for the prefix, 20 for SellingPointsContent and 1 for the
        // parenthesis.
        val sb = StringBuilder(42).apply { append("GeneratedJsonAdapter(").append("SellingPointsContent").append(')') }
        return sb.toString()
    }
}
