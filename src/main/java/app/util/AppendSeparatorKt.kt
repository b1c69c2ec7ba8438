/*
 * Appends text behind a separator once the builder holds non-blank content; a null info is
 * skipped.
 */
package app.util

internal fun StringBuilder.appendWithSeparator(info: String?, separator: String): StringBuilder {
    if (info != null) {
        if (this.isNotBlank()) this.append(separator)
        this.append(info)
    }
    return this
}
