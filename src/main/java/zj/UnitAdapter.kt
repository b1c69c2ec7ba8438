/*
 * Lets Moshi map endpoints whose body carries nothing of use to Unit. Reading consumes the whole
 * next value, however deeply nested, so the reader stays in step with the JSON.
 */
package zj

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

/** Reads any JSON value as [Unit] (skipping it) and writes [Unit] as an empty JSON object. */
class UnitAdapter : JsonAdapter<Unit>() {
    override fun fromJson(reader: JsonReader): Unit {
        reader.skipValue()
    }

    override fun toJson(writer: JsonWriter, value: Unit?) {
        // A null Unit is written as JSON null, and any other as an empty object.
        if (value == null) writer.nullValue() else writer.beginObject().endObject()
    }
}
