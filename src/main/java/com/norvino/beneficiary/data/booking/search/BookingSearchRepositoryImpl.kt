/*
 * Keeps an in-memory search criteria (location and date range) and combines it with criteria
 * stored per voucher and product in a store. The location and date range setters update the state
 * flow, and redeemVoucher writes the current state into the stored entity and then resets the
 * state. The read methods return small Flow wrappers that adapt the store's list flow or the state
 * flow by wrapping the downstream collector. Each wrapper subscribes to its source again every
 * time it is collected.
 */
package com.norvino.beneficiary.data.booking.search

import app.place.DateRange
import app.search.BookingSearchStore
import app.search2.BookingSearchCriteria
import app.search2.BookingSearchLocation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import voucher2.VoucherRepository

class BookingSearchRepositoryImpl(
    private val searchCriteriaDao: BookingSearchStore
) : VoucherRepository {

    /**
     * Starts with a default criteria, and fetchVouchers puts this default back.
     */
    private val criteriaState = MutableStateFlow(BookingSearchCriteria())

    override suspend fun fetchVouchers() {
        // A fresh default clears both location and date range; redeemVoucher calls this only after
        // saving.
        criteriaState.value = BookingSearchCriteria()
    }

    override suspend fun fetchVoucherOffer(voucherId: String, productId: String): Flow<BookingSearchCriteria?> {
        // The chain is: store list flow, then the first entity matching both ids or null, then the
        // domain criteria or null. Each list the store emits produces exactly one emission,
        // including null when nothing matches.
        val filterFlow = FilteredCriteriaFlow(searchCriteriaDao.observeAll(), voucherId, productId)

        return CriteriaFlow(filterFlow)
    }

    override suspend fun fetchVoucherOfferDetails(voucherId: String, productId: String): Flow<BookingSearchCriteria> {
        return RelevantCriteriaFlow(criteriaState, this, voucherId, productId)
    }

    override suspend fun fetchVouchersForLocation(location: BookingSearchLocation?) {
        // update retries until its compare-and-set succeeds, so concurrent location and date range
        // updates do not drop each other's field.
        criteriaState.update { it.copy(location = location) }
    }

    override suspend fun fetchVouchersForDateRange(dateRange: DateRange?) {
        criteriaState.update { it.copy(dateRange = dateRange) }
    }

    override suspend fun getVoucherValidity(voucherId: String, productId: String): DateRange? {
        val filter = searchCriteriaDao.findByVoucherAndProduct(voucherId, productId)
        // Returns null when there is no stored entity, when it has no date range, or when its date
        // range is marked unspecified.
        return filter?.dateRange.takeIf { it !== null && !it.isUnspecified }
    }

    override suspend fun redeemVoucher(voucherId: String, productId: String) {
        // An existing entity is merged with the current state; when none is stored, a new entity
        // is built from the state for this voucher and product.
        val filter = searchCriteriaDao.findByVoucherAndProduct(voucherId, productId)
            ?.mergeWith(criteriaState.value)
            ?: BookingSearchCriteriaEntity.run { criteriaState.value.fromCriteria(voucherId, productId) }
        searchCriteriaDao.save(filter)
        // The state is reset only after save returns, so if save throws the pending criteria stay
        // in place.
        fetchVouchers()
    }

    override suspend fun fetchVoucherDetails(voucherId: String, productId: String): Flow<DateRange?> {
        // A null criteria, meaning no stored entity matches, becomes a null date range.
        return DateRangeFlow(fetchVoucherOffer(voucherId, productId))
    }

    /**
     * Helper flow class for extracting a [DateRange?] from a [BookingSearchCriteria?] flow.
     */
    private class DateRangeFlow(
        private val source: Flow<BookingSearchCriteria?>
    ) : Flow<DateRange?> {
        override suspend fun collect(collector: FlowCollector<DateRange?>) {
            source.collect(DateRangeCollector(collector))
        }

        private class DateRangeCollector(
            private val collector: FlowCollector<DateRange?>
        ) : FlowCollector<BookingSearchCriteria?> {
            override suspend fun emit(value: BookingSearchCriteria?) {
                collector.emit(value?.dateRange)
            }
        }
    }

    /**
     * Helper flow class for transforming a [BookingSearchCriteriaEntity?] flow to a [BookingSearchCriteria?] flow.
     */
    private class CriteriaFlow(
        private val source: Flow<BookingSearchCriteriaEntity?>
    ) : Flow<BookingSearchCriteria?> {
        override suspend fun collect(collector: FlowCollector<BookingSearchCriteria?>) {
            source.collect(CriteriaCollector(collector))
        }

        private class CriteriaCollector(
            private val collector: FlowCollector<BookingSearchCriteria?>
        ) : FlowCollector<BookingSearchCriteriaEntity?> {
            override suspend fun emit(value: BookingSearchCriteriaEntity?) {
                collector.emit(value?.toCriteria())
            }
        }
    }

    /**
     * Helper flow class for picking, from a flow of [BookingSearchCriteriaEntity] lists, the first entity
     * matching the voucher and product (or null).
     */
    private class FilteredCriteriaFlow(
        private val source: Flow<List<BookingSearchCriteriaEntity>>,
        private val voucherId: String,
        private val productId: String
    ) : Flow<BookingSearchCriteriaEntity?> {
        override suspend fun collect(collector: FlowCollector<BookingSearchCriteriaEntity?>) {
            source.collect(FilteredCriteriaCollector(collector, voucherId, productId))
        }

        private class FilteredCriteriaCollector(
            private val collector: FlowCollector<BookingSearchCriteriaEntity?>,
            private val voucherId: String,
            private val productId: String
        ) : FlowCollector<List<BookingSearchCriteriaEntity>> {
            override suspend fun emit(value: List<BookingSearchCriteriaEntity>) {
                // When several entities match, the earliest in the list wins; an empty list emits
                // null.
                collector.emit(value.firstOrNull { match(it) })
            }

            private fun match(entity: BookingSearchCriteriaEntity): Boolean {
                return entity.voucherId == this.voucherId && entity.productId == this.productId
            }
        }

    }

    /**
     * Helper flow class completing the in-memory criteria with the stored criteria of the voucher and product.
     */
    private class RelevantCriteriaFlow(
        private val source: Flow<BookingSearchCriteria>,
        private val repo: BookingSearchRepositoryImpl,
        private val voucherId: String,
        private val productId: String
    ) : Flow<BookingSearchCriteria> {
        /**
         * The source is a StateFlow, which never completes, so this collection runs until the
         * collecting coroutine is cancelled.
         */
        override suspend fun collect(collector: FlowCollector<BookingSearchCriteria>) {
            source.collect(RelevantCriteriaCollector(collector, repo, voucherId, productId))
        }

        private class RelevantCriteriaCollector(
            private val collector: FlowCollector<BookingSearchCriteria>,
            private val repo: BookingSearchRepositoryImpl,
            private val voucherId: String,
            private val productId: String,
        ) : FlowCollector<BookingSearchCriteria> {
            override suspend fun emit(value: BookingSearchCriteria) {
                // The store is queried again on every state emission, so the fallback reflects
                // what is stored at that moment.
                val filter = repo.searchCriteriaDao.findByVoucherAndProduct(voucherId, productId)
                collector.emit(
                    BookingSearchCriteria(
                        location = value.location?.let {
                            // The stored fallback applies only when the state holds an unknown
                            // location. A null location stays null, because let does not run. For
                            // example, an unknown location with a stored entity yields the stored
                            // toSearchFilter(), while a null location yields null whatever is
                            // stored.
                            it.takeLocation() ?: filter?.toSearchFilter()
                        },
                        dateRange = value.dateRange?.let {
                            // Same rule for dates: an unspecified range falls back to the stored
                            // range, and a null range stays null.
                            it.takeValid() ?: filter?.dateRange
                        }
                    )
                )
            }

            private fun BookingSearchLocation.takeLocation(): BookingSearchLocation? {
                return takeIf { !isUnknown }
            }

            private fun DateRange.takeValid(): DateRange? {
                return takeIf { !isUnspecified }
            }
        }
    }
}
