/*
 * Keeps each product's favorite activities in a local table in step with the server. It writes the
 * local row first so observers update at once, then undoes that write when the server call fails.
 * Add and remove register their server call in pendingJobs by activity id, and
 * getDetailedFavoriteActivities joins those calls before it refetches. getFavoriteActivityIds
 * stores its sync in updateJob, which hasFavoriteActivities joins. Reads hand back DAO flows, so
 * later local writes reach callers, and a delayed removal keeps its undo lambda in
 * removeActivityJob until its wait ends.
 */
package booking.favorites2

import activity.model.Activity2
import api.sales.ProductApi
import app.activity.mapping.toDomainActivity
import app.analytics.AnalyticsScreen
import app.cms.config.TripadvisorImages
import app.tracking.FavouriteAdded
import app.tracking.FavouriteRemoved
import app.tracking3.TrackingController
import app.util.ResultState
import app.util.orFalse
import app.util.toDomainError
import booking.favorites.dao.BookingFavoriteActivityDao
import booking.favorites3.BookingFavoriteActivityRepository
import com.norvino.beneficiary.api.model.FavoriteActivity
import com.norvino.beneficiary.data.booking.favorites.entity.BookingFavoriteActivityEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlin.coroutines.resume
import locale2.LanguageManager
import java.util.concurrent.ConcurrentHashMap

