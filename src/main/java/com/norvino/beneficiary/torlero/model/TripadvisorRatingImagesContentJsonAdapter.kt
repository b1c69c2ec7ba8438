/*
 * Converts TripadvisorRatingImagesContent to and from JSON objects with Moshi. Reading walks the
 * object once and matches each key to an index in the options list. It stores each value in one of
 * ten nullable locals and skips unknown keys. It builds the data class only after every key was
 * found. Writing emits all ten keys in options order through one shared String adapter, and both
 * directions reject null.
 */
package com.norvino.beneficiary.torlero.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * The Moshi instance is used only to look up the String adapter at construction and is not kept as
 * a property.
 */
class TripadvisorRatingImagesContentJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TripadvisorRatingImagesContent>() {
    /**
     * Each name's position is the index selectName returns, so the when branches depend on this
     * order; for example, trip_advisor_rating_2 is index 3. Reordering this list without
     * renumbering those branches would fill the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "trip_advisor_rating_0_5", "trip_advisor_rating_1", "trip_advisor_rating_1_5",
        "trip_advisor_rating_2", "trip_advisor_rating_2_5", "trip_advisor_rating_3",
        "trip_advisor_rating_3_5", "trip_advisor_rating_4", "trip_advisor_rating_4_5",
        "trip_advisor_rating_5"
    )

    /**
     * One adapter serves all ten fields; the last argument only labels errors from the adapter
     * lookup.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "tripAdvisorRatingHalf")

    /**
     * The reader must be at the start of an object. Key order in the input does not matter, and a
     * repeated key keeps its last value because each branch just reassigns its local.
     */
    override fun fromJson(reader: JsonReader): TripadvisorRatingImagesContent? {
        // Each local stays null until its key is read, which is how a missing key is detected
        // after the loop.
        var tripAdvisorRatingHalf: String? = null
        var tripAdvisorRating1: String? = null
        var tripAdvisorRating1AndHalf: String? = null
        var tripAdvisorRating2: String? = null
        var tripAdvisorRating2AndHalf: String? = null
        var tripAdvisorRating3: String? = null
        var tripAdvisorRating3AndHalf: String? = null
        var tripAdvisorRating4: String? = null
        var tripAdvisorRating4AndHalf: String? = null
        var tripAdvisorRating5: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the matching options index, or -1 when the key is not listed.
            when (reader.selectName(options)) {
                // A key that is present with a null value throws JsonDataException at once, naming
                // both the property and the key. It is not treated as missing.
                0 -> tripAdvisorRatingHalf = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("tripAdvisorRatingHalf",
                        "trip_advisor_rating_0_5", reader)
                1 -> tripAdvisorRating1 = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("tripAdvisorRating1",
                        "trip_advisor_rating_1", reader)
                2 -> tripAdvisorRating1AndHalf = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("tripAdvisorRating1AndHalf",
                        "trip_advisor_rating_1_5", reader)
                3 -> tripAdvisorRating2 = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("tripAdvisorRating2",
                        "trip_advisor_rating_2", reader)
                4 -> tripAdvisorRating2AndHalf = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("tripAdvisorRating2AndHalf",
                        "trip_advisor_rating_2_5", reader)
                5 -> tripAdvisorRating3 = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("tripAdvisorRating3",
                        "trip_advisor_rating_3", reader)
                6 -> tripAdvisorRating3AndHalf = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("tripAdvisorRating3AndHalf",
                        "trip_advisor_rating_3_5", reader)
                7 -> tripAdvisorRating4 = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("tripAdvisorRating4",
                        "trip_advisor_rating_4", reader)
                8 -> tripAdvisorRating4AndHalf = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("tripAdvisorRating4AndHalf",
                        "trip_advisor_rating_4_5", reader)
                9 -> tripAdvisorRating5 = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("tripAdvisorRating5",
                        "trip_advisor_rating_5", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the key and its whole value, including any nested object or array, are
                    // discarded so the loop stays aligned.
                    reader.skipValue()
                }
            }
        }
        // The closing brace is consumed before validation, so a missing-property error is raised
        // after the whole object was read.
        reader.endObject()
        // Arguments are checked in order, so the first absent key in this list is the one
        // reported. For example, an object lacking only trip_advisor_rating_5 passes the other
        // nine checks and fails at the last one.
        return TripadvisorRatingImagesContent(
            tripAdvisorRatingHalf = tripAdvisorRatingHalf
                ?: throw Util.missingProperty("tripAdvisorRatingHalf",
                    "trip_advisor_rating_0_5", reader),
            tripAdvisorRating1 = tripAdvisorRating1
                ?: throw Util.missingProperty("tripAdvisorRating1",
                "trip_advisor_rating_1", reader),
            tripAdvisorRating1AndHalf = tripAdvisorRating1AndHalf
                ?: throw Util.missingProperty("tripAdvisorRating1AndHalf",
                "trip_advisor_rating_1_5", reader),
            tripAdvisorRating2 = tripAdvisorRating2
                ?: throw Util.missingProperty("tripAdvisorRating2",
                "trip_advisor_rating_2", reader),
            tripAdvisorRating2AndHalf = tripAdvisorRating2AndHalf
                ?: throw Util.missingProperty("tripAdvisorRating2AndHalf",
                "trip_advisor_rating_2_5", reader),
            tripAdvisorRating3 = tripAdvisorRating3
                ?: throw Util.missingProperty("tripAdvisorRating3",
                "trip_advisor_rating_3", reader),
            tripAdvisorRating3AndHalf = tripAdvisorRating3AndHalf
                ?: throw Util.missingProperty("tripAdvisorRating3AndHalf",
                "trip_advisor_rating_3_5", reader),
            tripAdvisorRating4 = tripAdvisorRating4
                ?: throw Util.missingProperty("tripAdvisorRating4",
                "trip_advisor_rating_4", reader),
            tripAdvisorRating4AndHalf = tripAdvisorRating4AndHalf
                ?: throw Util.missingProperty("tripAdvisorRating4AndHalf",
                "trip_advisor_rating_4_5", reader),
            tripAdvisorRating5 = tripAdvisorRating5
                ?: throw Util.missingProperty("tripAdvisorRating5",
                "trip_advisor_rating_5", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: TripadvisorRatingImagesContent?) {
        // This adapter alone never writes a null object as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys go out in options order, so reading this output back fills every field.
        writer.beginObject()
        writer.name("trip_advisor_rating_0_5")
        stringAdapter.toJson(writer, value_.tripAdvisorRatingHalf)
        writer.name("trip_advisor_rating_1")
        stringAdapter.toJson(writer, value_.tripAdvisorRating1)
        writer.name("trip_advisor_rating_1_5")
        stringAdapter.toJson(writer, value_.tripAdvisorRating1AndHalf)
        writer.name("trip_advisor_rating_2")
        stringAdapter.toJson(writer, value_.tripAdvisorRating2)
        writer.name("trip_advisor_rating_2_5")
        stringAdapter.toJson(writer, value_.tripAdvisorRating2AndHalf)
        writer.name("trip_advisor_rating_3")
        stringAdapter.toJson(writer, value_.tripAdvisorRating3)
        writer.name("trip_advisor_rating_3_5")
        stringAdapter.toJson(writer, value_.tripAdvisorRating3AndHalf)
        writer.name("trip_advisor_rating_4")
        stringAdapter.toJson(writer, value_.tripAdvisorRating4)
        writer.name("trip_advisor_rating_4_5")
        stringAdapter.toJson(writer, value_.tripAdvisorRating4AndHalf)
        writer.name("trip_advisor_rating_5")
        stringAdapter.toJson(writer, value_.tripAdvisorRating5)
        writer.endObject()
    }

    /**
     * Fixed label returned whenever this adapter is printed.
     */
    override fun toString(): String = "GeneratedJsonAdapter(TripadvisorRatingImagesContent)"
}
