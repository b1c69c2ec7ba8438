/*
 * Converts an overlay box between a JSON object and OverlayBox, whose three fields are all
 * required strings. fromJson gathers backgroundColor, subtitle and title in any order, skips other
 * keys and builds the box after endObject. toJson writes the three fields back in that fixed
 * order.
 */
package com.norvino.beneficiary.data.hubpage.cms

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class OverlayBoxJsonAdapter(
	moshi: Moshi
) : JsonAdapter<OverlayBox>() {
	private val options: JsonReader.Options = JsonReader.Options.of("backgroundColor", "subtitle", "title")

	/**
	 * One string adapter serves all three fields, since each is a non-null String.
	 */
	private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
			"backgroundColor")

	override fun fromJson(reader: JsonReader): OverlayBox {
		var backgroundColor: String? = null
		var subtitle: String? = null
		var title: String? = null
		reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				// An explicit JSON null for any of the three keys throws immediately, and a
				// repeated key keeps its last value.
				0 -> backgroundColor = stringAdapter.fromJson(reader) ?:
						throw Util.unexpectedNull("backgroundColor", "backgroundColor", reader)
				1 -> subtitle = stringAdapter.fromJson(reader) ?:
						throw Util.unexpectedNull("subtitle", "subtitle", reader)
				2 -> title = stringAdapter.fromJson(reader) ?:
						throw Util.unexpectedNull("title", "title", reader)
				-1 -> {
					// Unknown name, skip it.
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		// A key that never appeared throws missingProperty here, naming the first missing field in
		// constructor order.
		return OverlayBox(
				backgroundColor = backgroundColor ?: throw Util.missingProperty("backgroundColor", "backgroundColor",
						reader),
				subtitle = subtitle ?: throw Util.missingProperty("subtitle", "subtitle", reader),
				title = title ?: throw Util.missingProperty("title", "title", reader)
		)
	}

	override fun toJson(writer: JsonWriter, value_: OverlayBox?) {
		if (value_ == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("backgroundColor")
		stringAdapter.toJson(writer, value_.backgroundColor)
		writer.name("subtitle")
		stringAdapter.toJson(writer, value_.subtitle)
		writer.name("title")
		stringAdapter.toJson(writer, value_.title)
		writer.endObject()
	}

	/**
	 * Capacity 32 is 21 prefix characters, the 10-character type name and the closing parenthesis.
	 */
	override fun toString(): String = buildString(32) {
		append("GeneratedJsonAdapter(").append("OverlayBox").append(')')
	}
}
