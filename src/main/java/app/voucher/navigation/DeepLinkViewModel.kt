/*
 * Turns a raw link string into one navigation state for the voucher screens. handleLink parses the
 * link. Unknown links and bring-to-front links set a state right away. The voucher links first
 * fetch the voucher on the IO dispatcher inside launchSafely and only then emit their destination.
 * In each of these voucher paths, any failure, including a lookup that returns null, is logged and
 * falls back to GoToVouchers, so a bad code still lands on a screen.
 */
package app.voucher.navigation

import android.app.Application
import app.core.CoroutineDispatcherProvider
import app.core.StateViewModel
import app.deeplink.DeepLink
import app.deeplink.DeepLinkParser
import app.experience.LoadExperienceUseCase
import app.voucher.navigation.VoucherNavigationAction.GoToExperienceDetails
import app.voucher.navigation.VoucherNavigationAction.GoToHome
import app.voucher.navigation.VoucherNavigationAction.GoToUpcomingVoucher
import app.voucher.navigation.VoucherNavigationAction.GoToVoucherDetails
import app.voucher.navigation.VoucherNavigationAction.GoToVouchers
import voucher5.GetVoucherByCodeUseCaseLegacy
import kotlinx.coroutines.withContext

class DeepLinkViewModel(
    application: Application,
    dispatcherProvider: CoroutineDispatcherProvider,
    private val getDeepLinkFromLinkUseCase: DeepLinkParser,
    private val getVoucherByCodeUseCase: GetVoucherByCodeUseCaseLegacy,
    private val loadExperienceLegacyUseCase: LoadExperienceUseCase
) : StateViewModel<VoucherNavigationAction>(
    application,
    dispatcherProvider
) {

    /**
     * Only the three voucher cases do asynchronous work, so their state arrives later from a
     * coroutine, while the other two update state before handleLink returns.
     */
    fun handleLink(link: String) {
        when (val deepLink = getDeepLinkFromLinkUseCase.parseLink(link)) {
            is DeepLink.Unknown ->
                mutableState.updateState(GoToVouchers)
            is DeepLink.ExperienceDetails ->
                loadExperienceDetails(deepLink.voucherCode, deepLink.experienceId)
            is DeepLink.UpcomingVoucher ->
                loadUpcomingVoucher(deepLink.voucherCode)
            is DeepLink.VoucherDetails ->
                loadVoucherDetails(deepLink.voucherCode)
            is DeepLink.BringToFront ->
                mutableState.updateState(GoToHome)
        }
    }

    /**
     * Both the voucher and its experience must load before navigating; the destination gets the
     * voucher's product id, which is null when the voucher has no product.
     */
    private fun loadExperienceDetails(voucherCode: String, experienceId: String) {
        launchSafely {
            try {
                // A null voucher becomes an exception so the shared catch block treats it like any
                // other failure.
                val voucher = withContext(ioDispatcher) {
                    getVoucherByCodeUseCase.execute(voucherCode)
                } ?: throw IllegalStateException(
                    "can't get the Voucher: $voucherCode"
                )
                // The experience load runs on the main dispatcher and finishes before the state
                // update, so navigation happens only after it returns.
                withContext(mainDispatcher) {
                    loadExperienceLegacyUseCase.execute(
                        LoadExperienceUseCase.LoadExperience(voucher, experienceId, null, null)
                    )
                }
                mutableState.updateState(GoToExperienceDetails(
                    voucherCode,
                    voucher.product?.id,
                    experienceId,
                    null,
                ))
            } catch (e: Throwable) {
                // Logs both identifiers, then falls back to the voucher list instead of leaving
                // the link unhandled.
                logger.logWarnWithCause("DeepLinkViewModel", "loadExperienceDetails(voucherCode = $voucherCode, experienceId=$experienceId)", e)
                mutableState.updateState(GoToVouchers)
            }
        }
    }

    private fun loadUpcomingVoucher(voucherCode: String) {
        launchSafely {
            try {
                // The voucher result is discarded; this only checks that the code resolves, since
                // the destination takes the code alone.
                withContext(ioDispatcher) { getVoucherByCodeUseCase.execute(voucherCode) }
                    ?: throw IllegalStateException("can't get the Voucher: $voucherCode")
                mutableState.updateState(GoToUpcomingVoucher(voucherCode))
            } catch (e: Throwable) {
                logger.logWarnWithCause("DeepLinkViewModel", "loadUpcomingVoucher($voucherCode)", e)
                mutableState.updateState(GoToVouchers)
            }
        }
    }

    private fun loadVoucherDetails(voucherCode: String) {
        launchSafely {
            try {
                // Unlike the upcoming case, the resolved voucher object itself is handed to the
                // details destination.
                val voucher = withContext(ioDispatcher) { getVoucherByCodeUseCase.execute(voucherCode) }
                    ?: throw IllegalStateException("can't get the Voucher: $voucherCode")
                // Details open with isInRetailMode = false.
                mutableState.updateState(GoToVoucherDetails(voucher, isInRetailMode = false))
            } catch (e: Throwable) {
                logger.logWarnWithCause("DeepLinkViewModel", "loadVoucherDetails($voucherCode)", e)
                mutableState.updateState(GoToVouchers)
            }
        }
    }

    companion object
}
