package app.search

import com.norvino.beneficiary.data.booking.search.BookingSearchCriteriaEntity
import kotlinx.coroutines.flow.Flow

/**
 * Contract for storing booking search criteria.
 */
interface BookingSearchStore {
    
    /**
     * Persists search criteria.
     */
    suspend fun save(entity: BookingSearchCriteriaEntity)
    
    /**
     * Retrieves a specific criteria by voucher and product identifiers.
     * @return The matching criteria or null if not found.
     */
    suspend fun findByVoucherAndProduct(
        voucherId: String,
        productId: String
    ): BookingSearchCriteriaEntity?
    
    /**
     * Observes all stored criteria as a flow.
     */
    fun observeAll(): Flow<List<BookingSearchCriteriaEntity>>
}
