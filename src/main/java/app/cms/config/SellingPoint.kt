/*
 * Pairs a selling point's display text with a URL kept as a plain string.
 */
package app.cms.config

data class SellingPoint(val text: String, val url: String)
