/*
 * Tracking event for a selected push notification, with fixed category and trigger strings and a
 * parameter map built from the notification type and its UTM traffic data.
 */
package app.pushnotification

import app.analytics.AnalyticsParameter
import app.tracking3.TrackingEvent
import com.norvino.beneficiary.domain.push.model.PushNotificationTrafficData

/**
 * The map is built once at construction; a null type or trafficData does not drop keys, since each
 * value, including all four UTM fields, goes through valueOrNotAvailable.
 */
data class PushNotificationEvents(
    private val type: String? = null,
    private val trafficData: PushNotificationTrafficData? = null
) : TrackingEvent(
    eventCategory = "Push Notification: Selected",
    eventTrigger = "notification_selected",
    extraParameters = mapOf(
        AnalyticsParameter.NOTIFICATION_TYPE.parameterName to valueOrNotAvailable(type),
        AnalyticsParameter.NOTIFICATION_TRAFFIC_UTM_CAMPAIGN.parameterName to valueOrNotAvailable(trafficData?.utmCampaign),
        AnalyticsParameter.NOTIFICATION_TRAFFIC_UTM_CONTENT.parameterName to valueOrNotAvailable(trafficData?.utmContent),
        AnalyticsParameter.NOTIFICATION_TRAFFIC_UTM_MEDIUM.parameterName to valueOrNotAvailable(trafficData?.utmMedium),
        AnalyticsParameter.NOTIFICATION_TRAFFIC_UTM_SOURCE.parameterName to valueOrNotAvailable(trafficData?.utmSource)
    )
)
