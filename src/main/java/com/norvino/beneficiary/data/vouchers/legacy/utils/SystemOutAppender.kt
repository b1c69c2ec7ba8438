/*
 * Prints log calls to standard output as one line per chunk, each carrying a short priority label
 * and the throwable's stack trace. append drops calls ranked below getMinPriority, joins the
 * varargs into one string and lets splitIntoChunks cut it into pieces of at most 4000 characters,
 * each tagged with its position. Subclasses can raise the threshold by overriding getMinPriority.
 */
package com.norvino.beneficiary.data.vouchers.legacy.utils

import android.content.Context
import app.logging2.Appender
import app.logging.Logger.LogType as Priority
import app.logging.Logger.LogType.DEBUG
import app.logging.Logger.LogType.ERROR
import app.logging.Logger.LogType.FATAL
import app.logging.Logger.LogType.INFO
import app.logging.Logger.LogType.VERBOSE
import app.logging.Logger.LogType.WARN
import app.logutil.joinLogs
import kotlin.math.ceil

/**
 * This appender class provides basic functionality to output log messages via [System.out]
 * Appender instances configured with this type will be invoked upon [Logger] logging
 *
 * Use the [Logger] object to initialize [Appender] implementations and dispatch log calls to this appender.
 *
 * @property loggerId Identifier string of this appender
 * */
open class SystemOutAppender(
    private val loggerId: String = "SystemOutAppender"
) : Appender {

    private var chunkLongMessages = true
    private var minPriority = VERBOSE

    override fun initialize(context: Context) {
    }

    override fun append(type: Priority, t: Throwable?, vararg logs: String) {
        // Levels are ranked by enum declaration order, so a call passes when its level is declared
        // at or after the minimum.
        if(type.ordinal >= getMinPriority().ordinal){

            val logString = joinLogs(*logs)

            // Each line joins label, chunk and stack trace with colons, so a throwable's whole
            // trace repeats on every chunk; without one the line ends in a bare colon.
            splitIntoChunks(logString).forEach { chunk ->
                println( "${type.toPriorityLabel()}:$chunk:${t?.stackTrace?.contentToString() ?: ""}")
            }
        }
    }

    protected fun splitIntoChunks(text: String):List<String>{
        val chunks = mutableListOf<String>()
        // An empty string yields no chunks, so an empty message prints nothing even when a
        // throwable was given.
        if(text.isNotEmpty()){
            if (text.length > MAX_LOG_LENGTH) {

                if(chunkLongMessages) {
                    // Example: 9000 characters gives 9000 / 4000 = 2.25, rounded up to 3 chunks.
                    val chunkCount = ceil((text.length * 1.0f / MAX_LOG_LENGTH).toDouble()).toInt()

                    (1..chunkCount).forEach { idx ->
                        val start = MAX_LOG_LENGTH * (idx - 1)
                        val end = MAX_LOG_LENGTH * idx

                        // The last chunk takes the remaining text: for 9000 characters chunk 3 has
                        // end 12000, not below 9000, so it is substring(8000), 1000 characters
                        // long.
                        val messageChunk = when {
                            end < text.length -> {
                                text.substring(start, end)
                            }
                            else -> {
                                text.substring(start)
                            }
                        }

                        chunks.add("[Chunk $idx of $chunkCount] $messageChunk")
                    }
                }

            } else {
                chunks.add(text)
            }
        }
        return chunks
    }

    override fun flush() {}

    override val name: String
        get() = loggerId

    open fun getMinPriority(): Priority {
        return minPriority
    }

    private fun Priority.toPriorityLabel() = when (this) {
        VERBOSE -> "V"
        DEBUG -> "D"
        INFO -> "I"
        ERROR -> "E"
        WARN -> "W"
        FATAL -> "WTF"
    }

    companion object {
        private const val MAX_LOG_LENGTH = 4000
    }
}
