/*
 * Extension functions that carry a PushInfo through the push-subscription lifecycle: loading and
 * saving it, fetching the Firebase device token, and subscribing or unsubscribing with a
 * PushSubscriptionService. hasSubscribePending2 and hasUnsubscribePending2 decide which step is
 * due. Every step returns a new PushInfo rather than changing the one it was called on. Service
 * failures arrive as PushInfoException carrying the PushInfo the caller should keep. subscribe
 * needs a device token and unsubscribe needs an unSubscribeID, so callers must check before
 * calling.
 */
package app.push.token

import android.content.SharedPreferences
import android.os.PersistableBundle
import androidx.core.content.edit
import app.push.PushInfo
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import com.norvino.beneficiary.api.infrastructure.ClientException
import com.norvino.beneficiary.data.vouchers.legacy.utils.Logger
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter
import push.tracking.PushSubscriptionService

fun PushInfo.hasDeviceToken() =
  deviceToken != null

/**
 * True only when logged in, both toggles on, a token present and no subscribeID yet. Example:
 * logged in, toggles on, token present, subscribeID null gives true; once subscribeID is set, it
 * gives false.
 */
fun PushInfo.hasSubscribePending2() =
  (
    isLoggedIn2()
      && remoteConfigToggleState
      && localNotificationState
      && deviceToken != null
      && subscribeID == null
    ).also {
    Logger.debug(
      "DeviceTokenPushService",
      "hasSubscribePending isLoggedIn(${isLoggedIn2()}, $loginTokenHashCode) isFeatureToggleEnabled($remoteConfigToggleState) areLocalNotificationsEnabled($localNotificationState) deviceToken($deviceToken) subscribeID($subscribeID) hasSubscribePending($it)",
    )
  }

/**
 * True when either toggle is off and an unSubscribeID exists; login state and the device token are
 * not checked.
 */
fun PushInfo.hasUnsubscribePending2() =
  (
    (
      !remoteConfigToggleState
        || !localNotificationState
      )
      && unSubscribeID != null
    ).also {
    Logger.debug(
      "DeviceTokenPushService",
      "isFeatureToggleEnabled($remoteConfigToggleState) areLocalNotificationsEnabled($localNotificationState) subscribeID($subscribeID) hasUnsubscribePending($it)",
    )
  }

fun PushInfo.isLoggedIn2() =
  loginTokenHashCode != null

/**
 * Reads the same keys that saveToPrefs writes. A stored hash of 0 means no login, so a real hash
 * of 0 also reads back as logged out.
 */
fun loadFromPrefs(prefs: SharedPreferences): PushInfo {
  return PushInfo(
    deviceToken = prefs.getString("DeviceTokenPushService.DEVICE_TOKEN", null),
    unSubscribeID = prefs.getString("DeviceTokenPushService.UNSUBSCRIBE_ID", null),
    subscribeID = prefs.getString("DeviceTokenPushService.PUSH_NOTIFICATION_ID", null),
    loginTokenHashCode = prefs.getInt("DeviceTokenPushService.LOGIN_TOKEN_HASH", 0)
      .takeIf { it != 0 },
    remoteConfigToggleState = prefs.getBoolean("DeviceTokenPushService.FIREBASE_TOGGLE", false),
    localNotificationState = prefs.getBoolean("DeviceTokenPushService.LOCAL_NOTIFICATION", false),
  )
}

/**
 * The Single never errors: it emits once, when the Firebase task completes, with a null token if
 * fetching failed.
 */
fun PushInfo.retrieveDeviceToken(): Single<PushInfo> =
  Single.create { emitter ->
    fetchInstanceToken(this, emitter)
  }

private fun fetchInstanceToken(
  pushInfo: PushInfo,
  emitter: SingleEmitter<PushInfo>,
) {
  FirebaseMessaging.getInstance().token
    .addOnCompleteListener { task ->
      onInstanceTokenResult(emitter, pushInfo, task)
    }
}

private fun onInstanceTokenResult(
  emitter: SingleEmitter<PushInfo>,
  pushInfo: PushInfo,
  task: Task<String>,
) {
  // On failure the token becomes null rather than keeping the previous value, so
  // hasSubscribePending2 turns false.
  val deviceToken: String? = if (task.isSuccessful) {
    task.result.also {
      Logger.debug(
        "DeviceTokenPushService",
        "getInstanceId succeeded - token($it)",
      )
    }
  } else {
    Logger.error(
      "DeviceTokenPushService",
      "getInstanceId failed",
      task.exception ?: Exception("getInstanceId failed"),
    )
    null
  }
  val newPushInfo = pushInfo.copy(deviceToken = deviceToken)
  emitter.onSuccess(newPushInfo)
}

