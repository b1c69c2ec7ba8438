/*
 * Converts RefineSearchBannerContent to and from a JSON object with Moshi, mapping each of its
 * eleven properties to its own JSON name, such as titleValue or actionColor. The constructor asks
 * Moshi once for one adapter per value type (strings, colors, booleans and the list of
 * DurationComponent), and both directions reuse them. Reading collects each known key into a
 * nullable local in whatever order the keys arrive. It builds the object only after the whole JSON
 * object is consumed, and fails if any property was null or absent. Writing emits every property
 * under the same names that fromJson expects.
 */
package com.norvino.beneficiary.torlero.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class RefineSearchBannerContentJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RefineSearchBannerContent>() {
    /**
     * The index order here is the contract with the when branches in fromJson. selectName returns
     * 0 for titleValue through 10 for hiddenDuration, and -1 for any other name. Reordering these
     * strings without renumbering the branches would put values into the wrong properties.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "titleValue",
            "descriptionValue",
            "actionValue",
            "titleColor",
            "descriptionColor",
            "actionColor",
            "backgroundColor",
            "borderColor",
            "showAction",
            "disabled",
            "hiddenDuration",
        )

    /**
     * One string adapter serves titleValue, descriptionValue and actionValue. The last argument is
     * only the field name Moshi uses in its error message if it cannot build the adapter.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "title",
    )

    /**
     * This single adapter is shared by all five color properties, even though the label passed
     * names only titleTextColor.
     */
    private val colorAdapter: JsonAdapter<Color> = moshi.adapter(
        Color::class.java,
        emptySet(),
        "titleTextColor",
    )

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.java,
        emptySet(),
        "showAction",
    )

    /**
     * Built from the parameterized List<DurationComponent> type, so Moshi picks an adapter that
     * decodes each element as DurationComponent.
     */
    private val listOfDurationComponentAdapter: JsonAdapter<List<DurationComponent>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, DurationComponent::class.java),
            emptySet(),
            "hiddenDuration",
        )

    /**
     * Each branch keeps only the last value for its key, so two titleValue entries leave the
     * second one. Required checks happen in two stages: a null returned for a key fails at that
     * key, and an absent key fails once the object ends.
     */
    @Suppress("DEPRECATION")
    override fun fromJson(reader: JsonReader): RefineSearchBannerContent {
        // Null in these locals means the key has not been seen yet. No property has a fallback, so
        // any local still null at the end is an error.
        var title: String? = null
        var description: String? = null
        var actionTitle: String? = null
        var titleTextColor: Color? = null
        var descriptionTextColor: Color? = null
        var actionsColor: Color? = null
        var backgroundColor: Color? = null
        var borderColor: Color? = null
        var showAction: Boolean? = null
        var disabled: Boolean? = null
        var hiddenDuration: List<DurationComponent>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value as well is needed so that the loop resumes at the next
                    // name.
                    reader.skipValue()
                }

                0 -> {
                    // Util.unexpectedNull builds an exception naming both the Kotlin property and
                    // the JSON key, here title and titleValue, along with the reader's path.
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "title",
                        "titleValue",
                        reader,
                    )
                }

                1 -> {
                    description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "description",
                        "descriptionValue",
                        reader,
                    )
                }

                2 -> {
                    actionTitle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "actionTitle",
                        "actionValue",
                        reader,
                    )
                }

                3 -> {
                    titleTextColor = colorAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "titleTextColor",
                        "titleColor",
                        reader,
                    )
                }

                4 -> {
                    descriptionTextColor =
                        colorAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "descriptionTextColor",
                            "descriptionColor",
                            reader,
                        )
                }

                5 -> {
                    actionsColor = colorAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "actionsColor",
                        "actionColor",
                        reader,
                    )
                }

                6 -> {
                    backgroundColor = colorAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "backgroundColor",
                        "backgroundColor",
                        reader,
                    )
                }

                7 -> {
                    borderColor = colorAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "borderColor",
                        "borderColor",
                        reader,
                    )
                }

                8 -> {
                    showAction = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "showAction",
                        "showAction",
                        reader,
                    )
                }

                9 -> {
                    disabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "disabled",
                        "disabled",
                        reader,
                    )
                }

                10 -> {
                    hiddenDuration =
                        listOfDurationComponentAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "hiddenDuration",
                            "hiddenDuration",
                            reader,
                        )
                }
            }
        }
        // The object must be closed before building, so that the reader is left just past this
        // object for any enclosing adapter.
        reader.endObject()

        // The checks run in argument order, so only the first missing property is reported. For
        // input {}, the error names title/titleValue even though all eleven properties are
        // missing.
        return RefineSearchBannerContent(
            title = title ?: throw Util.missingProperty("title", "titleValue", reader),
            description = description
                ?: throw Util.missingProperty("description", "descriptionValue", reader),
            actionTitle = actionTitle ?: throw Util.missingProperty(
                "actionTitle",
                "actionValue",
                reader,
            ),
            titleTextColor = titleTextColor
                ?: throw Util.missingProperty("titleTextColor", "titleColor", reader),
            descriptionTextColor = descriptionTextColor
                ?: throw Util.missingProperty(
                    "descriptionTextColor",
                    "descriptionColor",
                    reader,
                ),
            actionsColor = actionsColor
                ?: throw Util.missingProperty("actionsColor", "actionColor", reader),
            backgroundColor = backgroundColor
                ?: throw Util.missingProperty("backgroundColor", "backgroundColor", reader),
            borderColor = borderColor
                ?: throw Util.missingProperty("borderColor", "borderColor", reader),
            showAction = showAction
                ?: throw Util.missingProperty("showAction", "showAction", reader),
            disabled = disabled ?: throw Util.missingProperty("disabled", "disabled", reader),
            hiddenDuration = hiddenDuration
                ?: throw Util.missingProperty("hiddenDuration", "hiddenDuration", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: RefineSearchBannerContent?,
    ) {
        // This adapter cannot write a null value. Wrapping it with nullSafe() makes the wrapper
        // emit JSON null instead of calling this method.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // These calls fix the order of keys in the output. fromJson accepts any order, so reading
        // does not depend on it.
        writer.beginObject()
        writer.name("titleValue")
        stringAdapter.toJson(writer, value.title)
        writer.name("descriptionValue")
        stringAdapter.toJson(writer, value.description)
        writer.name("actionValue")
        stringAdapter.toJson(writer, value.actionTitle)
        writer.name("titleColor")
        colorAdapter.toJson(writer, value.titleTextColor)
        writer.name("descriptionColor")
        colorAdapter.toJson(writer, value.descriptionTextColor)
        writer.name("actionColor")
        colorAdapter.toJson(writer, value.actionsColor)
        writer.name("backgroundColor")
        colorAdapter.toJson(writer, value.backgroundColor)
        writer.name("borderColor")
        colorAdapter.toJson(writer, value.borderColor)
        writer.name("showAction")
        booleanAdapter.toJson(writer, value.showAction)
        writer.name("disabled")
        booleanAdapter.toJson(writer, value.disabled)
        writer.name("hiddenDuration")
        listOfDurationComponentAdapter.toJson(writer, value.hiddenDuration)
        writer.endObject()
    }

    override fun toString(): String {
        // 47 is the exact length of GeneratedJsonAdapter(RefineSearchBannerContent): 21 + 25 + 1
        // characters, so the builder never has to grow.
        return buildString(47) {
            append("GeneratedJsonAdapter(").append("RefineSearchBannerContent").append(')')
        }
    }
}
