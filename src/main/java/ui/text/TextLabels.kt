/*
 * Declares five string getters for a title, subtitle, description, button label and footer.
 */
package ui.text

interface TextLabels {
    fun getTitle(): String
    fun getSubtitle(): String
    fun getDescription(): String
    fun getButtonLabel(): String
    fun getFooter(): String
}
