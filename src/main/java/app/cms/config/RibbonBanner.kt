/*
 * Holds a ribbon banner's text together with its text and background colours as strings.
 */
package app.cms.config

data class RibbonBanner(val text: String, val textColor: String, val backgroundColor: String)
