/*
 * Static registry for tracking: it holds one tracker context per slot (marketing and
 * non-marketing), the active logger, and tunable timing and size limits, all in atomics. start
 * creates a tracker through the consent-view factory or AndroidEnvironment and installs it in the
 * matching slot under a lock; until then each slot holds a no-op proxy that reports false from
 * isEnabled. Shared callback objects are wrapped in two proxy layers so their errors are reported
 * and their calls logged.
 */
package app.tracking2;

import android.app.Activity;
import android.content.Context;

import callbacks.DefaultJsBridge;
import callbacks.JsBridgeHolder;
import callbacks.JsBridge;

import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

public class CsaManager {

	/**
	 * When set, createCsa uses this factory instead of AndroidEnvironment.
	 */
	private static final AtomicReference<ConsentViewFactory> factory = new AtomicReference<ConsentViewFactory>();
	private static final AtomicReference<CharSequence> currentName = new AtomicReference<CharSequence>();
	private static final AtomicReference<EventLogger> logger = new AtomicReference<EventLogger>(new DisabledLogger());
	/**
	 * Placeholder held by both slots until start replaces one; see NoOpProxy for its return
	 * values.
	 */
	private static final TrackerContext noOpSession = NoOpProxy.createNoOpProxy(TrackerContext.class);
	private static final AtomicReference<TrackerContext> marketingCsa = new AtomicReference<TrackerContext>(noOpSession);
	private static final AtomicReference<TrackerContext> nonMarketingCsa = new AtomicReference<TrackerContext>(noOpSession);
	/**
	 * 1800000 ms is 30 minutes; the next line's 10800000 ms is 3 hours.
	 */
	private static final AtomicLong sessionTimeoutMs = new AtomicLong(1800000L);
	private static final AtomicLong maxSessionDurationMs = new AtomicLong(10800000L);
	private static final AtomicInteger maxQueueSize = new AtomicInteger(500);
	/**
	 * 102400 bytes is 100 KiB.
	 */
	private static final AtomicInteger maxPayloadBytes = new AtomicInteger(102400);
	private static final AtomicLong pollIntervalMs = new AtomicLong(60000L);
	private static final AtomicLong sendIntervalMs = new AtomicLong(30000L);
	private static final AtomicLong lastSentTime = new AtomicLong(0);
	private static final AtomicLong connectTimeoutMs = new AtomicLong(30000L);
	/**
	 * Stays -1 until sendEventsNow stores a wall-clock time.
	 */
	private static final AtomicLong lastSendNowTime = new AtomicLong(-1);
	private static final AtomicLong sendRetryDelayMs = new AtomicLong(30000L);
	private static final AtomicReference<String[]> webViewDomains = new AtomicReference<String[]>(new String[0]);
	private static final AtomicBoolean shareSession = new AtomicBoolean(false);
	/**
	 * Each hooked object is called through ExceptionSafeProxy, then ReentrantGuardProxy, then the
	 * real target (see createHookedProxy).
	 */
	private static final SessionCallback viewTraverser = CsaManager.<SessionCallback> createHookedProxy(new PrivacyState(), SessionCallback.class);
	private static final UiEventListener activityCallbacks = createHookedProxy(VoidCallDispatcher.<UiEventListener> create(), UiEventListener.class);
	private static final JsBridgeHolder jsBridgeHolder = CsaManager.<JsBridgeHolder> createHookedProxy(new DefaultJsBridge(), JsBridge.class);
	/**
	 * Read by getPolicy under the class lock.
	 */
	private static final HashMap<LegalBasis, StringCallback> policiesByUseCase = new HashMap<LegalBasis, StringCallback>();
	
	public static boolean isUseCaseActive(LegalBasis useCase) {
		// Before start, the slot holds the no-op proxy, so this returns false and logs an
		// uninitialized-CSA call.
		if(useCase.isMarketing()) {
			return marketingCsa.get().isEnabled();
		}
		else {
			return nonMarketingCsa.get().isEnabled();
		}
	}

