/*
 * Keeps the user's vouchers and the currently selected voucher in step across a local DAO, a
 * preferences DataStore and the remote beneficiary API. Registered vouchers are loaded from the
 * API in pages of five, while the observed voucher list comes from the DAO and saveVouchers writes
 * to it. The selection lives in an in-memory state flow, and its code is also stored under one
 * DataStore key so fetchSelectedVoucher can rebuild it when the flow is empty. refreshVouchers
 * needs a selection first: it fetches product details for that code, merges them into the selected
 * voucher's product and stores them through the DAO.
 */
package data.config

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import api.sales.BeneficiaryApi2
import api.errors.BaseError
import app.config2.getBrand
import app.dao.VouchersDao
import app.di7.RemoteConfigRepository
import app.error.toErrorResult
import app.mapper.toProductDetails
import app.mapper.toVoucher
import app.util.ResultState
import app.vouchers.VouchersRepository
import app.voucher3.Voucher
import com.norvino.beneficiary.api.model.VoucherRegistered
import com.norvino.beneficiary.data.entity.VoucherEntity
import com.norvino.beneficiary.domain.attestation.AttestationService
import com.norvino.beneficiary.domain.errors.NoVoucherSelectedException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import locale2.LanguageManager
import java.util.Locale
import vouchers.ProductMapper
import vouchers.VoucherMapper

