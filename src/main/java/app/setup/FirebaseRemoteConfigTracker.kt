/*
 * Implements ActivityRepository with a TrackingController and a RemoteConfigRepository; the class
 * body holds only an empty companion object.
 */
package app.setup

import app.di7.RemoteConfigRepository
import app.tracking3.TrackingController
import repository.ActivityRepository

class FirebaseRemoteConfigTracker(
    private val analyticsHelper: TrackingController,
    private val firebaseRemoteConfig: RemoteConfigRepository
) : ActivityRepository {

    companion object
}
