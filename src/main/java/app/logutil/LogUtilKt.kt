package app.logutil

/**
 * Joins the parts of one log entry into a single message, separated by spaces; no parts give an
 * empty message.
 */
fun joinLogs(vararg logs: String): String = logs.joinToString(separator = " ")
