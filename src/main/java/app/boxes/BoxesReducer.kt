/*
 * Reduces box-related actions into a new BoxesState. reduce starts from the given state, or a
 * default one, picks a branch by action type, and returns a copy in which the boxes map, the
 * temporary box list, ids, error, loading flag or refresh toggle have been replaced. Most box
 * updates go through mapVoucherBoxes, which rebuilds the voucherId-sorted map and changes only the
 * entry whose key matches, whereas mergeRetrievedBoxes also inserts incoming boxes that are
 * missing. Combining a stored box with an incoming one is left to BoxesMerger, with an integer
 * flags value chosen per action. Some paths also write the whole box list to local user data
 * through persistUserBoxes, keyed by the locally stored account email and the language from
 * LanguageManager.
 */
package app.boxes

import app.context.AppContextHolder
import app.state.BoxesState
import app.state.CurrentActivityBooking
import com.norvino.beneficiary.data.vouchers.legacy.models.authentication.AuthenticationInfo
import com.norvino.beneficiary.data.vouchers.legacy.models.box.FilterInformation
import com.norvino.beneficiary.data.vouchers.legacy.models.box.TemporaryBoxes
import com.norvino.beneficiary.data.vouchers.legacy.models.box.UserData
import com.norvino.beneficiary.data.vouchers.legacy.models.utils.getDisplayText
import com.norvino.beneficiary.data.vouchers.legacy.redux.actions.BoxesActions
import com.norvino.beneficiary.data.vouchers.legacy.redux.states.Box
import com.norvino.beneficiary.data.vouchers.legacy.services.activity.model.ActivityReviewsInformation
import com.norvino.beneficiary.data.vouchers.legacy.utils.Logger
import locale2.LanguageManager
import app.voucher.support.BoxesMerger
import app.voucher.support.getBox
import org.threeten.bp.LocalDateTime
import tw.zenlevex.rekotlin.Action
import java.util.ArrayDeque
import java.util.SortedMap

/**
 * One instance carries the collaborators that both its own methods and the companion helpers use.
 * It holds no box data itself, so every result is built from the state passed to reduce.
 */
