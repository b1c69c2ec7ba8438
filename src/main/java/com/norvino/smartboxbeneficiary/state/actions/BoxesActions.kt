/*
 * Defines the actions dispatched to the app store for boxes, activities, reviews and bookings,
 * plus thunks that run service calls and dispatch those actions as results arrive. Each thunk
 * dispatches a start or progress action and subscribes to a service call on Schedulers.io() with
 * results observed on the Android main thread. It then dispatches end, temp-box and current-box
 * updates. Each subscription is handed to bindDisposableNorviNo under a key made from the start
 * action's class name, right after markDisposed is called for that key. Activity lists are fetched
 * page by page through buildPageRequests, whose request size comes from a feature toggle.
 */
package com.norvino.smartboxbeneficiary.state.actions

import android.content.Context
import android.os.Parcelable
import com.norvino.smartboxbeneficiary.NorvinoApplication
import com.norvino.smartboxbeneficiary.config.FeatureToggles
import com.norvino.smartboxbeneficiary.errors.AppError
import com.norvino.smartboxbeneficiary.models.box.FilterInformation
import com.norvino.smartboxbeneficiary.models.box.TempBox
import com.norvino.smartboxbeneficiary.services.activities.ActivityApiService
import com.norvino.smartboxbeneficiary.services.activity.model.ActivityPage
import com.norvino.smartboxbeneficiary.services.activity.model.ActivityReviewsInformation
import com.norvino.smartboxbeneficiary.services.activity.model.activity.BoxActivity
import com.norvino.smartboxbeneficiary.services.attestation.AttestationService
import com.norvino.smartboxbeneficiary.services.boxes.BoxesRepository
import com.norvino.smartboxbeneficiary.services.favourites.FavouritesResult
import com.norvino.smartboxbeneficiary.state.states.AppState
import com.norvino.smartboxbeneficiary.state.states.BaseActivity
import com.norvino.smartboxbeneficiary.state.states.Box
import com.norvino.smartboxbeneficiary.state.states.CurrentActivityBooking
import com.norvino.smartboxbeneficiary.system.AppConstants
import com.norvino.smartboxbeneficiary.system.analytics.AnalyticsTracker
import com.norvino.smartboxbeneficiary.system.analytics.trackers.Tracker
import com.norvino.smartboxbeneficiary.system.utilities.ActionDispatcher
import com.norvino.smartboxbeneficiary.system.utilities.Logger
import f.b.m
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.koin.android.ext.android.inject
import tw.zenlevex.rekotlin.a
import tw.zenlevex.rekotlin.e_2

@Suppress("PropertyName")
object BoxesActions {

	/**
	 * Each service is resolved lazily through Koin from the application instance on first access,
	 * so that instance must exist before any thunk here runs.
	 */
	private val boxesRepository: BoxesRepository by NorvinoApplication.getInstance().inject()

	private val sessionService: FavouritesResult by NorvinoApplication.getInstance().inject()

	private val attestationService: AttestationService by NorvinoApplication.getInstance().inject()

	private val activityService: ActivityApiService by NorvinoApplication.getInstance().inject()

	private val appConfig: AnalyticsTracker by NorvinoApplication.getInstance().inject()

	/**
	 * Size of each paged request, read from a feature toggle under AppConstants.pageSizeKey.
	 * getPageSize uses a different toggle getter with the same key, so the two values can differ.
	 */
	private fun getRequestPageSize(): Int {
		return FeatureToggles.getRequestPageSizeFlag(AppConstants.pageSizeKey).toInt()
	}

	/**
	 * Requests the first page at offset currentSize, then passes the result through
	 * UnknownAmountBoxesMapper, which gets the same language and request function, and
	 * BoxesResultCombiner to produce a list of boxes. The request function takes offset, page size
	 * and language, in that order.
	 */
	private fun buildPageRequests(
		language: String,
		currentSize: Int,
		method: (from: Int, page: Int, language: String) -> m<ActivityPage<Box>>
	): m<List<Box>> {
		return method.invoke(currentSize, getRequestPageSize(), language)
			.p(UnknownAmountBoxesMapper(language, method))
			.j(BoxesResultCombiner)
	}

