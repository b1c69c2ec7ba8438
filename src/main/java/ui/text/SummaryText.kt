/*
 * Declares a contract for heading and body text, each returned as a String.
 */
package ui.text

interface SummaryText {
    fun getHeading(): String
    fun getBody(): String
}
