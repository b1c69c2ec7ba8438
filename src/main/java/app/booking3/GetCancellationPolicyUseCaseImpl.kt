package app.booking3

import app.config2.getBrand
import app.di7.RemoteConfigRepository
import token.TokenFetcher
import token.TokenProvider
import app.util.replaceKeyValues
import app.vouchers.VouchersRepository
import booking.list.BookingRepository
import kotlin.math.roundToInt

class GetCancellationPolicyUseCaseImpl(
    private val cancellationPolicyRepository: TokenProvider,
    private val firebaseRemoteConfig: RemoteConfigRepository,
    private val vouchersRepository: VouchersRepository,
    private val bookingActivitiesRepository: BookingRepository,
) : TokenFetcher {

    // Each weblink:// key names a remote config value that replaces the href targets in the text
    private fun rewriteWeblinks(value: String): String {
        // text is reassigned after each replacement, so every inner scan sees the links already
        // rewritten.
        var text = value
        Regex("weblink:\\/\\/([^\"]+)\">").findAll(text).toList().map { result ->
            val propertyName = result.groups[1]?.value ?: return@map null
            val linkUrl = firebaseRemoteConfig.getString(propertyName)
            Regex("href=\"([^\"]+)\">").findAll(text).toList().map { result1 ->
                val destUrl = result1.groups[1]?.value ?: return@map null
                if (destUrl != "weblink://$propertyName") return@map null
                // String.replace swaps every occurrence of the matched text, so repeated identical
                // links are all rewritten in one pass.
                text = text.replace(result1.value, "href=\"$linkUrl\">")
                Unit
            }
        }
        return text
    }

    private fun buildPolicyText(
        text: String,
        cancellationDaysLimit: Int,
        partnerFullAddress: String,
        activityName: String,
        partnerName: String,
        peopleNumber: String,
        voucherCode: String,
    ): String {
        // Each pair maps a template key to its value; the brand is read from remote config on
        // every call.
        return text.replaceKeyValues(
            "brand" to firebaseRemoteConfig.getBrand(),
            "cancellation_days" to cancellationDaysLimit.toString(),
            "partner_address" to partnerFullAddress,
            "experience_name" to activityName,
            "partner_name" to partnerName,
            "people_number" to peopleNumber,
            "voucher_number" to voucherCode
        )
    }

    override suspend operator fun invoke(): String {
        // Takes the flow's current value rather than waiting for a new one; null gives the plain
        // "No Voucher" string instead of policy text.
        val voucher = vouchersRepository.getSelectedVoucherFlow().value ?: return "No Voucher"
        val bookingActivity =
            bookingActivitiesRepository.fetchSearchDetails() ?: return "No Upcoming Activity"

        // The returned string is the policy template itself, and the weblink and key substitutions
        // are applied to it.
        val cancellationPolicyUrl = cancellationPolicyRepository.fetchToken()
        val cancellationPolicyWithMappedWeburls = rewriteWeblinks(cancellationPolicyUrl)

        // The policy days are rounded to whole days; without them the limit is 1 day.
        val cancellationDaysLimit =
            bookingActivity.booking.cancellationPolicyDays?.roundToInt() ?: DEFAULT_CANCELLATION_DAYS_LIMIT
        val partnerFullAddress = bookingActivity.partner.describeLocation()
        // A missing name or people number becomes an empty string, so those keys are still
        // replaced in the text.
        val activityName = bookingActivity.name ?: ""
        val partnerName = bookingActivity.partner.name
        val peopleNumber = bookingActivity.peopleNumber ?: ""
        val voucherCode = voucher.code

        return buildPolicyText(
            cancellationPolicyWithMappedWeburls,
            cancellationDaysLimit,
            partnerFullAddress,
            activityName,
            partnerName,
            peopleNumber,
            voucherCode
        )
    }

    companion object {
        /**
         * Used when the booking has no cancellationPolicyDays; a present value such as 2.6 rounds
         * to 3 instead.
         */
        const val DEFAULT_CANCELLATION_DAYS_LIMIT = 1
    }
}