	/**
	 * Builds one request per page from currentSize up to, but not including, maxRequestSize,
	 * stepping by the request page size. Example: currentSize 0, maxRequestSize 45 and page size
	 * 20 give offsets 0, 20 and 40. A currentSize at or above maxRequestSize gives an empty list.
	 * The page size is read again on every step.
	 */
	private fun createPageRequests(
		currentSize: Int,
		maxRequestSize: Int,
		language: String,
		method: (from: Int, page: Int, language: String) -> m<ActivityPage<Box>>
	): MutableList<m<ActivityPage<Box>>> {

		val result: MutableList<m<ActivityPage<Box>>> = ArrayList()

		var value = currentSize
		while (value < maxRequestSize) {
			result.add(method.invoke(value, getRequestPageSize(), language))
			value += getRequestPageSize()
		}

		return result
	}

	object ClearAllBoxes : a

	// Retrieve Boxes //
	object RetrieveBoxesStart : a

	/**
	 * Carries either the retrieved boxes or an error; dispatchRetrievedBox sends a one-element
	 * list here.
	 */
	data class RetrieveBoxesEnd(
		val boxes: List<Box>? = null,
		val error: AppError? = null
	) : a

	data class UpdateRetrievedBoxes(
		val boxes: List<Box>,
		val override: Boolean = false,
		private val error: AppError? = null,
		private val shouldPersistBoxes: Boolean = false
	) : a

	data class UpdateFilters(
		val voucherId: String,
		val filterInformation: FilterInformation,
		val date: org.threeten.bp.f_2?,
		val timestamp: org.threeten.bp.g_2?,
		val persist: Boolean
	) : a

	/**
	 * Holds the voucher lookup's progress and outcome. The thunks below also dispatch it with null
	 * summary and voucher values to reset it.
	 */
	data class UpdateTempBox(val tempBox: TempBox) : a

	// Global Error //
	object ClearError : a

	// Global No Network Error //
	object NoNetworkAction : a

	object ClearNoNetworkAction : a

	// Register Box //

	data class UpdateCurrentBoxWithFilters(val box: Box? = null) : a

	data class RegisterBoxStart(private val voucherId: String) : a

	data class RegisterBoxEnd(
		private val box: Box? = null,
		val error: AppError? = null
	) : a

	data class ResetBoxState(val currentVoucherId: String) : a

	data class InactivateCurrentBox(val currentVoucherId: String) : a

	// Activities //
	data class RetrieveActivitiesStart(val box: Box) : a

	data class RetrieveActivitiesEnd(
		val box: Box?,
		val error: AppError? = null
	) : a

	data class RetrieveActivitiesLocationsEnd(
		val box: Box?,
		val error: AppError? = null,
		val currentActivityId: String? = null
	) : a

	data class UpdateActivities(val box: Box? = null) : a

	data class ClearActivities(val voucherId: String) : a

	// Activity Ratings //
	data class UpdateReviews(
		val voucherId: String,
		private val activityId: String,
		val reviewsInformation: ActivityReviewsInformation,
		val mostRecent: Boolean
	) : a

	data class ClearReviews(
		val voucherId: String,
		private val activityId: String
	) : a

	// Booking //
	data class PerformBookingEnd(val box: Box, val error: AppError? = null) : a

	data class RetrieveActivityRatingsEnd(
		private val boxActivity: BoxActivity,
		val error: AppError?
	) : a

	data class RetrieveNewActivityEnd(
		private val voucherId: String,
		val activity: BaseActivity?,
		val error: AppError?
	) : a

	data class RetrieveBookingAvailabilityEnd(
		val voucherId: String,
		private val activity: BoxActivity? = null,
		val currentActivityBooking: CurrentActivityBooking,
		val error: AppError? = null
	) : a

	data class SaveCurrentActivityBooking(
		val voucherId: String,
		val currentActivityBooking: CurrentActivityBooking
	) : a

	data class ClearCurrentActivityBooking(val voucherId: String) : a

	data class ClearCurrentSearchAndActivities(val voucherId: String) : a

	data class ClearRecentSearches(val voucherId: String) : a

	data class UpdateBox(val box: Box) : a

	data class UpdateCurrentBox(val box: Box) : a

	data class SetCurrentActivityId(val activityId: String) : a

	data class FinishBookingProcess(val box: Box) : a

	data class UpdateBoxStatus(
		val voucherId: String,
		val status: Box.BoxStatus
	) : a

	data class SetDisplayedExtraNightPopupAction(val box: Box) : a

	data class SetClosedPromotionalBanner(val box: Box) : a

	data class SetClosedCovidBanner(val box: Box) : a

