/*
 * String helpers for case changes, "{key}" placeholder substitution, number parsing, country names
 * and an MD5-based hash.
 */
package app.util

import java.math.BigDecimal
import java.math.BigInteger
import java.security.MessageDigest
import java.util.Locale

fun String.capitalize(): String {
    return if (isNotEmpty()) {
        this.substring(0, 1).uppercase(Locale.ROOT) + this.substring(1)
    } else this
}

/**
 * A lowercase first character is titlecased in the default locale, and other strings are returned
 * unchanged.
 */
fun String.decapitalize() =
    if (isNotEmpty()) replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }
    else this


/**
 * A null receiver yields null, and size must not be negative.
 */
fun String?.take(size: Int): String? =
    this?.substring(startIndex = 0, endIndex = minOf(length, size))


fun String?.toIntOrZero(): Int = this?.toIntOrNull() ?: 0

// A null receiver yields the text "null"
fun String?.toIntString(): String = this?.toIntOrZero().toString()

/**
 * Only the first token is removed, and the match is case-sensitive, unlike the replace helpers,
 * which ignore case.
 */
fun String.removePlaceholder(placeholder: String): String {
    val token = "{$placeholder}"
    val index = indexOf(token)
    if (index < 0) return this
    return removeRange(index, index + token.length)
}

fun String.replaceKeyValue(key: String, value: String): String =
    this.replace("{$key}", value, true)


fun String.replaceKeyValueFirst(key: String, value: String): String =
    this.replaceFirst("{$key}", value, true)


/**
 * The pairs are applied in order, so a value that contains a later key's "{key}" is replaced too.
 */
fun String.replaceKeyValues(vararg values: Pair<String, String>): String {
    var message = this
    values.forEach {
        message = message.replaceKeyValue(it.first, it.second)
    }
    return message
}


fun String.replaceKeyValuesFirst(vararg values: Pair<String, String>): String {
    var message = this
    values.forEach {
        message = message.replaceKeyValueFirst(it.first, it.second)
    }
    return message
}

fun String.toBigDecimalOrZero(): BigDecimal = this.toBigDecimalOrNull() ?: BigDecimal.ZERO

fun String.countryNameFromCode(): String =
    Locale("", this).displayCountry.lowercase(Locale.getDefault()).decapitalize()

/**
 * For example, "[1, 2]" becomes [1, 2]. "[]" leaves one empty piece, whose toInt fails, so the
 * result is null.
 */
fun String.parseIntList(): List<Int>? {
    return try {
        this.replace("[", "").replace("]", "").replace(" ", "")
            .split(",").also { println("stringList = $it") }
            .map {
                it.toInt()
            }
    } catch (e: Exception) {
        println("ex: $e")
        null
    }
}

fun String.md5Checksum(): Int {
    val bytes = MessageDigest.getInstance("MD5").digest(this.toByteArray())
    // Only the low 32 bits of the 128-bit digest are kept.
    return BigInteger(1, bytes).toInt()
}
