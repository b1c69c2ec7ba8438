/*
 * Returns the Koin intent bound to DEEP_LINK_INTENT as is, with no deep-link or push extras.
 */
package app.pushnotification2

import android.content.Intent
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.qualifier.named

class NoopHandler : KoinComponent {
    fun getDeepLinkIntent(): Intent {
        return get<Intent>(named("DEEP_LINK_INTENT"))
    }
}