class BoxesReducer(
    private val languageManager: LanguageManager,
    private val boxesMerger: BoxesMerger,
) {
    /**
     * Keys of started requests. startAction stores false under a key and finishAction removes it,
     * so a key is present only between the two calls. A start and a finish match only when they
     * build identical text.
     */
    private val inFlightActions = hashMapOf<String, Boolean>()

    /**
     * Calling again with the same key just overwrites the entry, so nested starts are not counted.
     */
    fun startAction(action: String) {
        inFlightActions[action] = false
    }

    /**
     * Removing a key that is absent leaves the map unchanged.
     */
    fun finishAction(action: String) {
        inFlightActions.remove(action)
    }

    /**
     * A null currentState is treated as a default BoxesState. Each branch reassigns rtrState from
     * a copy. An action not listed in the when falls through, and the input state, or the default,
     * is returned as it is. The helpers build new maps and lists instead of writing into
     * rtrState.boxes or the temporary list.
     */
    fun reduce(
        action: Action,
        currentState: BoxesState?,
    ): BoxesState {
        Logger.debug("BoxesReducer", action::class.java.simpleName)

        var rtrState = currentState ?: BoxesState()
        Logger.verbose(
            "STATE_CALL",
            "StateCall: BoxesReducer Started ACTION(${action::class.java.simpleName})",
        )

        when (action) {
            is BoxesActions.UpdateCurrentBox -> {
                // replaceBox merges the incoming box into the temporary list. The merged copy is
                // read back so that the boxes map receives the same merged values. The fallback to
                // action.box applies only if no entry with that voucherId is found.
                val updatedTempBoxes = replaceBox(rtrState, this, action.box)
                val updatedBox = updatedTempBoxes.listOfBoxes.firstOrNull { it.voucherId == action.box.voucherId } ?: action.box
                // The merge uses flags 0 and no persistence. mergeBox changes only an existing
                // entry, so a voucher absent from boxes ends up in tempBoxes and as
                // currentVoucherId but not in boxes.
                rtrState = rtrState.copy(
                    currentVoucherId = updatedBox.voucherId,
                    boxes = mergeBox(this, rtrState, updatedBox, false, 0),
                    tempBoxes = updatedTempBoxes,
                )
            }
            is BoxesActions.UpdateCurrentBoxWithFilters -> {
                val updatedTempBoxes = replaceBox(rtrState, this, action.box)
                val updatedBox = updatedTempBoxes.listOfBoxes.firstOrNull { it.voucherId == action.box.voucherId } ?: action.box

                // The flags are 0 when the filter has a check-in value and 1 when it is null. The
                // activity branches below make the same choice with the condition written the
                // other way round.
                rtrState = rtrState.copy(
                    currentVoucherId = updatedBox.voucherId,
                    boxes = mergeBox(
                        this,
                        rtrState,
                        updatedBox,
                        false,
                        if (action.box.filter.checkIn != null) 0 else 1,
                    ),
                    tempBoxes = updatedTempBoxes,
                )
            }
            is BoxesActions.ClearActivities -> {
                // The box is looked up from the state. clearActivities then writes a copy of it
                // back under its voucherId.
                val box = rtrState.getBox(action.voucherId)
                rtrState = rtrState.copy(
                    boxes = clearActivities(rtrState, box),
                )
            }
            is BoxesActions.ClearCurrentSearchAndActivities -> {
                val box = rtrState.getBox(action.voucherId)
                rtrState = rtrState.copy(
                    boxes = clearCurrentSearch2(rtrState, box),
                )
            }
            is BoxesActions.BoxMainImagePreloaded -> {
                // A Box carrying only voucherId and mainImageLoaded is merged with flags 4 into
                // the matching temporary entry, which keeps its list position. With no match, this
                // minimal box is appended. Only tempBoxes changes here, not the boxes map.
                rtrState = rtrState.copy(
                    tempBoxes = replaceBox(
                        rtrState,
                        this,
                        Box(
                            voucherId = action.voucherId,
                            mainImageLoaded = true,
                        ),
                    ),
                )
            }
            is BoxesActions.RetrieveBoxesEnd -> {
                // With an error, the boxes stay as they were. Otherwise boxes must be non-null,
                // since !! throws NullPointerException. The map is then cut down to the retrieved
                // set (override true), merged with flags 4 and persisted.
                rtrState = when {
                    action.error != null ->
                        rtrState.copy(
                            isLoading = false,
                            error = action.error,
                        )

                    else -> {
                        rtrState.copy(
                            isLoading = false,
                            boxes =
                                mergeRetrievedBoxes(
                                    rtrState,
                                    action.boxes!!.toTypedArray(),
                                    true,
                                    4,
                                    true,
                                ),
                        )
                    }
                }
            }
            is BoxesActions.UpdateRetrievedBoxes -> {
                // Unlike RetrieveBoxesEnd, override comes from the action and nothing is written
                // to storage.
                rtrState = rtrState.copy(
                    isLoading = false,
                    boxes = mergeRetrievedBoxes(
                        rtrState,
                        action.boxes.toTypedArray(),
                        action.override,
                        4,
                        false,
                    ),
                )
            }
            is BoxesActions.RetrieveActivitiesStart -> {
                // The key is removed again by RetrieveActivitiesEnd, which finishes the same
                // literal.
                startAction("retrieveActivities")
                // Flipping refresh makes the new state differ from the old one even when the
                // merged box equals the stored one.
                rtrState = rtrState.copy(
                    error = null,
                    boxes =
                        mergeBox(
                            this,
                            rtrState,
                            action.box,
                            false,
                            if (action.box.filter.checkIn == null) 1 else 0,
                        ),
                    refresh = !rtrState.refresh,
                )
            }
            is BoxesActions.RetrieveActivitiesEnd -> {
                // The key is removed before the error check, so a failed retrieval also ends the
                // in-flight entry.
                finishAction("retrieveActivities")
                rtrState =
                    when {
                        // On error, boxes and refresh are left untouched. Otherwise action.box is
                        // required to be non-null by !!.
                        action.error != null ->
                            rtrState.copy(
                                error = action.error,
                            )

                        else ->
                            rtrState.copy(
                                boxes =
                                    mergeBox(
                                        this,
                                        rtrState,
                                        action.box!!,
                                        false,
                                        if (action.box.filter.checkIn == null) 1 else 0,
                                    ),
                                refresh = !rtrState.refresh,
                            )
                    }
            }
            is BoxesActions.UpdateActivities -> {
                // The base flag is combined with 0xc by bitwise or. A null check-in gives 1 or 12
                // = 13, and a set one gives 0 or 12 = 12. The box must be non-null because of !!.
                val box = action.box!!
                rtrState = rtrState.copy(
                    boxes = mergeBox(
                        this,
                        rtrState,
                        box,
                        false,
                        (if (action.box.filter.checkIn == null) 1 else 0) or 0xc,
                    ),
                    refresh = !rtrState.refresh,
                )
            }
            is BoxesActions.RetrieveActivitiesLocationsEnd -> {
                rtrState =
                    when {
                        action.error != null ->
                            rtrState.copy(
                                error = action.error,
                            )

                        // When the action carries a current activity id, it is stored along with
                        // the merged box. Without one, the existing currentActivityId is kept.
                        // Both branches use the same flag choice and flip refresh, while the error
                        // branch does neither.
                        action.currentActivityId != null -> {
                            val updatedBoxes =
                                mergeBox(
                                    this,
                                    rtrState,
                                    action.box!!,
                                    false,
                                    if (action.box.filter.checkIn == null) 1 else 0,
                                )
                            rtrState.copy(
                                currentActivityId = action.currentActivityId,
                                boxes = updatedBoxes,
                                refresh = !rtrState.refresh,
                            )
                        }

                        else -> {
                            rtrState.copy(
                                boxes =
                                    mergeBox(
                                        this,
                                        rtrState,
                                        action.box!!,
                                        false,
                                        if (action.box.filter.checkIn == null) 1 else 0,
                                    ),
                                refresh = !rtrState.refresh,
                            )
                        }
                    }
            }
            is BoxesActions.SetDisplayedExtraNightPopupAction -> {
                // displayedExtraNight is forced true on the action's box before merging with flags
                // 4. Unlike the three banner branches below, this result is not persisted.
                rtrState = rtrState.copy(
                    boxes = mergeBox(
                        this,
                        rtrState,
                        action.box.copy(displayedExtraNight = true),
                        false,
                        4,
                    ),
                )
            }
            is BoxesActions.SetClosedPromotionalBanner -> {
                // Each banner branch sets its own closed flag on the action's box, merges with
                // flags 4 and persists the whole box list, so the closed state reaches stored user
                // data.
                rtrState = rtrState.copy(
                    boxes = mergeBox(
                        this,
                        rtrState,
                        action.box.copy(closedPromotionalBanner = true),
                        true,
                        4,
                    ),
                )
            }
            is BoxesActions.SetClosedCovidBanner -> {
                rtrState = rtrState.copy(
                    boxes = mergeBox(
                        this,
                        rtrState,
                        action.box.copy(closedCovidBanner = true),
                        true,
                        4,
                    ),
                )
            }
            is BoxesActions.SetClosedExtraNightBanner -> {
                rtrState = rtrState.copy(
                    boxes = mergeBox(
                        this,
                        rtrState,
                        action.box.copy(closedMelveToListBanner = true),
                        true,
                        4,
                    ),
                )
            }
            is BoxesActions.RetrieveActivityStart -> {
                // The key embeds the activity id, so retrievals of different activities get
                // separate entries.
                startAction("retrieveActivity activityId(${action.activityId})")

                rtrState = rtrState.copy(
                    currentActivityId = action.activityId,
                    error = null,
                )
            }
            is BoxesActions.RetrieveNewActivityEnd -> {
                finishAction("retrieveActivity${action.activity}")
                // error takes the action's value directly, null included, so a successful end
                // replaces a previous error with null.
                rtrState = rtrState.copy(
                    isLoading = false,
                    error = action.error,
                )
            }
            is BoxesActions.SetCurrentActivityId -> {
                Logger.info("BoxesReducer", "SetCurrentActivityId(${action.activityId})")
                rtrState = rtrState.copy(
                    currentActivityId = action.activityId,
                    error = null,
                )
            }
            is BoxesActions.InactivateCurrentBox -> {
                // A Box holding only the voucherId and REFUNDED status is merged with flags 0 and
                // not persisted. The resulting fields depend on how BoxesMerger treats the
                // default-valued fields of that minimal box.
                rtrState = rtrState.copy(
                    boxes = mergeBox(
                        this,
                        rtrState,
                        Box(
                            voucherId = action.currentVoucherId,
                            status = Box.BoxStatus.REFUNDED,
                        ),
                        false,
                        0,
                    ),
                )
            }
            is BoxesActions.UpdateBoxStatus -> {
                // Unlike InactivateCurrentBox, the status is set directly through withStatus, with
                // no merge and no persistence.
                rtrState = rtrState.copy(
                    boxes = updateBoxStatus(
                        rtrState,
                        action.voucherId,
                        action.status,
                    ),
                )
            }
            is BoxesActions.SaveLayoutManagerState -> {
                rtrState = rtrState.copy(
                    layoutManagerState = action.layoutManagerState,
                )
            }
            is BoxesActions.SetCurrentExperienceIndex -> {
                rtrState = rtrState.copy(
                    currentExperienceIndex = action.index,
                    error = null,
                )
            }
            is BoxesActions.UpdateFilters -> {
                // The timestamp decides whether the filter is also recorded in recent searches.
                // persist decides whether the box list is written to storage.
                rtrState = rtrState.copy(
                    boxes = updateBoxFilters(this, rtrState, action.voucherId, action.filterInformation, action.timestamp, action.persist),
                )
            }
            is BoxesActions.ClearRecentSearches -> {
                // Recent searches are cleared both in stored user data and in the returned map.
                rtrState = rtrState.copy(
                    boxes = clearRecentSearches(rtrState, this, action.voucherId),
                )
            }
            is BoxesActions.RetrieveBookingAvailabilityEnd -> {
                // Both branches store the action's booking for the voucher, and
                // updateActivityBooking persists it. They differ only in error, which the success
                // branch resets to null.
                finishAction("RetrieveBookingAvailability")

                rtrState =
                    when {
                        action.error != null ->
                            rtrState.copy(
                                isLoading = false,
                                error = action.error,
                                boxes = updateActivityBooking(this, rtrState, action.voucherId, action.currentActivityBooking),
                            )

                        else ->
                            rtrState.copy(
                                isLoading = false,
                                error = null,
                                boxes = updateActivityBooking(this, rtrState, action.voucherId, action.currentActivityBooking),
                            )
                    }
            }
            is BoxesActions.ClearCurrentActivityBooking -> {
                // Passing null removes the booking for this voucher, and the change is persisted
                // as well.
                rtrState = rtrState.copy(
                    boxes = updateActivityBooking(this, rtrState, action.voucherId, null),
                )
            }
            is BoxesActions.SaveCurrentActivityBooking -> {
                rtrState = rtrState.copy(
                    boxes = updateActivityBooking(this, rtrState, action.voucherId, action.currentActivityBooking),
                )
            }
            is BoxesActions.PerformBookingEnd -> {
                // The key is finished before the error check. On error the box is not merged.
                finishAction("PerformBookingEnd")

                rtrState =
                    when {
                        action.error != null ->
                            rtrState.copy(
                                isLoading = false,
                                error = action.error,
                            )

                        else ->
                            rtrState.copy(
                                isLoading = false,
                                boxes = mergeBox(this, rtrState, action.box, false, 0),
                            )
                    }
            }
            is BoxesActions.FinishBookingProcess -> {
                // The merge uses flags 3 and is persisted. This is the only branch that uses that
                // flag value.
                rtrState =
                    rtrState.copy(
                        boxes = mergeBox(
                            this,
                            rtrState,
                            action.box,
                            true,
                            3,
                        ),
                    )
            }
            is BoxesActions.UpdateReviews -> {
                rtrState =
                    when {
                        // When mostRecent is set, null is passed, and updateReviews then keeps
                        // each box's existing sort type. In effect only isLoading and refresh
                        // change. Otherwise the sort order from the action's pagination is
                        // applied.
                        action.mostRecent ->
                            rtrState.copy(
                                isLoading = false,
                                boxes = updateReviews(
                                    rtrState,
                                    action.voucherId,
                                    null,
                                ),
                                refresh = !rtrState.refresh,
                            )

                        else ->
                            rtrState.copy(
                                isLoading = false,
                                boxes = updateReviews(
                                    rtrState,
                                    action.voucherId,
                                    action.reviewsInformation,
                                ),
                                refresh = !rtrState.refresh,
                            )
                    }
            }
            is BoxesActions.ClearReviews -> {
                // The outcome is the same as the mostRecent branch of UpdateReviews: null
                // information keeps the existing sort type.
                rtrState =
                    rtrState.copy(
                        isLoading = false,
                        boxes =
                            updateReviews(
                                rtrState,
                                action.voucherId,
                                null,
                            ),
                        refresh = !rtrState.refresh,
                    )
            }
            is BoxesActions.RetrieveActivityRatingsEnd -> {
                // Ratings are not merged into any box here. Only loading and error change, and
                // error takes the action's value, null included.
                rtrState = rtrState.copy(
                    isLoading = false,
                    error = action.error,
                )
            }
            is BoxesActions.PerformBookingUpsellEnd -> {
                // This is the same merge as the success path of PerformBookingEnd, but it neither
                // touches isLoading nor finishes an action key.
                rtrState =
                    when {
                        action.error != null ->
                            rtrState.copy(
                                error = action.error,
                            )

                        else ->
                            rtrState.copy(
                                boxes =
                                    mergeBox(this, rtrState, action.box, false, 0),
                            )
                    }
            }
            is BoxesActions.UpdateBox -> {
                // A generic update with flags 0 and no persistence, like UpdateCurrentBox but
                // without touching tempBoxes or currentVoucherId.
                rtrState =
                    rtrState.copy(
                        boxes = mergeBox(this, rtrState, action.box, false, 0),
                    )
            }
        }
        Logger.verbose(
            "STATE_CALL",
            "StateCall: BoxesReducer Finished ACTION(${action::class.java.simpleName})",
        )
        return rtrState
    }

    /**
     * These helpers take the reducer as an argument when they need its merger, language manager or
     * persistUserBoxes. Kotlin lets a companion reach those even though they are private.
     */
    companion object {
        // Moves the filter to the front of the recent searches, keeping at most three entries
        private fun addRecentFilter(
            currentRecentSearches: ArrayDeque<FilterInformation>?,
            newFilter: FilterInformation,
        ): ArrayDeque<FilterInformation>? {
            var found = false
            val updatedSearches: ArrayDeque<FilterInformation>
            // A null deque gets a fresh one and skips the blank-text check, so even a filter with
            // no display text is added: null plus f gives [f].
            if (currentRecentSearches == null) {
                updatedSearches = ArrayDeque()
            } else {
                // clone gives a shallow copy, so the box's own deque is not changed by the
                // removals and insertions below.
                updatedSearches = currentRecentSearches.clone()
                val displayText = newFilter.getDisplayText()?.trim()
                // With an existing deque, a filter whose display text is null or blank is not
                // recorded, and the copy comes back unchanged.
                if (displayText.isNullOrBlank()) {
                    return updatedSearches
                }
                val filterWithoutTimestamp = newFilter.withNoTimeStamp()
                // Entries are compared with their timestamps stripped. Re-running the same search
                // therefore replaces the older entry and moves it to the front, carrying the new
                // timestamp.
                for (recentFilter in updatedSearches) {
                    if (recentFilter.withNoTimeStamp() == filterWithoutTimestamp) {
                        updatedSearches.remove(recentFilter)
                        updatedSearches.addFirst(newFilter)
                        found = true
                        // Breaking right after the removal stops the iterator from being advanced
                        // over the modified deque, which would raise
                        // ConcurrentModificationException.
                        break
                    }
                }
            }
            if (!found) {
                // For example, [a, b, c] plus d gives [d, a, b], and [a, b] plus d also gives [d,
                // a, b]. A deque already longer than three loses only one entry per insertion, so
                // its length stays the same.
                if (updatedSearches.size < 3) {
                    updatedSearches.addFirst(newFilter)
                } else {
                    updatedSearches.removeLast()
                    updatedSearches.addFirst(newFilter)
                }
            }
            return updatedSearches
        }

        /**
         * This works in two passes. loadStoredBoxes clears the voucher's recent searches in stored
         * user data and persists them, and its return value is dropped. mapVoucherBoxes then
         * clears them in the state's map.
         */
        private fun clearRecentSearches(
            rtrState: BoxesState,
            boxesReducer: BoxesReducer,
            voucherId: String,
        ): SortedMap<String, Box> {
            loadStoredBoxes(rtrState, boxesReducer, voucherId)

            // ArrayDeque(5) only sets an initial capacity. The deque can still grow past five
            // entries.
            val function = { currentBox: Box ->
                currentBox.withRecentSearches(ArrayDeque(5))
            }

            return mapVoucherBoxes(rtrState, voucherId, function)
        }

        /**
         * The result starts with only the matching entry, so during the loop result[key] is
         * non-null just for voucherId, the only box passed to function. Every other entry is
         * copied as it is. For example, boxes {A, B, C} with voucherId B gives {A, f(B), C}. An
         * absent voucherId D gives a copy of {A, B, C}, and function is never called.
         */
        private fun mapVoucherBoxes(
            rtrState: BoxesState,
            voucherId: String,
            function: (currentBox: Box) -> Box,
        ): SortedMap<String, Box> {
            var result = rtrState.boxes.filter { it.key == voucherId }.toSortedMap()
            for (boxEntry in rtrState.boxes) {
                val currentBox = result[boxEntry.key]
                val updateBox = currentBox?.let { function.invoke(it) } ?: boxEntry.value
                // Each pass builds a new sorted map, so the keys stay ordered by voucherId string
                // comparison.
                result = result.plus(Pair(boxEntry.key, updateBox)).toSortedMap()
            }
            return result
        }

        /**
         * Without a timestamp, the filter replaces the current one and recent searches are left
         * untouched. With one, addRecentFilter puts the filter at the front of a copied deque, and
         * the current deque is the fallback if that returns null.
         */
        private fun updateBoxFilters(
            reducer: BoxesReducer,
            rtrState: BoxesState,
            voucherId: String,
            newFilter: FilterInformation,
            timestamp: LocalDateTime?,
            persist: Boolean,
        ): SortedMap<String, Box> {
            val result = mapVoucherBoxes(rtrState, voucherId) { currentBox ->
                val updatedRecentSearches =
                    if (timestamp != null) {
                        addRecentFilter(currentBox.recentSearches, newFilter) ?: currentBox.recentSearches
                    } else {
                        currentBox.recentSearches
                    }

                currentBox.withFilter(
                    filterInformation = newFilter,
                    timestamp = timestamp,
                    recentSearches = updatedRecentSearches,
                )
            }

            // Persistence writes the full list of boxes, not just the changed one.
            if (persist) {
                reducer.persistUserBoxes(result.values.toList())
            }

            return result
        }

        /**
         * If a stored authentication email exists, the boxes come from local user data for that
         * email and the current language code, keyed by voucherId, so a later duplicate replaces
         * an earlier one. With no email, the state's boxes are used. If the stored data has no
         * boxes, the map stays empty and persistUserBoxes receives an empty list.
         */
        private fun loadStoredBoxes(
            rtrState: BoxesState,
            boxesReducer: BoxesReducer,
            voucherId: String,
        ): SortedMap<String, Box> {
            val authenticationInfo = AuthenticationInfo.getLocalAuthenticationInfo()
            boxesReducer.languageManager.run {
                val language = this.getLanguageCode()
                val result =
                    authenticationInfo?.email?.let {
                        val userData = UserData.getLocalUserData(it, language)
                        mutableMapOf<String, Box>().apply {
                            userData.boxes?.forEach {
                                put(it.voucherId, it)
                            }
                        }
                    } ?: rtrState.boxes

                // All boxes are kept, and the requested voucher's recent searches are replaced by
                // an empty deque sized 5.
                var updatedBoxes =
                    result.toSortedMap()

                // forEach iterates the map that updatedBoxes referred to when the loop began.
                // Reassigning the variable inside changes only what is returned, not what is
                // iterated.
                updatedBoxes.forEach {
                    updatedBoxes =
                        updatedBoxes.plus(
                            Pair(
                                it.key,
                                if (it.key == voucherId) it.value.withRecentSearches(ArrayDeque(5)) else it.value,
                            ),
                        ).toSortedMap()
                }

                // The persisted list holds every box.
                boxesReducer.persistUserBoxes(updatedBoxes.values.toList())

                // This returns from loadStoredBoxes itself, because run is inline.
                return updatedBoxes
            }
        }

        private fun clearActivities(
            rtrState: BoxesState,
            currentBox: Box?,
        ): SortedMap<String, Box> {
            // This writes into a copy of the map that rtrState holds. A null box leaves the
            // contents as they are.
            val result = rtrState.boxes.toSortedMap()
            Logger.verbose(
                "BoxesReducer",
                "clearBoxActivities ${currentBox?.voucherId} - ${currentBox?.name}: " +
                    "(${currentBox?.filter}) -> ${currentBox?.totalExperienceCount}",
            )

            if (currentBox != null) {
                // copy() with no arguments keeps every constructor property. The stored value is
                // the box passed in, whatever the map held under that voucherId before.
                result[currentBox.voucherId] = currentBox.copy()
            }

            return result
        }

        private fun clearCurrentSearch2(
            rtrState: BoxesState,
            currentBox: Box?,
        ): SortedMap<String, Box> {
            // The box's filter is reset to a default FilterInformation, in a copy of the map.
            val result = rtrState.boxes.toSortedMap()
            Logger.verbose("BoxesReducer", "clearCurrentSearch(${currentBox?.filter})")
            if (currentBox != null) {
                // Only the filter is reset. Every other field comes from the box passed in, not
                // from the map's entry.
                result[currentBox.voucherId] = currentBox.copy(filter = FilterInformation())
            }
            return result
        }

        private fun updateReviews(
            rtrState: BoxesState,
            voucherId: String,
            information: ActivityReviewsInformation?,
        ): SortedMap<String, Box> {
            // A null sort order in the information, or null information, keeps the existing
            // reviewsSortType. Updates go into a copy of the map.
            val result = rtrState.boxes.toSortedMap()
            // Filtering and then indexing yields the same box as rtrState.boxes[voucherId]. A
            // missing voucher leaves the copy unchanged.
            val currentBox = rtrState.boxes.filter { it.key == voucherId }.toSortedMap()[voucherId]
            if (currentBox != null) {
                result[voucherId] =
                    currentBox.copy(
                        reviewsSortType = information?.localPagination?.sort ?: currentBox.reviewsSortType,
                    )
            }
            return result
        }

        /**
         * Merging happens only when the map already holds box.voucherId, as merge(stored,
         * incoming, flags). An unknown voucher leaves the map's contents unchanged, and with
         * persist set that unchanged list is still written.
         */
        private fun mergeBox(
            reducer: BoxesReducer,
            rtrState: BoxesState,
            box: Box,
            persist: Boolean,
            flags: Int,
        ): SortedMap<String, Box> {
            val updatedBoxes = mapVoucherBoxes(rtrState, box.voucherId) { currentBox ->
                reducer.boxesMerger.merge(currentBox, box, flags)
            }

            if (persist) {
                reducer.persistUserBoxes(updatedBoxes.values.toList())
            }

            return updatedBoxes
        }

        private fun updateBoxStatus(
            rtrState: BoxesState,
            voucherId: String,
            status: Box.BoxStatus,
        ): SortedMap<String, Box> {
            return mapVoucherBoxes(rtrState, voucherId) { currentBox ->
                // Updating status
                currentBox.withStatus(status)
            }
        }

        private fun updateActivityBooking(
            reducer: BoxesReducer,
            rtrState: BoxesState,
            voucherId: String,
            currentActivityBooking: CurrentActivityBooking?,
        ): SortedMap<String, Box> {
            val updatedBoxes = mapVoucherBoxes(rtrState, voucherId) { currentBox ->
                // Updating currentActivityBooking
                currentBox.withActivityBooking(currentActivityBooking)
            }
            // Every booking change is persisted, whichever action led here.
            reducer.persistUserBoxes(updatedBoxes.values.toList())
            return updatedBoxes
        }

        /**
         * The order of tempBoxes is kept. The matching entry is removed, merged with the incoming
         * box using flags 4, and put back at its old index. With no match, the incoming box is
         * appended as it is.
         */
        private fun replaceBox(
            rtrState: BoxesState,
            reducer: BoxesReducer,
            otherBox: Box,
        ): TemporaryBoxes {
            val updatedBoxes = rtrState.tempBoxes.listOfBoxes.filter { it.voucherId != otherBox.voucherId }

            val foundPosition = rtrState.tempBoxes.listOfBoxes.indexOfFirst { it.voucherId == otherBox.voucherId }

            // Merge previous box with new retrieved
            val mergedBox: Box =
                if (foundPosition >= 0) {
                    reducer.boxesMerger.merge(
                        rtrState.tempBoxes.listOfBoxes[foundPosition],
                        otherBox,
                        4,
                    )
                } else {
                    otherBox
                }

            val result = updatedBoxes.toMutableList()

            // After the removal the list is one shorter, so a match at the last index fails the
            // range check and is added at the end, which is the same slot. For example, [A, B, C]
            // with C found at 2 leaves [A, B] of size 2, and C' is appended to give [A, B, C']. If
            // several entries share the voucherId, all are removed and one merged box, built from
            // the first, is put back.
            if (foundPosition in 0..<result.size) {
                result.add(foundPosition, mergedBox)
            } else {
                result.add(mergedBox)
            }

            return rtrState.tempBoxes.copy(listOfBoxes = result)
        }
    }

    /**
     * With override, entries whose voucherId is not among the incoming boxes are dropped first.
     * Each incoming box is then merged into its stored entry with flags, or inserted as it is when
     * none exists. For example, stored {A, B} and incoming [B, C] give {B merged, C} with override
     * and {A, B merged, C} without. Two incoming boxes with the same voucherId are merged one
     * after the other, the second into the result of the first.
     */
    private fun mergeRetrievedBoxes(
        rtrState: BoxesState,
        newBoxes: Array<Box>,
        override: Boolean,
        flags: Int,
        persist: Boolean,
    ): SortedMap<String, Box> {
        var result = rtrState.boxes
        if (override) {
            // Override keeps only the incoming boxes
            val incoming = newBoxes.map { it.voucherId }
            val filtered =
                result.filter {
                    incoming.contains(it.key)
                }
            result = filtered.toSortedMap()
        }

        newBoxes.forEach {
            // Try to find already in cache
            val current = result[it.voucherId]
            // If not access to current one, handle just with new
            val merged = current?.let { previous -> boxesMerger.merge(previous, it, flags) } ?: it
            result = result.plus(Pair(it.voucherId, merged)).toSortedMap()
        }

        if (persist) {
            // The whole resulting list is written, in voucherId order.
            persistUserBoxes(result.values.toList())
        }
        return result
    }

    /**
     * The given boxes are written into local user data for the stored account email, or an empty
     * string when there is no account. The locale key is used for the storage call and the
     * language code for building the data.
     */
    private fun persistUserBoxes(
        updatedRtrStateBoxes: List<Box>,
    ) {
        Logger.info("BoxesStateExt", "updateUserBoxesOnStorage")
        val authenticationInfo = AuthenticationInfo.getLocalAuthenticationInfo()

        UserData.updateUserData(
            authenticationInfo?.email.orEmpty(),
            languageManager.getLocaleKey(),
            UserData.getUserDataUpdated(
                authenticationInfo?.email.orEmpty(),
                updatedRtrStateBoxes,
                languageManager.getLanguageCode(),
            ),
        )
        // The preference string stored under that email is read back, with an empty string as the
        // default, and is only logged.
        val userData =
            AppContextHolder.defaultPreferences.getString(authenticationInfo?.email, "")
        Logger.info("BoxesStateExt", userData.orEmpty())
    }
}
