package com.norvino.beneficiary.core.utils

/**
 * Brings the placeholders of a translated text to the one form the replacers read, "{key}":
 * doubled braces ("{{key}}") and spaces inside the braces ("{ key }") are removed. Other text is
 * kept as it is.
 */
fun normalizePlaceholders(text: String): String =
    PLACEHOLDER.replace(text) { match -> "{${match.groupValues[1]}}" }

/** A key in single or double braces, with optional spaces around it. */
private val PLACEHOLDER = Regex("""\{\{?\s*([A-Za-z0-9_]+)\s*\}?\}""")
