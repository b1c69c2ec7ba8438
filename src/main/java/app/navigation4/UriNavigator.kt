/*
 * Opens a link with an ACTION_VIEW Intent, so the system chooses which app handles it. It uses a
 * fade transition and only launches when an activity is present.
 */
package app.navigation4

import android.app.Activity
import android.content.Intent
import android.net.Uri

class UriNavigator(activity: Activity, link: Uri)
    : BaseNavigator(activity, enterAnimation = android.R.anim.fade_in, exitAnimation = android.R.anim.fade_out) {
    private val uri: Uri = link
    /**
     * The string is turned into a Uri with Uri.parse, which does not validate it, so a malformed
     * link surfaces only when it is launched.
     */
    constructor(activity: Activity, link: String)
            : this(activity, Uri.parse(link))
    override fun createIntent() = Intent(Intent.ACTION_VIEW, uri)
    override fun launch(intent: Intent, requestCode: Int?, addSceneTransitionBundle: Boolean) {
        if(activity != null)
            super.launch(intent, requestCode, addSceneTransitionBundle)
    }

    companion object
}
