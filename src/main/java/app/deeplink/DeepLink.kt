/*
 * Models what DeepLinkParser can return for a link; Unknown covers every link or destination it
 * does not recognise.
 */
package app.deeplink

sealed class DeepLink {
    data class ExperienceDetails(
        val voucherCode: String,
        val experienceId: String,
    ) : DeepLink()

    data class VoucherDetails(
        val voucherCode: String,
    ) : DeepLink()

    data class UpcomingVoucher(
        val voucherCode: String,
    ) : DeepLink()

    object BringToFront : DeepLink()

    object Unknown : DeepLink()
}