	/**
	 * A successful new booking resets this to 0.
	 */
	data class SetCurrentExperienceIndex(val index: Long = 0) : a

	data class SaveLayoutManagerState(val layoutManagerState: Parcelable) : a

	object ClearCurrentBox : a

	object ClearTempBox : a

	object ClearCurrentActivity : a

	object ClearCurrentBoxFailure : a

	object RetrieveActivitiesLocationsStart : a

	data class BoxMainImagePreloaded(val voucherId: String) : a

	data class PerformBookingUpsellEnd(val box: Box, val error: AppError? = null) : a

	object PerformBookingStart : a

	object PerformBookingUpsellStart : a

	object RetrieveBookingAvailabilityStart : a

	object RetrieveActivityRatingsStart : a

	object FinishRequest : a

	data class RetrieveActivityStart(
		val activityId: String? = null
	) : a

	/**
	 * Dispose flags keyed by the class-name string of a start action. A key is absent until
	 * resetDisposeFlag registers it as false; markDisposed turns false into true, and
	 * removeDisposeFlag drops the key.
	 */
	private val disposedActions: HashMap<String, Boolean> = HashMap()

	/**
	 * Flips the flag only for a registered key that is still false, so an unknown or already-true
	 * key is left unchanged. For example, after resetDisposeFlag("X"), the first markDisposed("X")
	 * sets true and later calls only log.
	 */
	fun markDisposed(action: String) {
		Logger.log(
			"BoxesActions",
			" -- Checking DISPOSE -> $action -> contains: ${disposedActions.containsKey(action)} -> isDisposed ${disposedActions[action]}"
		)
		if (disposedActions.containsKey(action) && disposedActions[action] == false) {
			Logger.log("BoxesActions", " -- DISPOSE -> $action")
			disposedActions[action] = true
		}
	}

	fun removeDisposeFlag(action: String) {
		disposedActions.remove(action)
	}

	fun resetDisposeFlag(action: String) {
		disposedActions[action] = false
	}

	/**
	 * Adds the box to the retrieved list and makes it current, but only once boxes have loaded;
	 * otherwise both dispatches are skipped. It dispatches through ActionDispatcher rather than a
	 * thunk's store.
	 */
	private fun dispatchRetrievedBox(state: AppState, box: Box) {
		if (state.boxesState.isLoaded()) {
			ActionDispatcher.dispatch(RetrieveBoxesEnd(listOf(box)))
			ActionDispatcher.dispatch(UpdateCurrentBox(box))
		}
	}

	/**
	 * Wraps a BoxImagePreloader for the box and context; the caller subscribes to the result and
	 * binds that subscription.
	 */
	private fun createBoxCompletableInternal(
		box: Box,
		context: Context
	): f.b.a {
		return f.b.a.h(BoxImagePreloader(box, context))
	}

	fun getPageSize(): Int {
		return FeatureToggles.getPageSizeFlag(AppConstants.pageSizeKey).toInt()
	}

	//region Retrieve boxes

