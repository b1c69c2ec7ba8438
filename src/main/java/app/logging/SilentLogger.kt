package app.logging

/**
 * At NONE every real level ranks lower, so write is never reached.
 */
class SilentLogger : Logger(LogLevel.NONE) {

    override fun write(level: LogLevel, msg: String) {
        // This is a no-op logger.
    }
}
