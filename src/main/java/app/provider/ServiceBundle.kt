/*
 * Holds a language manager, a content service and a logger, with no members besides an empty
 * companion.
 */
package app.provider

import app.util.AppLogger
import locale2.LanguageManager

class ServiceBundle(
    private val languageManager: LanguageManager,
    private val service: ContentService,
    private val logger: AppLogger
) {
    companion object

}
