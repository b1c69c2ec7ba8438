/*
 * Looks up a voucher by code in the current language and country, turning the service's
 * ResultState into a nullable VoucherLegacy. An Error is logged as a warning with its cause and
 * returned as null.
 */
package voucher5

import com.norvino.beneficiary.domain.vouchers.VouchersServiceLegacy
import app.util.AppLogger
import app.util.ResultState
import locale2.LanguageManager
import voucher.model.VoucherLegacy
import java.util.Locale

class GetVoucherByCodeUseCaseLegacy(
    private val vouchersService: VouchersServiceLegacy,
    private val languageManager: LanguageManager,
    private val logger: AppLogger,
) {

    suspend fun execute(code: String): VoucherLegacy? {
        // The language code is lowercased with the default locale, while the country code is
        // passed on unchanged.
        val lang = languageManager.getLanguageCode().lowercase(Locale.getDefault())
        val country = languageManager.getCountryCode()

        return when (val state = vouchersService.getVoucherDetails(lang, country, code)) {
            is ResultState.Success -> {
                state.data
            }
            is ResultState.Error -> {
                logger.logWarnWithCause(
                    TAG,
                    "Error when try to get the Voucher $code",
                    state.reason,
                )

                null
            }
        }
    }

    companion object {
        private const val TAG = "GetVoucherByCodeUseCase"
    }
}