	fun retrieveBoxSummaryByVoucher(
		voucherCode: String,
		context: Context,
		tracker: Tracker?,
		secondTracker: Tracker?
	): (AppState, e_2<AppState>) -> a {
		// The thunk looks up the voucher and, when it can be bought, loads the related box
		// summary, then stores the outcome in the temp box. On that path the related box's
		// voucherCode and the voucher's code must be non-null, since both are forced with !!.
		return ThunkAction { state, store: e_2<AppState> ->
			val disposable = attestationService.getVoucherInfo(voucherCode)
				.doOnSubscribe {
					// Marks the lookup as in progress and clears any earlier global error when the
					// request is subscribed.
					store.dispatch(UpdateTempBox(TempBox(null, null, true)))
					store.dispatch(ClearError)
				}
				.flatMap { status ->
					if (status.canBuy) {
						// A null voucher or related box makes this chain yield null, so the elvis
						// fallback emits a failed TempBox instead.
						return@flatMap status.voucherSafe?.let { voucher ->
							return@let voucher.relatedBox?.let { boxSummary ->
								return@let boxesRepository.getBoxSummaryByVoucherCode(
									boxSummary.voucherCode!!,
									voucher.code!!
								)
									.map { box ->
										var paid = false
										// When the status also carries a sold box, it is converted
										// with the voucher's attestation status and tracked as
										// inactive or active. It is then made current and, if
										// boxes are loaded, added to the retrieved list, and paid
										// becomes true. A sold box that converts to null leaves
										// paid false.
										if (status.boxSafe != null) {
											val soldBox: Box? =
												status.boxSafe?.toBox()?.copy(attestationStatus = voucher.status)
											paid = if (soldBox != null) {
												if (soldBox.status == Box.BoxStatus.INACTIVE) {
													tracker?.trackInactiveVoucher(soldBox, voucher.code!!)
													// Inactive sold boxes are also added to both
													// analytics event lists.
													AnalyticsTracker.ECOMMERCE_EVENTS.SOLD_BOX
														.add(soldBox)
													AnalyticsTracker.SCORING_EVENTS.SOLD_BOX
														.add(soldBox)
												} else {
													tracker?.trackActiveVoucher(soldBox, voucher.code!!)
												}
												ActionDispatcher.dispatch(
													UpdateCurrentBox(soldBox)
												)
												dispatchRetrievedBox(state, soldBox)
												true
											} else {
												false
											}
										}

										// Every result of this map has a non-null summary and
										// finishedSuccessfully true, whether or not the box was
										// already paid.
										TempBox(
											boxSummary,
											voucherCode,
											finishedSuccessfully = true,
											alreadyPaid = paid
										)
									}
							}
						} ?: Single.just(
							TempBox(
								null,
								voucherCode,
								finishedSuccessfully = false,
								alreadyPaid = false
							)
						)
					} else {
						return@flatMap Single.just(
							TempBox(
								null,
								voucherCode,
								finishedSuccessfully = false,
								alreadyPaid = false
							)
						)
					}
				}
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeOn(Schedulers.io())
				.subscribe(
					{ tempBox: TempBox ->
						if (tempBox.boxSummary != null) {
							// A found summary is reported through trackSearchError with a null
							// code, then stored, and the box's image preload is started; toBox()
							// must not return null here.
							tracker?.trackSearchError(voucherCode, null)
							secondTracker?.trackSearchError(voucherCode, null)
							store.dispatch(UpdateTempBox(tempBox))

							val boxCompletable = createBoxCompletableInternal(
								tempBox.boxSummary.toBox()!!,
								context
							)

							// The preload subscription is bound under the same key as the lookup
							// itself.
							bindDisposableNorviNo(
								RetrieveBoxesStart::class.java.toString(),
								boxCompletable.subscribe()
							)
						} else {
							// A missing summary reports code 404. alreadyPaid is copied, though
							// every null-summary result built above has it false.
							tracker?.trackSearchError("-", 404)
							secondTracker?.trackSearchError("-", 404)
							store.dispatch(
								UpdateTempBox(
									TempBox(
										null,
										voucherCode,
										finishedSuccessfully = false,
										alreadyPaid = tempBox.alreadyPaid
									)
								)
							)
						}
					},
					{
						// Any error in the chain reports code 500 and stores a failed lookup.
						tracker?.trackSearchError("-", 500)
						secondTracker?.trackSearchError("-", 500)
						store.dispatch(
							UpdateTempBox(
								TempBox(
									null,
									voucherCode,
									finishedSuccessfully = false,
									alreadyPaid = false
								)
							)
						)
					}
				)

			// The flag for this key is marked before the new subscription is bound under it.
			markDisposed(RetrieveBoxesStart::class.java.toString())
			bindDisposableNorviNo(RetrieveBoxesStart::class.java.toString(), disposable)
		}
	}

	fun fetchBoxes(
		language: String,
		currentSize: Int,
		function: (Int, Int, String) -> m<ActivityPage<Box>>
	): m<List<Box>> {

		return buildPageRequests(language, currentSize, function)

	}

	/**
	 * Retrieves the activities of the given box, starting at the given offset.
	 */
	fun retrieveActivitiesThunk(box: Box, currentSize: Int): (AppState, e_2<AppState>) -> a {
		// Dispatches the start, fetches activities from offset currentSize, and on success writes
		// the first combined result's activities into the given box before dispatching the end
		// action with that box.
		return ThunkAction { _, store: e_2<AppState> ->

			store.dispatch(RetrieveActivitiesStart(box))

			val method = activityService::getActivities
			// The service gets the part of the session language before the first underscore, e.g.
			// "fr_FR" gives "fr"; a value without an underscore is used whole.
			val currentContext =
				NorvinoApplication.getInstance().sdkSession.language.split("_")[0]

			val disposable = fetchBoxes(currentContext, currentSize, method)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeOn(Schedulers.io())
				.subscribe(
					{ entity ->
						box.activities = entity[0].activities
						store.dispatch(RetrieveActivitiesEnd(box))
					},
					{
						// A failure still passes the box, together with a generic AppError.
						store.dispatch(
							RetrieveActivitiesEnd(
								box,
								AppError(
									"An unknown error has occurred."
								)
							)
						)
					}
				)

			// Same order as the voucher lookup: the key is marked before the new subscription is
			// bound.
			markDisposed(RetrieveActivitiesStart::class.java.toString())
			bindDisposableNorviNo(
				RetrieveActivitiesStart::class.java.toString(),
				disposable
			)
		}
	}

