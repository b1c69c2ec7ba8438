/*
 * Holds one number, read from a JVM system property the first time the object is accessed.
 */
package app.di8

/**
 * Google Cloud project that the Play Integrity token requests are made for. The project number
 * of the app's Cloud project is not in the sources, so it reads the
 * `com.norvino.beneficiary.cloudProjectNumber` system property and is 0 (no project) without it.
 */
object CloudProjectConfig {
    /**
     * A missing property and a value that is not a whole number both fall back to 0; for example,
     * "12ab" gives 0.
     */
    val PROJECT_CLOUD_NUMBER: Long =
        System.getProperty("com.norvino.beneficiary.cloudProjectNumber")?.toLongOrNull() ?: 0L
}
