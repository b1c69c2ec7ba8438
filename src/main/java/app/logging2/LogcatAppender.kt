/*
 * Writes log lines to Android logcat under the tag given at construction. Append filters by level,
 * joins the strings, splits long results into numbered chunks and sends each chunk to the Log call
 * that matches the type. The class keeps no buffer, so initialize and flush do nothing.
 */
package app.logging2

import android.content.Context
import android.util.Log
import app.logging.Logger.LogType
import app.logutil.joinLogs
import kotlin.math.ceil

class LogcatAppender(private val tag: String) : Appender {
    private var maxChunkLength = 4000
    private var chunkingEnabled: Boolean = true

    override val name: String = "LogcatAppender"

    override fun initialize(context: Context) {
    }

    override fun append(type: LogType, t: Throwable?, vararg logs: String) {
        // Types whose enum ordinal comes before level are dropped. Level starts at VERBOSE and can
        // be changed only inside this class.
        if (type.ordinal < level.ordinal) return

        val message = joinLogs(*logs)
        val messages = splitMessage(message)

        // A null or empty joined message yields no chunks, so nothing is written. The same
        // throwable is passed with every chunk.
        for (msg in messages) {
            when (type) {
                LogType.FATAL -> Log.wtf(tag, msg, t)
                LogType.ERROR -> Log.e(tag, msg, t)
                LogType.INFO -> Log.i(tag, msg, t)
                LogType.VERBOSE -> Log.v(tag, msg, t)
                LogType.WARN -> Log.w(tag, msg, t)
                LogType.DEBUG -> Log.d(tag, msg, t)
                else -> Unit
            }
        }
    }

    override fun flush() {
    }

    // Messages longer than maxChunkLength are split into numbered chunks, since logcat truncates long lines.
    fun splitMessage(msg: String?): List<String> {
        var i = 0
        var s: String
        val chunkedLogs: MutableList<String> = ArrayList()
        if (!msg.isNullOrEmpty()) {
            if (msg.length > maxChunkLength) {
                if (chunkingEnabled) {
                    // With the 4000 limit, a 9000-character message gives ceil(2.25) = 3 chunks
                    // covering 0-4000, 4000-8000 and 8000-9000. The last chunk takes the remainder
                    // through the else branch.
                    val numOfChunks =
                        ceil(msg.length * 1.0f / maxChunkLength).toInt()
                    i = 1
                    while (i <= numOfChunks) {
                        s = if (i * maxChunkLength < msg.length) {
                            msg.substring((i - 1) * maxChunkLength, i * maxChunkLength)
                        } else {
                            msg.substring((i - 1) * maxChunkLength)
                        }
                        chunkedLogs.add("[Chunk $i of $numOfChunks] $s")
                        i++
                    }
                }
            } else {
                chunkedLogs.add(msg)
            }
        }

        return chunkedLogs
    }

    var level: LogType = LogType.VERBOSE
        private set

    companion object
}
