/*
 * Wraps the remote beneficiary API to authenticate, look up and register vouchers, returning
 * legacy voucher models. Each operation first fetches an attestation nonce and then calls the API,
 * using the brand from remote config as the merchant code. It maps the response and wraps any
 * thrown error into ResultState.Error instead of letting it propagate. Only the product lookup
 * touches local storage: in retail mode it also writes a voucher to the DAO.
 */
package vouchers

import com.norvino.beneficiary.api.model.VoucherAuthenticate
import com.norvino.beneficiary.api.model.VoucherRegister
import api.sales.BeneficiaryApi
import app.config2.getBrand
import app.dao.VouchersDao
import app.di7.RemoteConfigRepository
import app.error.toErrorResult
import app.mapper.toProductDetails
import app.util.ResultState
import app.voucher3.Voucher
import app.voucher3.VoucherProduct
import app.voucher3.VoucherStatus
import com.norvino.beneficiary.domain.attestation.AttestationService
import retail.Preferences as RetailModeRepository
import com.norvino.beneficiary.domain.vouchers.VouchersServiceLegacy
import feature.toggle.FeatureToggleService
import locale2.LanguageManager
import mapper.voucher.toAuthVoucherModel
import mapper.voucher.toProductModel
import mapper.voucher.toVoucherDetail
import voucher.model.VoucherDetailsAuthenticationLegacy
import voucher.model.VoucherLegacy
import voucher.model.VoucherProductLegacy

/**
 * Holds no mutable state of its own, so calls are independent apart from what the injected
 * collaborators share.
 */
class VouchersServiceLegacyImpl(
    private val api: BeneficiaryApi,
    private val vouchersDao: VouchersDao,
    private val featureToggleService: FeatureToggleService,
    private val firebaseRemoteConfig : RemoteConfigRepository,
    private val languageManager: LanguageManager,
    private val attestationService: AttestationService,
    private val retailModeRepository: RetailModeRepository
): VouchersServiceLegacy {

     /**
      * Sends code, brand, country code and confirmation code in one body, with a lowercased
      * language; the positional null fills the parameter that follows nonce.
      */
     override suspend fun authenticateVoucher(
        code: String,
        confirmationCode: String
    ): ResultState<VoucherDetailsAuthenticationLegacy> = try {
        // A nonce is fetched for every call; if fetching it throws, no API request is made and the
        // catch returns an Error.
        val nonce = attestationService.fetchNonce()
        val result = api.authenticateVoucher(
            body = VoucherAuthenticate( code, firebaseRemoteConfig.getBrand(), languageManager.getCountryCode(), confirmationCode),
            nonce = nonce, null,
            language = languageManager.getLanguageCode().lowercase())
        ResultState.Success(result.toAuthVoucherModel())
    } catch (err: Throwable) {
        ResultState.Error<VoucherDetailsAuthenticationLegacy>(reason = err.toErrorResult())
    }

    /**
     * Uses the caller's language and country exactly as given, whereas getProductDetailsByVoucher
     * reads them from languageManager and lowercases the language.
     */
    override suspend fun getVoucherDetails(
        language: String,
        country: String,
        voucherCode: String
    ): ResultState<VoucherLegacy> = try {
        val nonce = attestationService.fetchNonce()
        val result = api.getProductDetailsByVoucher(
            voucherCode = voucherCode, merchantCode = firebaseRemoteConfig.getBrand(),
            countryCode = country, language = language, nonce = nonce, null)
        // The voucher code is passed to the mapper as well as to the request.
        ResultState.Success(result.toVoucherDetail(voucherCode))
    } catch (err: Throwable) {
        ResultState.Error<VoucherLegacy>(reason = err.toErrorResult())
    }

    /**
     * Hits the same endpoint as getVoucherDetails but maps to a product model and may persist a
     * voucher.
     */
    override suspend fun getProductDetailsByVoucher(code: String): ResultState<VoucherProductLegacy> = try {
        val nonce = attestationService.fetchNonce()
        val result = api.getProductDetailsByVoucher(
            voucherCode = code, merchantCode = firebaseRemoteConfig.getBrand(),
            countryCode = languageManager.getCountryCode(), language = languageManager.getLanguageCode().lowercase(), nonce = nonce, null)
        // In retail mode the looked-up voucher is stored locally as a valid voucher
        if (retailModeRepository.checkRetailMode()) {
            val mappedProduct = result.toProductDetails()

            // Built locally with no confirmation code, no expiry, VALID status and not yet used,
            // since the lookup response supplies only product data.
            val voucher = Voucher(
                code = code,
                confirmationCode = null,
                expirationDate = null,
                status = VoucherStatus.VALID,
                isBooked = false,
                isRedeemed = false,
                isInvoiced = false,
                product = VoucherProduct(
                    id = mappedProduct.id,
                    isReservable = mappedProduct.isReservable,
                    isMixed = mappedProduct.isMixed,
                    isExchangeOnly = mappedProduct.isExchangeOnly,
                    universe = mappedProduct.universe,
                    name = mappedProduct.name,
                    images = mappedProduct.images,
                    description = mappedProduct.description,
                    personCount = mappedProduct.personCount
                )
            )
            val entity = VoucherMapper.toEntity(voucher)
            // This write runs before the success result is built, so a DAO failure turns the whole
            // call into an Error even though the lookup itself succeeded.
            vouchersDao.replaceVouchers(listOf(entity))
        }
        // The returned model comes from the raw API response, not from the locally built voucher.
        ResultState.Success(result.toProductModel())
    } catch (err: Throwable) {
        ResultState.Error<VoucherProductLegacy>(reason = err.toErrorResult())
    }

    /**
     * The response is ignored, so success always carries true; failures come back only as Error,
     * never as false.
     */
    override suspend fun registerVoucher(code: String, confirmationCode: String): ResultState<Boolean> = try {
        val nonce = attestationService.fetchNonce()
        api.registerVoucher(body = VoucherRegister(code, confirmationCode), nonce = nonce, null)
        ResultState.Success(true)
    } catch (err: Throwable) {
        ResultState.Error<Boolean>(reason = err.toErrorResult())
    }

}
