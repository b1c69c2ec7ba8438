package com.norvino.beneficiary.data.vouchers.legacy.redux.actions

import tw.zenlevex.rekotlin.Action as ReduxAction
import app.activity.ActivityCacheContract
import android.content.Context
import android.os.Parcelable
import app.state.CurrentActivityBooking
import app.cache.DeferredCache
import com.norvino.beneficiary.data.vouchers.legacy.errors.AppError
import com.norvino.beneficiary.data.vouchers.legacy.models.box.FilterInformation
import com.norvino.beneficiary.data.vouchers.legacy.redux.states.BaseActivity
import com.norvino.beneficiary.data.vouchers.legacy.redux.states.Box
import com.norvino.beneficiary.data.vouchers.legacy.services.activity.model.ActivityReviewsInformation
import com.norvino.beneficiary.data.vouchers.legacy.services.activity.model.BoxActivity
import org.threeten.bp.LocalDateTime as Timestamp
import locale2.LanguageManager
import api.sales.ProductApi
import app.redux.ReduxStore
import app.di7.RemoteConfigRepository

class BoxesActions(
    private val context: Context,
    private val redux: ReduxStore,
    private val firebaseRemoteConfig: RemoteConfigRepository,
    private val languageManager: LanguageManager,
    private val activityCache: ActivityCacheContract,
    private val requestCache: DeferredCache,
    private val productApi: ProductApi,
) {
    /**
     * Every action is a data class, so two actions with equal fields are equal and share a
     * hashCode. A repeated dispatch cannot be told apart from the first by comparison.
     */
    data class ClearCurrentSearchAndActivities(
        val voucherId: String,
    ) : ReduxAction

    data class ClearRecentSearches(
        val voucherId: String,
    ) : ReduxAction

    data class PerformBookingEnd(
        val box: Box,
        val error: AppError?,
    ) : ReduxAction

    data class PerformBookingUpsellEnd(
        val box: Box,
        val error: AppError?,
    ) : ReduxAction

    data class ClearCurrentActivityBooking(
        val voucherId: String,
    ) : ReduxAction

    data class RetrieveActivityRatingsEnd(
        val boxActivity: BoxActivity,
        val error: AppError?,
    ) : ReduxAction

    data class UpdateReviews(
        val voucherId: String,
        val activityId: String,
        val reviewsInformation: ActivityReviewsInformation,
        val mostRecent: Boolean,
    ) : ReduxAction

    data class ClearReviews(
        val voucherId: String,
        val activityId: String,
    ) : ReduxAction

    data class UpdateFilters(
        val voucherId: String,
        val filterInformation: FilterInformation,
        val timestamp: Timestamp?,
        val persist: Boolean,
    ) : ReduxAction

    data class FinishBookingProcess(
        val box: Box,
    ) : ReduxAction

    data class UpdateBox(
        val box: Box,
    ) : ReduxAction

    data class UpdateBoxStatus(
        val voucherId: String,
        val status: Box.BoxStatus,
    ) : ReduxAction

    data class SetClosedCovidBanner(
        val box: Box,
    ) : ReduxAction

    /**
     * The list is non-null here, unlike in RetrieveBoxesEnd, so an empty list is the only way to
     * send an error with no boxes.
     */
    data class UpdateRetrievedBoxes(
        val boxes: List<Box>,
        val override: Boolean,
        val error: AppError?,
        val shouldPersistBoxes: Boolean
    ) : ReduxAction

    /**
     * Both fields default to null, so RetrieveBoxesEnd() can carry neither boxes nor an error, or
     * both at once. Code handling it must cover each of those cases.
     */
    data class RetrieveBoxesEnd(
        val boxes: List<Box>? = null,
        val error: AppError? = null
    ) : ReduxAction

    data class ClearActivities(val voucherId: String) : ReduxAction

    data class InactivateCurrentBox(
        val currentVoucherId: String,
    ) : ReduxAction

    data class BoxMainImagePreloaded(
        val voucherId: String,
    ) : ReduxAction

    data class SetDisplayedExtraNightPopupAction(
        val box: Box,
    ) : ReduxAction

    data class SetClosedPromotionalBanner(
        val box: Box,
    ) : ReduxAction

    data class SetClosedExtraNightBanner(
        val box: Box,
    ) : ReduxAction

    data class UpdateCurrentBoxWithFilters(
        val box: Box,
    ) : ReduxAction

    data class RetrieveActivitiesStart(val box: Box) : ReduxAction

    /**
     * The box may be null here, while RetrieveActivitiesStart always carries one, so handlers for
     * the update and end actions must accept a missing box.
     */
    data class UpdateActivities(val box: Box?) : ReduxAction

    data class RetrieveActivitiesEnd(
        val box: Box?,
        val error: AppError?,
    ) : ReduxAction

    data class UpdateCurrentBox(
        val box: Box,
    ) : ReduxAction

    data class RetrieveNewActivityEnd(
        val voucherId: String,
        val activity: BaseActivity?,
        val error: AppError?,
    ) : ReduxAction

    /**
     * activityId is nullable, so starting a retrieval without an id is allowed by the type.
     */
    data class RetrieveActivityStart(
        val activityId: String?,
    ) : ReduxAction

    data class RetrieveBookingAvailabilityEnd(
        val voucherId: String,
        val activity: BoxActivity?,
        val currentActivityBooking: CurrentActivityBooking,
        val error: AppError?,
    ) : ReduxAction

    /**
     * The index is a Long, so it has to be converted with toInt before it can index a Kotlin list.
     */
    data class SetCurrentExperienceIndex(
        val index: Long,
    ) : ReduxAction

    data class SetCurrentActivityId(
        val activityId: String,
    ) : ReduxAction

    data class SaveCurrentActivityBooking(
        val voucherId: String,
        val currentActivityBooking: CurrentActivityBooking,
    ) : ReduxAction

    data class SaveLayoutManagerState(
        val layoutManagerState: Parcelable,
    ) : ReduxAction

    data class RetrieveActivitiesLocationsEnd(
        val box: Box?,
        val error: AppError?,
        val currentActivityId: String?,
    ) : ReduxAction

    companion object
}