class VouchersRepositoryImpl(
    private val vouchersDao: VouchersDao,
    private val voucherApi: BeneficiaryApi2,
    private val attestationService: AttestationService,
    private val languageManager: LanguageManager,

    private val firebaseRemoteConfig: RemoteConfigRepository,
    private val bookingDataStore: DataStore<Preferences>,
) : VouchersRepository {

    /**
     * Built once at construction from the DAO's observed entities; each collector receives the
     * list mapped to Voucher objects.
     */
    private val vouchersFlow = getRegisteredVouchersFromDatabase()
    /**
     * In-memory selected voucher, null until selectVoucher or fetchSelectedVoucher publishes one
     * and reset to null by clearSelection.
     */
    private val selectedPrilaTiaFlow = MutableStateFlow<Voucher?>(null)

    /**
     * Starts as false and changes only through setLoading; hasSelectedVoucher hands out this same
     * flow.
     */
    private val selectedVoucherIdLoading = MutableStateFlow<Boolean?>(false)

    override fun hasSelectedVoucher() = selectedVoucherIdLoading
    override suspend fun getSelectedVoucher(): Voucher? {
        val selectedVoucher = selectedPrilaTiaFlow.first()
        // When the flow holds null, this falls back to the DataStore, so it can throw
        // NoVoucherSelectedException or fail when the stored code has no DAO entry.
        return selectedVoucher ?: fetchSelectedVoucher()

    }

    /**
     * Returns the mutable flow itself, so callers can also write the selection directly.
     */
    override fun getSelectedVoucherFlow(): MutableStateFlow<Voucher?> {
        return selectedPrilaTiaFlow
    }

    override fun getVouchersFlow(): Flow<List<Voucher>> {

        return vouchersFlow
    }

    // Replaces the vouchers stored in the database
    override suspend fun saveVouchers(vouchers: List<Voucher>) {
        vouchersDao.replaceVouchers(
            vouchers.map {
                val entity = VoucherMapper.toEntity(it)
                entity
            })
    }

    override fun setLoading(loading: Boolean) {
        hasSelectedVoucher().value = loading
    }

    override suspend fun refreshVouchers(): ResultState<Unit> =
        withContext(Dispatchers.IO) {
            // Reads only the in-memory selection, so selectVoucher or fetchSelectedVoucher must
            // have run first; a missing voucher or null code yields the error result.
            selectedPrilaTiaFlow.value?.code?.let { getProductDetailsByVoucher(it) }
                ?: return@withContext ResultState.Error(reason = BaseError("None voucher selected"))
        }

    override suspend fun getRegisteredVouchers(): ResultState<List<Voucher>> {
        return withContext(Dispatchers.IO) {
            val vouchers = mutableListOf<Voucher>()
            try {
                val firstPage = requestRegisteredVoucherPage(0)
                vouchers.addAll(firstPage.data.map { it.toVoucher() })
                // The first page both supplies vouchers and reports the total used to plan the
                // remaining offsets.
                val totalCount = firstPage.paging.totalCount

                // Remaining pages are loaded in parallel; withContext waits for them before returning
                val pages = (5..totalCount step 5).toList()
                pages.forEach { page ->
                    launch {
                        try {
                            val apiResponse = requestRegisteredVoucherPage(page)
                            val pageVouchers = apiResponse.data.map { it.toVoucher() }
                            // Pages are appended in the order their requests finish, so the list
                            // is not ordered by offset.
                            synchronized(vouchers) {
                                vouchers.addAll(pageVouchers)
                            }
                        } catch (jobException: Exception) {
                            // A page that fails to load is skipped.
                        }
                    }
                }

                ResultState.Success(vouchers)
            } catch (error: Throwable) {
                // Only a failure of the first page reaches here; later page failures are swallowed
                // inside their own coroutines.
                ResultState.Error(reason = error.toErrorResult())
            }
        }
    }

    /**
     * fetch Registered voucher by Page
     */
    private fun requestRegisteredVoucherPage(offset: Int): VoucherRegistered {
        // The page size of 5 must match the step used in getRegisteredVouchers, or offsets will
        // skip or repeat vouchers.
        return voucherApi.getRegisteredPage(
            languageManager.getLanguageCode().lowercase(Locale.getDefault()),
            offset,
            5
        )
    }

    /**
     * fetch Details by Voucher Id
     */
    private suspend fun getProductDetailsByVoucher(voucherId: String): ResultState<Unit> =
        try {
            // A nonce is fetched for every request; any failure here or later becomes an error
            // result rather than an exception.
            val nonce = attestationService.fetchNonce()
            val brand = firebaseRemoteConfig.getBrand()

            var productVoucherUses = voucherApi.fetchProductDetailsByVoucher(
                voucherId = voucherId,
                appId = brand,
                countryCode = languageManager.getCountryCode(),
                language = languageManager.getLanguageCode().lowercase(),
                nonce = nonce,
                cardNumber = null,
            ).toProductDetails()
            // The fetched details are applied over the product of the selected voucher, if any
            productVoucherUses = selectedPrilaTiaFlow.value?.product?.copy(
                id = productVoucherUses.id,
                name = productVoucherUses.name,
                description = productVoucherUses.description,
                isReservable = productVoucherUses.isReservable,
                isMixed = productVoucherUses.isMixed,
                isExchangeOnly = productVoucherUses.isExchangeOnly,
                customType = productVoucherUses.customType,
                universe = productVoucherUses.universe,
                images = productVoucherUses.images,
                countries = productVoucherUses.countries,
                partnerId = productVoucherUses.partnerId,
                personCount = productVoucherUses.personCount,
                minimumBookingDuration = productVoucherUses.minimumBookingDuration,
                activityCount = productVoucherUses.activityCount,
            ) ?: productVoucherUses
            // Has no effect when nothing is selected, but the details are still stored through the
            // DAO below.
            selectedPrilaTiaFlow.value = selectedPrilaTiaFlow.value?.copy(
                product = productVoucherUses
            )

            val productEntity = ProductMapper.toEntity(productVoucherUses)
            // Stores the merged product against the voucher code, so the DAO copy follows the
            // in-memory one.
            vouchersDao.countVoucherUses(code = voucherId, product = productEntity)


            ResultState.Success(
                data = Unit
            )
        } catch (error: Throwable) {
            ResultState.Error(reason = error.toErrorResult())
        }

    private fun getRegisteredVouchersFromDatabase(): Flow<List<Voucher>> =
        vouchersDao
            .observeVouchers()
            .map {
                it.map { entity -> VoucherMapper.toVoucher(entity) }
            }

    /**
     * Stores the selected voucher id on bookingDataStore and publishes the voucher found in the dao
     */
    override suspend fun selectVoucher(voucherId: String) {
        return withContext(Dispatchers.IO) {

            // The lookup happens before the DataStore write, so an unknown code leaves both the
            // stored id and the flow unchanged.
            val voucher: VoucherEntity = vouchersDao.getVoucherByCode(voucherId)
                ?: throw Exception("No voucher found for id $voucherId")

            bookingDataStore.edit { preferences ->
                preferences[selectedVoucherKey] = voucherId
            }
            selectedPrilaTiaFlow.update { VoucherMapper.toVoucher(voucher) }
        }

    }

    /**
     * Clears the stored vouchers, the selected voucher from the state flow and its id from
     * bookingDataStore.
     */
    override suspend fun clearSelection() {
        // Removes every stored voucher, not only the selected one.
        vouchersDao.deleteAllVouchers()
        bookingDataStore.edit { preferences ->
            preferences.remove(selectedVoucherKey)
        }
        selectedPrilaTiaFlow.value = null
    }

    /***
     * Reads the selected voucher id from bookingDataStore, loads that voucher from the dao
     * and publishes it as the selected voucher
     */
    override suspend fun fetchSelectedVoucher(): Voucher? {
        // Null is returned only when the DataStore flow ends without a value; an absent key throws
        // instead.
        val bookingInfo = bookingDataStore.data.firstOrNull() ?: return null
        val selectedVoucherId = bookingInfo[selectedVoucherKey]
            ?: throw NoVoucherSelectedException

        val bufferVoucher = vouchersDao.getVoucherByCode(selectedVoucherId)
            ?: throw Exception("No voucher found for id $selectedVoucherId stored on bookingDataStore")

        val voucherFinal = VoucherMapper.toVoucher(bufferVoucher)
        // Publishing here means later getSelectedVoucher calls are served from memory.
        selectedPrilaTiaFlow.update { voucherFinal }
        return voucherFinal
    }

    companion object {
        /**
         * The one key that selectVoucher writes, clearSelection removes and fetchSelectedVoucher
         * reads.
         */
        private val selectedVoucherKey = stringPreferencesKey("selectedVoucherId")
    }
}
