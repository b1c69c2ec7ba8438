/*
 * Button styling with a required background and text, optional border.
 */
package app.cms.config

data class ButtonCMSConfig (
    val backgroundColor: String,
    val borderColor: String?,
    val text: TextCMSConfig
)
