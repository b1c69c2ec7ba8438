/*
 * Banner data holder; only background colour and button are non-null.
 */
package app.cms.config

data class BannerInfoCMS (
    val backgroundColor: String,
    val button: ButtonCMSConfig,
    val subtitle: TextCMSConfig?,
    val title: TextCMSConfig?,
    val promoCodeInfo: ButtonCMSConfig?
)
