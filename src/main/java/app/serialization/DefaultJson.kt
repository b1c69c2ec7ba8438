package app.serialization

import kotlinx.serialization.json.Json

/**
 * Built once and reused, so every caller of defaultJson shares this instance and its settings.
 */
private val DEFAULT_JSON = Json { ignoreUnknownKeys = true }

/**
 * The app's shared kotlinx-serialization configuration; unknown keys in stored or received JSON are
 * skipped rather than failing the decode.
 */
fun defaultJson(): Json = DEFAULT_JSON
