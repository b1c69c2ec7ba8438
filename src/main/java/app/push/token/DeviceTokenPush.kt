package app.push.token

import android.content.SharedPreferences
import android.os.PersistableBundle
import androidx.core.content.edit
import app.push.PushInfo
import com.google.firebase.messaging.FirebaseMessaging
import com.norvino.beneficiary.api.infrastructure.ClientException
import com.norvino.beneficiary.data.vouchers.legacy.utils.Logger
import f40.u_2
import f40.v_2
import push.tracking.PushSubscriptionService
import qa.j_2

/**
 * True only when a token was fetched; a failed fetch stores null here.
 */
fun PushInfo.hasDeviceToken() =
  deviceToken != null

/**
 * A subscribe is due only when logged in, both toggles are on, a token exists and no subscribe id
 * is stored yet.
 */
fun PushInfo.hasSubscribePending2() =
  (
    isLoggedIn2()
      && remoteConfigToggleState
      && localNotificationState
      && deviceToken != null
      && subscribeId == null
    ).also {
    Logger.debug(
      "DeviceTokenPushService",
      "hasSubscribePending isLoggedIn(${isLoggedIn2()}, $loginTokenHashCode) isFeatureToggleEnabled($remoteConfigToggleState) areLocalNotificationsEnabled($localNotificationState) deviceToken($deviceToken) subscribeID($subscribeId) hasSubscribePending($it)",
    )
  }

/**
 * An unsubscribe is due once either toggle is off while an unsubscribe id is still held; login
 * state is not checked.
 */
fun PushInfo.hasUnsubscribePending2() =
  (
    (
      !remoteConfigToggleState
        || !localNotificationState
      )
      && unSubscribeId != null
    ).also {
    Logger.debug(
      "DeviceTokenPushService",
      "isFeatureToggleEnabled($remoteConfigToggleState) areLocalNotificationsEnabled($localNotificationState) subscribeID($subscribeId) hasUnsubscribePending($it)",
    )
  }

fun PushInfo.isLoggedIn2() =
  loginTokenHashCode != null

/**
 * A stored hash of 0 reads back as null, so 0 means logged out and a real hash of 0 cannot be
 * kept.
 */
fun loadFromPrefs(prefs: SharedPreferences): PushInfo {
  return PushInfo(
    deviceToken = prefs.getString("DeviceTokenPushService.DEVICE_TOKEN", null),
    unSubscribeId = prefs.getString("DeviceTokenPushService.UNSUBSCRIBE_ID", null),
    subscribeId = prefs.getString("DeviceTokenPushService.PUSH_NOTIFICATION_ID", null),
    loginTokenHashCode = prefs.getInt("DeviceTokenPushService.LOGIN_TOKEN_HASH", 0)
      .takeIf { it != 0 },
    remoteConfigToggleState = prefs.getBoolean("DeviceTokenPushService.FIREBASE_TOGGLE", false),
    localNotificationState = prefs.getBoolean("DeviceTokenPushService.LOCAL_NOTIFICATION", false),
  )
}

fun PushInfo.retrieveDeviceToken(): u_2<PushInfo> =
  u_2.d { emitter ->
    fetchInstanceToken(this, emitter)
  }

private fun fetchInstanceToken(
  pushInfo: PushInfo,
  emitter: v_2<PushInfo>,
) {
  FirebaseMessaging.l().o()
    .d { task ->
      onInstanceTokenResult(emitter, pushInfo, task)
    }
}

private fun onInstanceTokenResult(
  emitter: v_2<PushInfo>,
  pushInfo: PushInfo,
  task: j_2<String>,
) {
  val deviceToken: String? = if (task.r()) {
    task.n().also {
      Logger.debug(
        "DeviceTokenPushService",
        "getInstanceId succeeded - token($it)",
      )
    }
  } else {
    Logger.error(
      "DeviceTokenPushService",
      "getInstanceId failed",
      task.m() ?: Exception("getInstanceId failed"),
    )
    null
  }
  // A failed fetch still emits, with the token cleared, so callers never see an error from this
  // step.
  val newPushInfo = pushInfo.copy(deviceToken = deviceToken)
  emitter.d(newPushInfo)
}

