/*
 * Connects the app's analytics events to the CsaManager and ViewTrackingManager objects.
 * initialize configures and starts CsaManager, and also initializes SensorLifecycle when given an
 * Application. sendEvent then routes each event by type, either to view tracking or to an
 * anonymous session payload. attachBridge exposes a WebViewBridge to a page's JavaScript.
 */
package app.analytics4

import android.app.Activity
import android.app.Application
import android.content.Context
import android.webkit.WebView
import app.analytics.events.StartTrackingEvent
import app.analytics.events.TrackViewEvent
import app.analytics.receivers.EventReceiver
import app.analytics3.ActivityDetailsAction
import app.analytics3.AnalyticsEvent
import app.analytics3.AnalyticsEventHandler
import app.payments.PaymentRepository
import app.serialization.defaultJson
import app.tracking2.CommonUtils
import app.tracking2.CsaManager
import app.tracking2.DataSensitivity
import app.tracking2.LegalBasis
import app.tracking2.LogcatLogger
import app.tracking2.RunMode
import app.tracking2.TransmissionMode
import app.tracking2.WebViewBridge
import com.ixmefen.android.automatic.ExemptionKind
import com.ixmefen.android.automatic.SensorLifecycle
import com.ixmefen.android.automatic.ViewTrackingManager
import kotlinx.serialization.encodeToString
import org.json.JSONObject

public class AnalyticsTracker : EventReceiver, PaymentRepository, AnalyticsEventHandler {
  private fun sendAnonymousData(data: Map<String, Any>) {
    // Each value becomes its toString text, so the map is a Map<String, String> that defaultJson
    // can encode; for example, {count=3} becomes {"count":"3"}, which is then parsed back into a
    // JSONObject.
    val convertedData = data.mapValues { entry -> entry.value.toString() }
    val mapPayload = JSONObject(defaultJson().encodeToString(convertedData))
    CsaManager.getActivityHooks().onSessionConfig(
      mapPayload,
      DataSensitivity.ANONYMOUS_DATA_ONLY,
    )
  }

  override suspend fun sendEvent(event: ActivityDetailsAction) {
    // An event that is none of these three types does nothing.
    when (event) {
      is StartTrackingEvent -> ViewTrackingManager.startTracking(event.target)
      is TrackViewEvent -> ViewTrackingManager.trackSingleView(event.target)
      is AnalyticsEvent -> sendAnonymousData(event.filteredData)
    }
  }

  override fun initialize(context: Context) {
    // Device-id sharing, web-view session sharing, the logger and the integration service are all
    // set before start is called.
    CsaManager.shareDeviceId(".vendor.example")
    CsaManager.setShareSessionWithWebViews(true)
    CsaManager.setLogger(LogcatLogger())
    CommonUtils.setIntegrationService(NoBackgroundTracking())
    CsaManager.start(
      LegalBasis.MARKETING,
      TransmissionMode.REAL_TIME,
      RunMode.LIVE,
      "YOUR_CSA_ACCOUNT",
      "https://collection.vendor.example",
      context,
      false,
      false,
      "com.vendor.beneficiary",
    )

    // SensorLifecycle is initialized only for an Application context, so passing an Activity or
    // any other context skips it.
    if (context is Application) {
      SensorLifecycle.initialize(
        context,
        ExemptionKind.ORIENTATION,
        ExemptionKind.WEBVIEW_SESSION_SHARING,
      )
    }
  }

  override fun attachBridge(webView: WebView) {
    // Inside run, this is the new bridge, which is registered under its own
    // javascriptInterfaceName.
    WebViewBridge(webView).run { webView.addJavascriptInterface(this, javascriptInterfaceName) }
  }

  public companion object {
    /**
     * The companion lets callers pass an Activity's creation to CsaManager's hooks without a
     * tracker instance.
     */
    public fun startTracking(activity: Activity) {
      CsaManager.getActivityHooks().onActivityCreated(activity)
    }
  }
}
