/*
 * Converts Credentials to and from a JSON object with the string fields "email" and "password".
 * Reading matches each name against prepared options and passes every value to a shared String
 * adapter. Writing always emits both fields in a fixed order.
 */
package com.norvino.beneficiary.data.devtools

import com.norvino.beneficiary.data.devtools.CredentialsProvider.Credentials

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class CredentialsProvider_CredentialsJsonAdapter(moshi: Moshi) : JsonAdapter<Credentials>() {
    /**
     * The index of each name here must match the branches 0 and 1 in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("email", "password")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "email")

    override fun toString(): String = buildString(53) {
        append("GeneratedJsonAdapter(").append("CredentialsProvider.Credentials").append(')')
    }

    override fun fromJson(reader: JsonReader): Credentials {
        reader.beginObject()
        var _email: String? = null
        var _password: String? = null
        while (reader.hasNext()) {
            // An unknown name gives -1, so the name and its whole value are skipped. If a key
            // appears twice, the later value wins.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null for a known field throws at once instead of being stored.
                0 -> _email = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("email",
                    "email", reader)
                1 -> _password = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("password",
                    "password", reader)
            }
        }
        reader.endObject()
        // A field that never appeared throws only here, after the whole object has been read.
        return Credentials(
            email = _email ?: throw Util.missingProperty("email", "email", reader),
            password = _password ?: throw Util.missingProperty("password", "password", reader)
        )
    }

    /**
     * A null value throws, so nullable writes must go through nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: Credentials?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("email")
        stringAdapter.toJson(writer, value_.email)
        writer.name("password")
        stringAdapter.toJson(writer, value_.password)
        writer.endObject()
    }
}
