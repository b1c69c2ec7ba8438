package com.norvino.smartboxbeneficiary.devtools

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Converts Credentials to and from a JSON object with string fields email and password. fromJson
 * matches each name against options by index, 0 for email and 1 for password, and skips unknown
 * names with their values. It throws when either field is JSON null or missing. toJson writes both
 * fields in a fixed order and refuses a null value unless the adapter is wrapped with nullSafe.
 */
public class CredentialsProvider_CredentialsJsonAdapter(moshi: Moshi) : JsonAdapter<CredentialsProvider.Credentials>() {
    private val options: JsonReader.Options = JsonReader.Options.of("email",
        "password")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "email")

    override fun fromJson(reader: JsonReader): CredentialsProvider.Credentials {
        var email: String? = null
        var password: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // For example, {"email":"a","extra":1,"password":"b"} sets email at index 0, skips
            // extra at -1, then sets password at index 1.
            when (reader.selectName(this.options)) {
                0 -> email = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("email",
                        "email", reader)
                1 -> password = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("password",
                        "password", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing-field checks run only after the whole object is read, so a later duplicate name
        // overwrites an earlier value.
        return CredentialsProvider.Credentials(
                email = email ?: throw Util.missingProperty("email", "email", reader),
                password = password ?: throw Util.missingProperty("password", "password", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: CredentialsProvider.Credentials?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("email")
        this.stringAdapter.toJson(writer, value.email)
        writer.name("password")
        this.stringAdapter.toJson(writer, value.password)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(CredentialsProvider.Credentials)"
}
