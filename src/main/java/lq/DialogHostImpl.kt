/*
 * Implements DialogHost by handing each screen to the tracking controller and by reading the
 * shared bearer token store.
 */
package lq

import app.tracking3.TrackingController
import app.tracking3.TrackingScreenComponent
import zj.ApiClient.BearerTokenStore

/**
 * The analytics entry point of the state view models: a screen view sets the tracking session up
 * for that screen, and a user counts as signed in while the API sends with a bearer token (set at
 * log-in, cleared at log-out).
 */
class DialogHostImpl(
    private val trackingController: TrackingController,
) : DialogHost {

    override fun track(screen: TrackingScreenComponent) {
        trackingController.setup(screen)
    }

    /**
     * Any non-empty token counts as signed in; an empty one means signed out.
     */
    override fun hasUser(): Boolean = BearerTokenStore.token.isNotEmpty()
}
