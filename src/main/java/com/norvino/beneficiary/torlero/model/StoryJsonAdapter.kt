/*
 * Reads and writes Story objects as JSON, mapping snake_case keys such as created_at and full_slug
 * to camelCase properties. fromJson collects the fields into nullable locals and builds the Story
 * once the object closes, requiring every field except published_at. toJson writes all six keys in
 * a fixed order. Converting LocalDateTime to and from JSON is left to whatever adapter the Moshi
 * instance supplies for that type.
 */
package com.norvino.beneficiary.torlero.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import org.threeten.bp.LocalDateTime

class StoryJsonAdapter(moshi: Moshi) : JsonAdapter<Story>() {
  /**
   * The position of each name is the index that selectName returns, which the branches in fromJson
   * rely on; for example, "published_at" is index 3.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "created_at",
      "published_at", "slug", "full_slug")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * created_at and published_at share the LocalDateTime type but use separate adapters so that only
   * published_at may be null.
   */
  private val localDateTimeAdapter: JsonAdapter<LocalDateTime> = moshi.adapter(LocalDateTime::class.java,
      emptySet(), "createdAt")

  /**
   * Unlike localDateTimeAdapter, values read through this adapter are accepted when they are null.
   */
  private val nullableLocalDateTimeAdapter: JsonAdapter<LocalDateTime?> = moshi.adapter(LocalDateTime::class.java, emptySet(), "publishedAt")

  override fun fromJson(reader: JsonReader): Story {
    var id: String? = null
    var name: String? = null
    var createdAt: LocalDateTime? = null
    var publishedAt: LocalDateTime? = null
    var slug: String? = null
    var fullSlug: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        // The error names both the Kotlin property, createdAt, and the JSON key, created_at, so
        // either can be searched for.
        2 -> createdAt = localDateTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("createdAt",
            "created_at", reader)
        // A JSON null is accepted here, and so is a missing key, since publishedAt then keeps its
        // initial null. Both cases produce the same Story.
        3 -> {
          publishedAt = nullableLocalDateTimeAdapter.fromJson(reader)
        }
        4 -> slug = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("slug", "slug",
            reader)
        5 -> fullSlug = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fullSlug",
            "full_slug", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Every property except publishedAt is checked in parameter order, so the first absent
    // required key, starting from id, is the one reported.
    return Story(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        createdAt = createdAt ?: throw Util.missingProperty("createdAt", "created_at", reader),
        publishedAt = publishedAt,
        slug = slug ?: throw Util.missingProperty("slug", "slug", reader),
        fullSlug = fullSlug ?: throw Util.missingProperty("fullSlug", "full_slug", reader)
    )
  }

  /**
   * A null story is rejected with the same message used by the other adapters. Callers must use
   * nullSafe() to write nulls.
   */
  override fun toJson(writer: JsonWriter, story: Story?) {
    if (story == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, story.id)
    writer.name("name")
    stringAdapter.toJson(writer, story.name)
    writer.name("created_at")
    localDateTimeAdapter.toJson(writer, story.createdAt)
    writer.name("published_at")
    // publishedAt may be null, so it goes through the nullable adapter instead of
    // localDateTimeAdapter.
    nullableLocalDateTimeAdapter.toJson(writer, story.publishedAt)
    writer.name("slug")
    stringAdapter.toJson(writer, story.slug)
    writer.name("full_slug")
    stringAdapter.toJson(writer, story.fullSlug)
    writer.endObject()
  }

  /**
   * This is only a readable label for the adapter.
   */
  override fun toString(): String = "GeneratedJsonAdapter(Story)"
}
