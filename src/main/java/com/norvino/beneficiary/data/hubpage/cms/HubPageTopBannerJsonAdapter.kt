/*
 * Converts a top banner between a JSON object and HubPageTopBanner. fromJson reads the keys in any
 * order into local variables, skips unknown ones and builds the banner after the closing brace.
 * toJson writes bannerLandingTarget, button and image in that fixed order through the same child
 * adapters.
 */
package com.norvino.beneficiary.data.hubpage.cms

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class HubPageTopBannerJsonAdapter(
	moshi: Moshi
) : JsonAdapter<HubPageTopBanner>() {
	/**
	 * The index order here matches the branches in fromJson: 0 is bannerLandingTarget, 1 is button
	 * and 2 is image.
	 */
	private val options: JsonReader.Options = JsonReader.Options.of("bannerLandingTarget", "button", "image")

	private val bannerLandingTargetAdapter: JsonAdapter<BannerLandingTarget> =
			moshi.adapter(BannerLandingTarget::class.java, emptySet(), "bannerLandingTarget")

	private val nullableButtonAdapter: JsonAdapter<Button?> = moshi.adapter(Button::class.java,
			emptySet(), "button")

	private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
			"image")

	override fun fromJson(reader: JsonReader): HubPageTopBanner {
		var bannerLandingTarget: BannerLandingTarget? = null
		var button: Button? = null
		var image: String? = null
		reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				0 -> bannerLandingTarget = bannerLandingTargetAdapter.fromJson(reader) ?:
						throw Util.unexpectedNull("bannerLandingTarget", "bannerLandingTarget", reader)
				// The button is optional, so an explicit null or a missing key both give null; a
				// null bannerLandingTarget or image throws at once.
				1 -> button = nullableButtonAdapter.fromJson(reader)
				2 -> image = stringAdapter.fromJson(reader) ?:
						throw Util.unexpectedNull("image", "image", reader)
				-1 -> {
					// Unknown name, skip it.
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		// Absent required keys are reported only here, once the object has been read to its end.
		return HubPageTopBanner(
				bannerLandingTarget = bannerLandingTarget ?:
						throw Util.missingProperty("bannerLandingTarget", "bannerLandingTarget", reader),
				button = button,
				image = image ?: throw Util.missingProperty("image", "image", reader)
		)
	}

	/**
	 * A null banner is rejected here; callers that need null output wrap the adapter with
	 * nullSafe().
	 */
	override fun toJson(writer: JsonWriter, value_: HubPageTopBanner?) {
		if (value_ == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("bannerLandingTarget")
		bannerLandingTargetAdapter.toJson(writer, value_.bannerLandingTarget)
		writer.name("button")
		nullableButtonAdapter.toJson(writer, value_.button)
		writer.name("image")
		stringAdapter.toJson(writer, value_.image)
		writer.endObject()
	}

	/**
	 * Capacity 38 is 21 prefix characters plus the 16-character type name and the closing
	 * parenthesis.
	 */
	override fun toString(): String = buildString(38) {
		append("GeneratedJsonAdapter(").append("HubPageTopBanner").append(')')
	}
}
