/*
 * Holds an overlay box's title, subtitle and background colour, each as a plain string.
 */
package app.cms.config

data class OverlayBoxCMSConfig(val backgroundColor: String, val subtitle: String, val title: String)
