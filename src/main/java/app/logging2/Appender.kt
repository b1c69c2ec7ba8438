/*
 * Contract for a log sink: setup with a Context, typed appends with an optional throwable, a name
 * and flush.
 */
package app.logging2

import android.content.Context
import app.logging.Logger.LogType

interface Appender {
    fun initialize(context: Context)
    fun append(type: LogType, t: Throwable?, vararg logs: String)
    val name: String
    fun flush()
}
