/*
 * Declares the action types for voucher boxes: loading and updating boxes, activities, reviews,
 * filters, bookings, banners and saved screen state. Each nested data class implements the
 * rekotlin Action marker, so its instances can be dispatched to a store. Many action types name a
 * matching Start or End step, and the End variants carry an optional AppError beside their result.
 * Some action types identify their target by voucher id, while others carry a whole Box.
 */
package com.norvino.beneficiary.data.vouchers.legacy.redux.actions

import tw.zenlevex.rekotlin.Action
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
import org.threeten.bp.LocalDateTime
import locale2.LanguageManager
import api.sales.ProductApi
import app.redux.ReduxStore
import app.di7.RemoteConfigRepository

/**
 * The constructor dependencies are private fields of each BoxesActions instance. The nested data
 * classes are not inner, so they hold no reference to them and can be built without a BoxesActions
 * instance.
 */
class BoxesActions(
    private val context: Context,
    private val redux: ReduxStore,
    private val firebaseRemoteConfig: RemoteConfigRepository,
    private val languageManager: LanguageManager,
    private val activityCache: ActivityCacheContract,
    private val requestCache: DeferredCache,
    private val productApi: ProductApi,
) {
    data class ClearCurrentSearchAndActivities(
        val voucherId: String,
    ) : Action

    data class ClearRecentSearches(
        val voucherId: String,
    ) : Action

    /**
     * The error is nullable, so an instance can carry a box with no error; being a data class, two
     * instances are equal only when both box and error match.
     */
    data class PerformBookingEnd(
        val box: Box,
        val error: AppError?,
    ) : Action

    data class PerformBookingUpsellEnd(
        val box: Box,
        val error: AppError?,
    ) : Action

    data class ClearCurrentActivityBooking(
        val voucherId: String,
    ) : Action

    data class RetrieveActivityRatingsEnd(
        val boxActivity: BoxActivity,
        val error: AppError?,
    ) : Action

    /**
     * The reviews apply to the activity named by activityId inside the voucher named by voucherId,
     * and mostRecent is passed through unchanged as a plain flag.
     */
    data class UpdateReviews(
        val voucherId: String,
        val activityId: String,
        val reviewsInformation: ActivityReviewsInformation,
        val mostRecent: Boolean,
    ) : Action

    data class ClearReviews(
        val voucherId: String,
        val activityId: String,
    ) : Action

    /**
     * The timestamp may be null, and persist is a required flag, so every dispatch must choose it
     * explicitly.
     */
    data class UpdateFilters(
        val voucherId: String,
        val filterInformation: FilterInformation,
        val timestamp: LocalDateTime?,
        val persist: Boolean,
    ) : Action

    data class FinishBookingProcess(
        val box: Box,
    ) : Action

    data class UpdateBox(
        val box: Box,
    ) : Action

    data class UpdateBoxStatus(
        val voucherId: String,
        val status: Box.BoxStatus,
    ) : Action

    data class SetClosedCovidBanner(
        val box: Box,
    ) : Action

    /**
     * No field has a default, so callers must always supply override, error and
     * shouldPersistBoxes.
     */
    data class UpdateRetrievedBoxes(
        val boxes: List<Box>,
        val override: Boolean,
        val error: AppError?,
        val shouldPersistBoxes: Boolean
    ) : Action

    /**
     * Both fields default to null, so RetrieveBoxesEnd() with no arguments is valid and carries
     * neither boxes nor an error.
     */
    data class RetrieveBoxesEnd(
        val boxes: List<Box>? = null,
        val error: AppError? = null
    ) : Action

    data class ClearActivities(val voucherId: String) : Action

    data class InactivateCurrentBox(
        val currentVoucherId: String,
    ) : Action

    data class BoxMainImagePreloaded(
        val voucherId: String,
    ) : Action

    data class SetDisplayedExtraNightPopupAction(
        val box: Box,
    ) : Action

    data class SetClosedPromotionalBanner(
        val box: Box,
    ) : Action

    data class SetClosedExtraNightBanner(
        val box: Box,
    ) : Action

    data class UpdateCurrentBoxWithFilters(
        val box: Box,
    ) : Action

    /**
     * The start takes a non-null Box, while the matching end below allows a null box alongside its
     * error.
     */
    data class RetrieveActivitiesStart(val box: Box) : Action

    data class UpdateActivities(val box: Box?) : Action

    data class RetrieveActivitiesEnd(
        val box: Box?,
        val error: AppError?,
    ) : Action

    data class UpdateCurrentBox(
        val box: Box,
    ) : Action

    data class RetrieveNewActivityEnd(
        val voucherId: String,
        val activity: BaseActivity?,
        val error: AppError?,
    ) : Action

    data class RetrieveActivityStart(
        val activityId: String?,
    ) : Action

    data class RetrieveBookingAvailabilityEnd(
        val voucherId: String,
        val activity: BoxActivity?,
        val currentActivityBooking: CurrentActivityBooking,
        val error: AppError?,
    ) : Action

    /**
     * The index is a Long, not an Int.
     */
    data class SetCurrentExperienceIndex(
        val index: Long,
    ) : Action

    data class SetCurrentActivityId(
        val activityId: String,
    ) : Action

    data class SaveCurrentActivityBooking(
        val voucherId: String,
        val currentActivityBooking: CurrentActivityBooking,
    ) : Action

    /**
     * This holds whatever Parcelable the caller passes, with no voucher id attached.
     */
    data class SaveLayoutManagerState(
        val layoutManagerState: Parcelable,
    ) : Action

    data class RetrieveActivitiesLocationsEnd(
        val box: Box?,
        val error: AppError?,
        val currentActivityId: String?,
    ) : Action

    /**
     * The empty companion gives BoxesActions.Companion as a target for extension functions.
     */
    companion object
}