fun PushInfo.saveToPrefs(prefs: SharedPreferences) {
  // Written with commit so the values are on disk before this returns.
  prefs.edit(commit = true) {
    putString("DeviceTokenPushService.DEVICE_TOKEN", deviceToken)
    putString("DeviceTokenPushService.UNSUBSCRIBE_ID", unSubscribeId)
    putString("DeviceTokenPushService.PUSH_NOTIFICATION_ID", subscribeId)
    putInt("DeviceTokenPushService.LOGIN_TOKEN_HASH", loginTokenHashCode ?: 0)
    putBoolean("DeviceTokenPushService.FIREBASE_TOGGLE", remoteConfigToggleState)
    putBoolean("DeviceTokenPushService.LOCAL_NOTIFICATION", localNotificationState)
  }
}

/**
 * Throws at once when no device token is set, before any request is made.
 */
fun PushInfo.subscribe(service: PushSubscriptionService): u_2<PushInfo> =
  requireNotNull(deviceToken) { "Required value was null." }
    .let { deviceToken ->
      service.subscribe(deviceToken)
        .l { pushNotificationId ->
          Logger.debug(
            "DeviceTokenPushService",
            "Subscribe successful: $deviceToken -> $pushNotificationId",
          )
          copyWithPushId(deviceToken, pushNotificationId)
        }
        .o { throwable: Throwable ->
          val pushInfo = if (throwable is ClientException && throwable.statusCode == 401) {
            // User is not logged in. The login token is invalid.
            copy(loginTokenHashCode = null)
          } else {
            this
          }
          Logger.warning(
            "DeviceTokenPushService",
            "Subscribe failed: $subscribeId",
            throwable,
          )
          // The state to keep rides inside the error, so callers can save it even when the call
          // fails.
          u_2.g<PushInfo>(PushInfoException(pushInfo, throwable))
        }
    }


/**
 * Uses the same keys and the 0-for-null rule as the prefs, so both stores stay interchangeable.
 */
fun PushInfo.toBundle(): PersistableBundle =
  PersistableBundle().apply {
    putString("DeviceTokenPushService.DEVICE_TOKEN", deviceToken)
    putString("DeviceTokenPushService.UNSUBSCRIBE_ID", unSubscribeId)
    putString("DeviceTokenPushService.PUSH_NOTIFICATION_ID", subscribeId)
    putInt("DeviceTokenPushService.LOGIN_TOKEN_HASH", loginTokenHashCode ?: 0)
    putBoolean("DeviceTokenPushService.FIREBASE_TOGGLE", remoteConfigToggleState)
    putBoolean("DeviceTokenPushService.LOCAL_NOTIFICATION", localNotificationState)
  }

/**
 * Throws when no unsubscribe id is set; check hasUnsubscribePending2 before calling.
 */
fun PushInfo.unsubscribe(service: PushSubscriptionService): u_2<PushInfo> =
  unSubscribeId
    ?.let { unSubscribeId ->
      service.unsubscribe(unSubscribeId)
        .l {
          Logger.debug(
            "DeviceTokenPushService",
            "Unsubscribe successful: $unSubscribeId",
          )
          resetExceptUnsubscribeId()
        }
        .o { throwable: Throwable ->
          Logger.warning(
            "DeviceTokenPushService",
            "Unsubscribe failed: $unSubscribeId",
            throwable,
          )
          u_2.g<PushInfo>(PushInfoException(this, throwable))
        }
    }
    ?: throw IllegalArgumentException()


/**
 * If the token changed while the request ran, the returned id belongs to the old token and is
 * dropped.
 */
private fun PushInfo.copyWithPushId(
  deviceToken: String,
  pushNotificationId: String,
): PushInfo =
  if (deviceToken == this.deviceToken) {
    copy(subscribeId = pushNotificationId)
  } else {
    this
  }