fun PushInfo.saveToPrefs(prefs: SharedPreferences) {
  // commit = true writes synchronously, so the data is on disk before this returns.
  prefs.edit(commit = true) {
    putString("DeviceTokenPushService.DEVICE_TOKEN", deviceToken)
    putString("DeviceTokenPushService.UNSUBSCRIBE_ID", unSubscribeID)
    putString("DeviceTokenPushService.PUSH_NOTIFICATION_ID", subscribeID)
    // A null hash is stored as 0, which loadFromPrefs maps back to null.
    putInt("DeviceTokenPushService.LOGIN_TOKEN_HASH", loginTokenHashCode ?: 0)
    putBoolean("DeviceTokenPushService.FIREBASE_TOGGLE", remoteConfigToggleState)
    putBoolean("DeviceTokenPushService.LOCAL_NOTIFICATION", localNotificationState)
  }
}

/**
 * A missing token throws IllegalArgumentException right here, before any Single exists, rather
 * than as a Single error.
 */
fun PushInfo.subscribe(service: PushSubscriptionService): Single<PushInfo> =
  requireNotNull(deviceToken) { "Required value was null." }
    .let { deviceToken ->
      service.subscribe(deviceToken)
        .map { pushNotificationId ->
          Logger.debug(
            "DeviceTokenPushService",
            "Subscribe successful: $deviceToken -> $pushNotificationId",
          )
          copyWithPushId(deviceToken, pushNotificationId)
        }
        .onErrorResumeNext { throwable: Throwable ->
          val pushInfo = if (throwable is ClientException && throwable.statusCode == 401) {
            // User is not logged in. The login token is invalid.
            copy(loginTokenHashCode = null)
          } else {
            this
          }
          Logger.warning(
            "DeviceTokenPushService",
            "Subscribe failed: $subscribeID",
            throwable,
          )
          // The Single still fails, but it carries the state to save, including a cleared login.
          Single.error<PushInfo>(PushInfoException(pushInfo, throwable))
        }
    }


/**
 * Uses the same keys and the same null-to-0 hash encoding as saveToPrefs.
 */
fun PushInfo.toBundle(): PersistableBundle =
  PersistableBundle().apply {
    putString("DeviceTokenPushService.DEVICE_TOKEN", deviceToken)
    putString("DeviceTokenPushService.UNSUBSCRIBE_ID", unSubscribeID)
    putString("DeviceTokenPushService.PUSH_NOTIFICATION_ID", subscribeID)
    putInt("DeviceTokenPushService.LOGIN_TOKEN_HASH", loginTokenHashCode ?: 0)
    putBoolean("DeviceTokenPushService.FIREBASE_TOGGLE", remoteConfigToggleState)
    putBoolean("DeviceTokenPushService.LOCAL_NOTIFICATION", localNotificationState)
  }

/**
 * Throws IllegalArgumentException synchronously when no unSubscribeID exists.
 */
fun PushInfo.unsubscribe(service: PushSubscriptionService): Single<PushInfo> =
  unSubscribeID
    ?.let { unSubscribeID ->
      service.unsubscribe(unSubscribeID)
        .map {
          Logger.debug(
            "DeviceTokenPushService",
            "Unsubscribe successful: $unSubscribeID",
          )
          // The service's reply is ignored; the result comes solely from resetExceptUnsubscribeId.
          resetExceptUnsubscribeId()
        }
        .onErrorResumeNext { throwable: Throwable ->
          Logger.warning(
            "DeviceTokenPushService",
            "Unsubscribe failed: $unSubscribeID",
            throwable,
          )
          // The unchanged state is returned inside the exception.
          Single.error<PushInfo>(PushInfoException(this, throwable))
        }
    }
    ?: throw IllegalArgumentException()


/**
 * Records the push id only if the token passed in still equals this.deviceToken. Example: token A
 * with id 42 sets subscribeID to 42; if this.deviceToken were B, nothing would change.
 */
private fun PushInfo.copyWithPushId(
  deviceToken: String,
  pushNotificationId: String,
): PushInfo =
  if (deviceToken == this.deviceToken) {
    copy(subscribeID = pushNotificationId)
  } else {
    this
  }
