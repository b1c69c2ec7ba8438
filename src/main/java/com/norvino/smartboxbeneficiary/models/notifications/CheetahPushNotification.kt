/*
 * Builds a CheetahPushNotification from a Firebase RemoteMessage by reading entries from its
 * string data map. The "traffic" entry is parsed as JSON into CheetahPushNotificationTrafficData
 * with the shared Moshi instance. The result is Parcelable, so it can be passed between Android
 * components.
 */
package com.norvino.smartboxbeneficiary.models.notifications

import android.os.Parcelable
import com.google.firebase.messaging.RemoteMessage
import com.norvino.smartboxbeneficiary.api.infrastructure.MoshiProvider
import com.squareup.moshi.Types
import kotlinx.android.parcel.Parcelize

@Parcelize
data class CheetahPushNotification(
  private val emsMessageId: String? = null,
  private val emsSendTime: String? = null,
  val emsOpen: String? = null,
  val trafficData: CheetahPushNotificationTrafficData? = null,
  val body: String? = null,
  val title: String? = null,
  private val links: Links? = null
) : Parcelable
  {
    companion object CheetahPushNotificationCompanion {
      /**
       * Returns null when the traffic key is absent. Malformed JSON is not caught here, so any
       * parse exception reaches the caller of fromRemoteMessage.
       */
      private fun parseTrafficData(json: String?): CheetahPushNotificationTrafficData? {
        return if (json != null) {
          val ty = Types.newParameterizedType(
            CheetahPushNotificationTrafficData::class.java,
            CheetahPushNotificationTrafficData::class.java
          )

          MoshiProvider.moshi()
            .adapter<CheetahPushNotificationTrafficData>(ty)
            .fromJson(json)
        } else {
          null
        }
      }

      fun fromRemoteMessage(message: RemoteMessage): CheetahPushNotification {
        val emsMessageId = message.data["ems_message_id"]
        val emsSendTime = message.data["ems_send_time"]
        val emsOpen = message.data["ems_open"]

        val body = message.data["body"]
        val title = message.data["title"]
        val trafficData = parseTrafficData(message.data["traffic"])

        // Any key missing from the data map leaves that property null. links is never read from
        // the message and keeps its default of null.
        return CheetahPushNotification(
          emsMessageId = emsMessageId,
          emsSendTime = emsSendTime,
          emsOpen = emsOpen,
          body = body,
          title = title,
          trafficData = trafficData
        )
      }

    }
  }
