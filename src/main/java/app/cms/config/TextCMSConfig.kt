/*
 * Coloured text value; both colour and text are non-null strings.
 */
package app.cms.config

data class TextCMSConfig (
    val color: String,
    val value: String
)
