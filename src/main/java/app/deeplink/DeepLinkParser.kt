/*
 * Turns a link string into a DeepLink. Only links with the norvino pushnotification prefix are
 * examined: the URI path names the destination and the query supplies voucherCode and
 * experienceId. A destination missing a required parameter, and any other link, becomes Unknown.
 * parse is a suspend wrapper that only calls parseLink.
 */
package app.deeplink

import java.net.URI

class DeepLinkParser {
    suspend fun parse(link: String): DeepLink = parseLink(link)

    fun parseLink(link: String): DeepLink {
        return if (link.startsWith("norvino://pushnotification/")) {
            val uri = URI.create(link)

            // A pair without '=' is dropped; for a repeated key the last pair wins, because toMap
            // keeps the last value.
            val params = uri.query.orEmpty().split("&").map {
                val split = it.split("=")
                if (split.size >= 2) split[0] to split[1] else null
            }.filterNotNull().toMap()

            val destination = uri.path.removePrefix("/")

            val voucherCode = params["voucherCode"]
            val experienceId = params["experienceId"]

            when {
                destination == "experienceDetails" && voucherCode != null && experienceId != null -> {
                    DeepLink.ExperienceDetails(voucherCode = voucherCode, experienceId = experienceId)
                }
                destination == "voucherDetails" && voucherCode != null -> {
                    DeepLink.VoucherDetails(voucherCode = voucherCode)
                }
                destination == "upcomingVoucher" && voucherCode != null -> {
                    DeepLink.UpcomingVoucher(voucherCode = voucherCode)
                }
                destination == "bringToFront" -> {
                    DeepLink.BringToFront
                }
                else -> {
                    DeepLink.Unknown
                }
            }
        } else DeepLink.Unknown
    }
}
