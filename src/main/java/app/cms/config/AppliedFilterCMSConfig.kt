/*
 * Immutable data holder pairing a filter name with its string values.
 */
package app.cms.config

data class AppliedFilterCMSConfig (
    val name: String,
    val values: List<String>
)
