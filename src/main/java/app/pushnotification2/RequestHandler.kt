/*
 * Builds a deep-link intent for a Cheetah push. It takes the intent bound to DEEP_LINK_INTENT in
 * Koin. Under the deeplink extra it stores the redirect URL derived from the message data or, when
 * that is null, the link PushLinkBuilder builds. It then attaches the notification converted to a
 * PushNotificationDTO.
 */
package app.pushnotification2

import android.content.Intent
import app.deeplink.PushLinkBuilder
import app.deeplink.RedirectUrl
import com.google.firebase.messaging.RemoteMessage
import com.norvino.beneficiary.core.dto.PushNotificationDTO
import com.norvino.beneficiary.core.dto.PushNotificationLinksDTO
import com.norvino.beneficiary.core.dto.PushNotificationTrafficDataDTO
import com.norvino.beneficiary.domain.push.model.Notification
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.qualifier.named

class RequestHandler(
    private val getLinkFromPushNotificationUseCase: PushLinkBuilder,
    private val createUriStringFromPushNotificationUseCase: RedirectUrl,
) : KoinComponent {

    fun createDeepLinkIntent(message: RemoteMessage, notification: Notification.CheetahPushNotification): Intent {
        // Both values are computed on every call, though the built link is used only when the
        // redirect URL is null.
        val link = getLinkFromPushNotificationUseCase.build(message.data)
        val uri = createUriStringFromPushNotificationUseCase(message.data)
        val deepLinkIntent = get<Intent>(named("DEEP_LINK_INTENT"))
        if (uri != null) {
            deepLinkIntent.putExtra("deeplink", uri)
        } else
            deepLinkIntent.putExtra("deeplink", link)
        // The splash reads the opened push back as a PushNotificationDTO under this key.
        deepLinkIntent.putExtra("push_notification", notification.toDto())
        return deepLinkIntent
    }
}

/**
 * Copies each domain field across, maps nested traffic and links data to their DTOs, and keeps
 * nulls as null.
 */
private fun Notification.CheetahPushNotification.toDto() = PushNotificationDTO(
    emsMessageId = emsMessageId,
    emsSendTime = emsSendTime,
    emsOpen = emsOpen,
    trafficData = trafficData?.let { PushNotificationTrafficDataDTO(it.utmSource, it.utmMedium, it.utmContent, it.utmCampaign) },
    body = body,
    title = title,
    links = links?.let { PushNotificationLinksDTO(it.transactionalCart) },
)