	private static boolean isNameAvailable(CharSequence name, TrackerContext... _csas) {
		// The requested name goes in first; each enabled context's name must then add without
		// collision. Example: starting "b" while an enabled slot is named "b" fails, and disabled
		// slots are ignored.
		HashSet<CharSequence> names = new HashSet<CharSequence>();
		names.add(name);
		for(TrackerContext tc : _csas) {
			if(tc.isEnabled()) {
				if(!names.add(tc.getName())) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Records a request to send the queued events now.
	 */
	public static void sendEventsNow() {
		getLogger().logApiCall("sendEventsNow");
		// Just records the request time; getLastSendNowTime exposes it to other code in the
		// package.
		lastSendNowTime.set(System.currentTimeMillis());
	}

	/**
	 * Sets whether the app shares its session with web views.
	 */
	public static void setShareSessionWithWebViews(boolean share) {
		getLogger().logApiCall("setAppAndWebViewsShareSession", share);
		shareSession.set(share);
	}

	static void setCurrentName(CharSequence name) {
		currentName.set(name);
	}

	public static void setLogger(EventLogger logger) {
		// Null installs a DisabledLogger, so getLogger never returns null.
		CsaManager.logger.set(logger == null ? new DisabledLogger() : logger);
	}

	private static void startCsa(LegalBasis useCase, TransmissionMode txMode, RunMode runMode, CharSequence name,  CharSequence altCsaName, Activity activity, Context context, boolean promptOnMissingConsent, boolean autoGenerate, String csaId, boolean restart) {
		try {
			getLogger().logApiCall("start", txMode, runMode, name, altCsaName, activity, context, promptOnMissingConsent, autoGenerate);
			// The use case picks which slot the new tracker fills.
			AtomicReference<TrackerContext> nextCsa = useCase.isMarketing() ? marketingCsa : nonMarketingCsa;
			// Locking on marketingCsa serializes starts for both slots, so the name check, enabled
			// check and set below happen as one step.
			synchronized (marketingCsa) {
				boolean isNameAvaialble = isNameAvailable(name, marketingCsa.get(), nonMarketingCsa.get());
				if(!isNameAvaialble) {
					// Both exceptions here are caught by the outer catch and passed to
					// reportError; the caller does not see them.
					throw new IllegalArgumentException("Cannot start CSA for use case " + useCase + " as CSA name " + name + " is already in use");
				}
				if (nextCsa.get().isEnabled()) {
					throw new IllegalStateException("Cannot start CSA for use case " + useCase + " as CSA is already started");
				}
				PreferenceStore preferences = createCsa(useCase, activity, context, promptOnMissingConsent, csaId);
				EventTracker tc = new EventTracker(txMode, runMode, preferences, name, altCsaName, activity, context, promptOnMissingConsent, autoGenerate, csaId, restart);
				// The JS bridge listener is set only when the new tracker's data store is
				// marketing.
				if(tc.getPreferences().getDataStore().isMarketing()) {
					((JsBridge) CsaManager.getJsBridgeHook()).setListener(preferences);
				}
				// Publishing last means other threads see the slot change only after the tracker
				// is fully built.
				nextCsa.set(tc);
			}
		} catch (Throwable e) {
			CommonUtils.reportError(e);
		}
	}

	public static void start(LegalBasis useCase, TransmissionMode txMode, RunMode runMode, CharSequence name, CharSequence altCsaName, Context context, boolean promptOnMissingConsent, boolean autoGenerate, String csaId) {
		// Starts without an activity and with restart false.
		startCsa(useCase, txMode, runMode, name, altCsaName, null, context, promptOnMissingConsent, autoGenerate, csaId, false);
	}
	
	private static <T> T createHookedProxy(T o, Class<?>... interfaces) {
		// The guard layer sits inside, so its rethrown target exceptions reach the outer layer,
		// which reports them and returns a default value.
		Object inner = ReentrantGuardProxy.createProxy(o, interfaces);
		Object outer = ExceptionSafeProxy.createProxy(inner, interfaces);
		@SuppressWarnings("unchecked")
		T castedResult = (T) outer;
		return castedResult;
	}

	static PreferenceStore createCsa(LegalBasis useCase, Activity activity, Context context, boolean withConsent, String csaId) {
		// The factory wins when set; otherwise a default AndroidEnvironment is built with the same
		// arguments.
		ConsentViewFactory ifc = factory.get();
		if(ifc != null) {
			return ifc.createView(useCase, activity, context, withConsent, csaId);
		}
		else {
			return new AndroidEnvironment(useCase, activity, context, withConsent, csaId);
		}
	}

	public static ActivityHooks getActivityHooks() {
		return activityCallbacks;
	}
	
	public static String getSdkVersion() {
		return CommunicationClient.getCurrentSessionId();
	}

	public static long getPollInterval() {
		return pollIntervalMs.get();
	}

	public static long getSendInterval() {
		return sendIntervalMs.get();
	}

	public static PrivacyConfigProvider getViewProcessor() {
		return viewTraverser;
	}

	static long getLastSendNowTime() {
		return lastSendNowTime.get();
	}

	public static long getSessionTimeout() {
		return sessionTimeoutMs.get();
	}

	public static EventLogger getLogger() {
		return logger.get();
	}

	static int getMaxPayloadBytes() {
		return maxPayloadBytes.get();
	}

	static int getMaxQueueSize() {
		return maxQueueSize.get();
	}

	public static long getMaxSessionDuration() {
		return maxSessionDurationMs.get();
	}

	public static long getLastSentTime() {
		return lastSentTime.get();
	}

	public static long getSendRetryDelay() {
		return sendRetryDelayMs.get();
	}

	public static JsBridgeHolder getJsBridgeHook() {
		return jsBridgeHolder;
	}

	public static SessionDetails getMarketingCsa() {
		return marketingCsa.get();
	}

	public static SessionDetails getNonMarketingCsa() {
		return nonMarketingCsa.get();
	}

	public static UiEventListener getActivityCallbacks() {
		// Same object as getActivityHooks, viewed through the UiEventListener interface.
		return (UiEventListener) getActivityHooks();
	}

	public static synchronized StringCallback getPolicy(LegalBasis useCase) {
		return policiesByUseCase.get(useCase);
	}

	public static String[] getWebViewDomains() {
		// Empty or unset yields null; otherwise a copy, so callers cannot change the stored array.
		String[] wvd = webViewDomains.get();
		if (wvd == null || wvd.length == 0) {
			return null;
		}
		return wvd.clone();
	}

	public static long getConnectTimeout() {
		return connectTimeoutMs.get();
	}

	public static boolean isShareSession() {
		return shareSession.get();
	}

	public static boolean isMarketingActive() {
		return isUseCaseActive(LegalBasis.MARKETING);
	}

	static TrackerContext peekMarketingCsa() {
		return marketingCsa.get();
	}

	static TrackerContext peekNonMarketingCsa() {
		return nonMarketingCsa.get();
	}

	static SessionCallback peekViewTraverser() {
		return viewTraverser;
	}

	/**
	 * Pushes the device key of an enabled CSA to the given web view domains.
	 *
	 * @param tc     TrackerContext
	 * @param domain Domain list
	 */
	static void pushDomainsTo(TrackerContext tc, String[] domain) {
		try {
			// Disabled contexts, including the no-op placeholder, get no cookies.
			if (!tc.isEnabled()) {
				return;
			}
			CommonUtils.setCookies(domain, tc.getDeviceKey());
		}
		catch(Throwable e) {
			CommonUtils.reportError(e);
		}
	}

	public static void shareDeviceId(String deviceId) {
		try {
			getLogger().logApiCall("shareDeviceIdWithWebViewDomains", deviceId);
			// The argument is split on commas and used as the web view domain list; null leaves
			// the list unchanged.
			if (deviceId != null) {
				setWebViewDomains(CommonUtils.splitCommaSeparated(deviceId));
			}
		} catch (Throwable e) {
			CommonUtils.reportError(e);
		}
	}

	static void setWebViewDomains(String[] domains) {
		try {
			// The new list is stored first, then pushed to both slots; each enabled slot sets its
			// device key as a cookie on those domains.
			webViewDomains.set(domains);
			pushDomainsTo(peekMarketingCsa(), domains);
			pushDomainsTo(peekNonMarketingCsa(), domains);
		}
		catch(Throwable e) {
			CommonUtils.reportError(e);
		}
	}

}