internal class BookingFavoriteActivityRepositoryImpl(
    private val favoriteActivityDao: BookingFavoriteActivityDao,
    private val productApi: ProductApi,
    private val languageManager: LanguageManager,
    private val analyticsHelper: TrackingController,
) : BookingFavoriteActivityRepository {

    // region for only track the latest delete request/action
    private var removeActivityJob: (suspend () -> Unit) = {}

    /**
     * Last remote id sync started by getFavoriteActivityIds, joined by hasFavoriteActivities so
     * its flag is read after that sync; null until the first sync.
     */
    private var updateJob: Job? = null

    // endregion

    override suspend fun getDetailedFavoriteActivities(
        productId: String,
        config: TripadvisorImages?,
    ): ResultState<Flow<List<Activity2.FavoriteActivity>>> = withContext(Dispatchers.IO) {
        try {
            // Joins every pending add or remove server call first, so the remote list fetched
            // below already reflects them.
            waitUpdateJobs()

            val remoteActivities = productApi.getFavoriteActivityDetails(productId).data.map {
                it.toDomainActivity(config)
            }

            val updatedEntities = remoteActivities.map { activity ->
                BookingFavoriteActivityEntity(
                    productId = productId,
                    activityId = activity.id,
                )
            }

            // Hands the DAO the product's full remote id list, so the table matches what the
            // server just returned.
            favoriteActivityDao.replaceActivitiesForProduct(productId, updatedEntities)

            // The result filters the fetched list by the ids currently in the table, so a later
            // local removal hides an activity without a refetch, while a local add shows nothing
            // absent from remoteActivities; e.g. remote A, B, C with table A, C yields A, C.
            val observedIds = favoriteActivityDao.observeActivityIds(productId)
            ResultState.Success(
                observedIds.map { ids ->
                    remoteActivities.filter { activity ->
                        ids.contains(activity.id).orFalse()
                    }
                },
            )
        } catch (ex: Exception) {
            // Any failure, from the network or the DAO, ends as an Error instead of propagating.
            ResultState.Error(reason = ex.toDomainError())
        }
    }

    override suspend fun fetchActivityFavoriteStatus(productId: String, activityId: String): Flow<Boolean> {
        return favoriteActivityDao.observeActivityFavorite(productId, activityId)
    }

    override suspend fun setFavoriteActivityWithDelay(
        productId: String,
        activityId: String,
        delayDuration: Long,
    ): ResultState<Unit> = withContext(Dispatchers.IO) {
        // The call suspends until a path resumes the continuation: server delete success, server
        // error, or cancellation via cancelRemoveActivityWithDelayJob, which restores the local
        // row and ends the call cancelled, so the caller reports no removal for an undo.
        suspendCancellableCoroutine { continuation ->
            continuation.invokeOnCancellation {
                // NonCancellable lets the row be written back even though the enclosing
                // withContext is being cancelled along with the continuation.
                launch(NonCancellable) {
                    favoriteActivityDao.insertActivity(
                        BookingFavoriteActivityEntity(
                            productId = productId,
                            activityId = activityId,
                        ),
                    )
                    continuation.resume(ResultState.Success(Unit))
                }
            }

            // Cancelling the continuation is the undo action; it fires the cancellation handler
            // above.
            val undoRemoval: suspend () -> Unit = { continuation.cancel() }
            // Only the newest delayed removal can be undone, because a newer call overwrites this
            // slot.
            removeActivityJob = undoRemoval

            launch(Dispatchers.IO) {
                // The row goes away at once so the UI drops the activity during the undo window.
                favoriteActivityDao.deleteActivity(productId, activityId)
                val timeBuffer = 200L
                // The server delete waits the undo window plus a 200 ms buffer, e.g. 3000 gives
                // 3200 ms; an undo during this delay cancels the scope and this coroutine with it,
                // so no server call is made.
                delay(delayDuration + timeBuffer)
                // The window has passed, so the slot is cleared, but only if it still holds this
                // call's undo; a newer call's undo stays reachable.
                if (removeActivityJob === undoRemoval) removeActivityJob = {}

                try {
                    productApi.deleteFavoriteActivity(productId, activityId)
                    continuation.resume(ResultState.Success(Unit))
                } catch (ex: Exception) {
                    // Restores the row after a failed server delete, kept out of cancellation so
                    // the write is not dropped.
                    launch(NonCancellable) {
                        favoriteActivityDao.insertActivity(
                            BookingFavoriteActivityEntity(
                                productId = productId,
                                activityId = activityId,
                            ),
                        )
                    }
                    continuation.resume(ResultState.Error(reason = ex.toDomainError()))
                }
            }
        }
    }

    override suspend fun clearFavoriteActivities() {
        // Runs the newest pending undo; the default is a no-op, so with nothing pending this does
        // nothing.
        removeActivityJob.invoke()
        removeActivityJob = {}
    }

    override suspend fun removeFavoriteActivity(
        productId: String,
        activityId: String,
    ): ResultState<Unit> = withContext(Dispatchers.IO) {
        // The local delete runs beside the server call rather than before it, so observers see the
        // change without waiting for the network; withContext still returns only after both
        // finish.
        launch(Dispatchers.IO) {
            favoriteActivityDao.deleteActivity(productId, activityId)
        }

        async(Dispatchers.IO) {
            try {
                productApi.deleteFavoriteActivity(productId, activityId)
                // Tracked only once the server has accepted the removal.
                analyticsHelper.track(
                    FavouriteRemoved(
                        voucherId = productId,
                        activityId = activityId,
                        trackingScreen = AnalyticsScreen.BOX_DETAILS,
                    ),
                )
                ResultState.Success(Unit)
            } catch (ex: Exception) {
                // Puts the row back so local state matches the server again.
                favoriteActivityDao.insertActivity(
                    BookingFavoriteActivityEntity(
                        productId = productId,
                        activityId = activityId,
                    ),
                )
                // Drops this call's pending entry; on success the entry stays, and joining its
                // finished job returns at once.
                removeJob(activityId, coroutineContext[Job])
                ResultState.Error(reason = ex.toDomainError())
            }
        }.also {
            // Registers the call under its activity id, replacing any earlier call for the same
            // activity, so getDetailedFavoriteActivities waits for it.
            putJob(activityId, it)
        }.await()
    }

    override suspend fun isActivityFavorite(productId: String, activityId: String): Boolean {
        return favoriteActivityDao.isActivityFavorite(productId, activityId)
    }

    override suspend fun hasFavoriteActivities(productId: String): ResultState<Flow<Boolean>> = withContext(Dispatchers.IO) {
        try {
            // Waits for the last remote sync, if one exists, so the flow does not start from stale
            // rows.
            updateJob?.join()
            ResultState.Success(favoriteActivityDao.observeProductFavorite(productId))
        } catch (ex: Exception) {
            ResultState.Error(reason = ex.toDomainError())
        }
    }

    override suspend fun addFavoriteActivity(
        productId: String,
        activityId: String,
    ): ResultState<Unit> = withContext(Dispatchers.IO) {
        // The row is inserted ahead of the server reply; the catch below deletes it if the post
        // fails.
        launch(Dispatchers.IO) {
            favoriteActivityDao.insertActivity(
                BookingFavoriteActivityEntity(
                    productId = productId,
                    activityId = activityId,
                ),
            )
        }

        async(Dispatchers.IO) {
            // The payload carries the current language and country codes from languageManager.
            val payload = FavoriteActivity(
                activityId = activityId,
                language = languageManager.getLanguageCode(),
                brand = "ExampleBrand",
                country = languageManager.getCountryCode(),
            )

            try {
                productApi.postFavoriteActivity(productId, payload)
                analyticsHelper.track(
                    FavouriteAdded(
                        voucherId = productId,
                        activityId = activityId,
                        trackingScreen = AnalyticsScreen.BOX_DETAILS,
                    ),
                )
                ResultState.Success(Unit)
            } catch (ex: Exception) {
                // Rolls back the optimistic insert so the table does not show a favorite the
                // server rejected.
                favoriteActivityDao.deleteActivity(productId, activityId)
                removeJob(activityId, coroutineContext[Job])
                ResultState.Error(reason = ex.toDomainError())
            }
        }.also {
            putJob(activityId, it)
        }.await()
    }

    override suspend fun getFavoriteActivityIds(productId: String): ResultState<Flow<List<String>>> = withContext(Dispatchers.IO) {
        // The Deferred completes only after its child replace launch finishes, so the await below
        // and any join on updateJob also wait for the local write.
        async(Dispatchers.IO) {
            try {
                val favorites = productApi.getFavoriteActivities(productId).data
                val activityIds = favorites.map { it.id }

                launch(Dispatchers.IO) {
                    favoriteActivityDao.replaceActivitiesForProduct(
                        productId,
                        activityIds.map { id ->
                            BookingFavoriteActivityEntity(
                                productId = productId,
                                activityId = id,
                            )
                        },
                    )
                }

                // The flow reads the local ids, which take the server list once the replace runs.
                ResultState.Success(favoriteActivityDao.observeActivityIds(productId))
            } catch (ex: Exception) {
                // A fetch failure leaves the local rows as they were.
                ResultState.Error(reason = ex.toDomainError())
            }
        }.also {
            // Only the latest sync is kept; an earlier one still running is no longer joined by
            // hasFavoriteActivities.
            updateJob = it
        }.await()
    }

    override suspend fun loadFavoriteActivityIds(productId: String): ResultState<List<String>> = withContext(Dispatchers.IO) {
        try {
            // A one-time snapshot of the local ids, with no server call and no wait on pending
            // jobs.
            ResultState.Success(favoriteActivityDao.getActivityIds(productId))
        } catch (ex: Exception) {
            ResultState.Error(reason = ex.toDomainError())
        }
    }

    // region Collection for pending job

    private val pendingJobs: MutableMap<String, Job> = ConcurrentHashMap()

    /**
     * Keyed by activity id alone, so calls for the same activity under different products share
     * one entry.
     */
    private fun putJob(activityId: String, job: Job) = pendingJobs.let {
        pendingJobs[activityId] = job
    }

    private fun hasPendingJobs(): Boolean = pendingJobs.isNotEmpty()

    /** Removes the entry only while it is still this job, so a newer job for the same activity stays. */
    private fun removeJob(activityId: String, job: Job?) {
        job?.let { pendingJobs.remove(activityId, it) }
    }

    /**
     * Joins each pending call in turn; ConcurrentHashMap iteration is weakly consistent, so
     * entries added meanwhile may or may not be joined.
     */
    private suspend fun waitUpdateJobs() {
        if (hasPendingJobs()) {
            pendingJobs.forEach { it.value.join() }
        }
    }

    // endregion
}
