/*
 * Keeps one configured Json instance, built when the object is first used and returned by json()
 * on every call.
 */
package jsonconfig

import kotlinx.serialization.json.Json
import serialization.threetenSerializersModule

/**
 * Holds the Json used to store models as text (e.g. the voucher columns of the database): unknown
 * keys are skipped and threetenbp dates are ISO-8601 strings.
 */
object JsonHolder {
    private val json: Json = Json {
        // Lets stored text that holds fields the models no longer declare still decode.
        ignoreUnknownKeys = true
        serializersModule = threetenSerializersModule
    }

    fun json(): Json = json
}
