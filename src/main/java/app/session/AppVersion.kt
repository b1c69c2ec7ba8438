/*
 * Exposes a fixed version string as the title that Titled requires.
 */
package app.session

import session.Titled

class AppVersion : Titled {
    override val title: String
        get() = "2.19.0.6610860"
}