	/**
	 * Reserves the given activity with the voucher.
	 */
	fun performBookingThunk(
		productId: String,
		voucherId: String,
		boxActivity: BoxActivity
	): (AppState, e_2<AppState>) -> a {
		// Reserves the product for the voucher and turns the attestation into a booking. Every
		// branch dispatches FinishRequest and forces state.boxesState.currentBoxSafe with !!, so a
		// current box must be set. The state consulted is the argument this thunk received.
		return ThunkAction { state, store: e_2<AppState> ->

			store.dispatch(PerformBookingStart)

			val disposableNorviNo = attestationService.reserve(
				productId,
				voucherId,
				null
			)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeOn(Schedulers.io())
				.subscribe(
					{ attestation ->
						attestation.toCurrentActivityBooking()?.let { currentBooking ->
							var correctBooking: CurrentActivityBooking? = null

							// A booking whose id already exists in the state counts as done: the
							// box is refreshed, PerformBookingEnd is sent without an error, and
							// nothing new is saved.
							for (booking in state.activitiesState.bookings) {
								if (booking.bookingId == currentBooking.bookingId) {
									ActionDispatcher.dispatch(
										UpdateCurrentBox(state.boxesState.currentBoxSafe!!)
									)
									store.dispatch(PerformBookingEnd(state.boxesState.currentBoxSafe!!))
									store.dispatch(UpdateTempBox(TempBox(null, null, false)))
									store.dispatch(FinishRequest)
									return@let
								}
							}

							if (correctBooking == null) {
								// A booking flagged by expirationDate resets the temp box and
								// refreshes the current box but sends no PerformBookingEnd.
								correctBooking = if (currentBooking.expirationDate) {
									// An expired booking is treated as an error
									store.dispatch(UpdateTempBox(TempBox(null, null, false)))
									store.dispatch(UpdateCurrentBox(state.boxesState.currentBoxSafe!!))
									store.dispatch(FinishRequest)
									return@let
								} else {
									currentBooking
								}

								// A new, unexpired booking is saved for the voucher. The temp box
								// and request are then cleared and the experience index returns to
								// 0, with PerformBookingEnd reporting success last.
								store.dispatch(
									SaveCurrentActivityBooking(voucherId, correctBooking!!)
								)
								store.dispatch(UpdateTempBox(TempBox(null, null, false)))
								store.dispatch(FinishRequest)
								store.dispatch(UpdateCurrentBox(state.boxesState.currentBoxSafe!!))
								store.dispatch(SetCurrentExperienceIndex(0))
								store.dispatch(PerformBookingEnd(state.boxesState.currentBoxSafe!!))
							}
						} ?: run {
							// An attestation with no convertible booking clears the request
							// without dispatching PerformBookingEnd.
							store.dispatch(UpdateTempBox(TempBox(null, null, false)))
							store.dispatch(UpdateCurrentBox(state.boxesState.currentBoxSafe!!))
							store.dispatch(FinishRequest)
							return@subscribe
						}
					},
					{
						// On a failed reservation the temp box, current box and request are
						// updated before PerformBookingEnd carries a generic AppError.
						store.dispatch(UpdateTempBox(TempBox(null, null, false)))
						store.dispatch(UpdateCurrentBox(state.boxesState.currentBoxSafe!!))
						store.dispatch(FinishRequest)

						val appError = AppError("An unknown error has occurred.")

						store.dispatch(PerformBookingEnd(state.boxesState.currentBoxSafe!!, appError))
					}
				)

			// The booking subscription is keyed by PerformBookingStart's class name, marked before
			// binding as in the other thunks.
			markDisposed(PerformBookingStart::class.java.toString())
			bindDisposableNorviNo(PerformBookingStart::class.java.toString(), disposableNorviNo)
		}
	}

	//endregion
}
