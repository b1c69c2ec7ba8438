/*
 * Holds tracking events in a shared queue that callers fill through enqueue and pushFront and that
 * a single background worker drains. The worker first fetches a session configuration from the
 * server, then repeatedly builds a batch from the head of the queue, scrambles it, sends it and
 * applies the server's reply, which may replace the SessionContext, add content or callback
 * actions, or stop the worker. When the head event's timestamp lies too far past the last request
 * or the last sent content, the worker requests a new configuration instead of batching it. Only
 * the thread stored in workerThread keeps looping; startThread installs one, and stopThread clears
 * it when called from that same thread.
 */
package app.tracking2;

import android.app.Activity;

import callbacks.Action;
import callbacks.Callback;
import callbacks.CallbackAction;
import callbacks.CallbackRegistry;
import callbacks.ContentAction;
import app.ondevice.LifecycleSignalSource;
import app.ondevice.OnDeviceEngine;
import app.ondevice.OnDeviceListenerAdapter;
import tracking.event.BaseEvent;
import tracking.event.DocumentLoadEvent;
import tracking.event.IdentifiedEvent;
import tracking.event.OnDeviceEvent;
import tracking.event.PairedEvent;
import tracking.event.ServiceEvent;
import tracking.event.SimpleTextEvent;
import tracking.event.TimedMessageEvent;

import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A queue of {@link BaseEvent} instances that a worker thread batches and sends to the back-end.
 *
 * <p>Configuration responses from the server update the {@link SessionContext}.</p>
 */
public class EventQueue implements Runnable {

    /**
     * Events in FIFO order. The worker reads and removes the head; enqueue appends under the
     * vector's lock, and pushFront inserts at index 0.
     */
    private final Vector<BaseEvent> actions = new Vector<>();
    /**
     * Replaced as a whole by handleConfigResponse, and reset to SessionContext.createDefault()
     * when a blocked action forces a new session.
     */
    private final AtomicReference<SessionContext> session = new AtomicReference<>();
    private final EventTracker server;
    private final PreferenceStore environment;
    /**
     * run keeps looping only while the current thread equals this value.
     */
    private final AtomicReference<Thread> workerThread = new AtomicReference<>();
    private final CommunicationClient requestBuilder;
    private final VisitorStorage userState;
    /**
     * Holds the last built batch until onBatchSent clears it. buildBatch returns it unchanged
     * until then, so a batch whose send failed is sent again by the next worker.
     */
    private final AtomicReference<String> pendingPayload = new AtomicReference<>();
    /**
     * -1 means no periodic deadline has been set yet.
     */
    private final AtomicLong periodicDeadline = new AtomicLong(-1);
    private final AtomicBoolean sleeping = new AtomicBoolean(false);
    private final boolean locationEnabled;
    private final ActivityTracker lifecycle;
    /**
     * While true, neither the constructor nor an opt-out change starts the worker; only an
     * explicit startThread clears it.
     */
    private final AtomicBoolean deferStart = new AtomicBoolean(false);
    private final AtomicBoolean paused = new AtomicBoolean(false);
    private final OnDeviceEngine signalSource;
    private final CallbackRegistry callbacks = new CallbackRegistry(50);
    private final AtomicReference<String> lastDataKey = new AtomicReference<>(null);
    /**
     * lastRequestTime and lastContentTime both start at construction time and are the reference
     * points for the two overdue checks.
     */
    private final AtomicLong lastRequestTime = new AtomicLong(System.currentTimeMillis());
    private final AtomicLong lastContentTime = new AtomicLong(lastRequestTime.get());
    /**
     * -1 until a personalization connection has been started.
     */
    private final AtomicLong personalizationPingTime = new AtomicLong(-1);
    /**
     * -1 before the first send, so the first rate-limit check sees a very large delay and passes.
     */
    private final AtomicLong lastSendTime = new AtomicLong(-1);

    EventQueue(
            final PreferenceStore environment, EventTracker server, final CommunicationClient requestBuilder,
            final VisitorStorage userState, boolean locationEnabled, OnDeviceEngine signalSource, boolean deferStart) {
        this.server = server;
        this.environment = environment;
        this.session.set(SessionContext.createDefault());
        this.requestBuilder = requestBuilder;
        this.userState = userState;
        this.locationEnabled = locationEnabled;
        this.lifecycle = new ActivityTracker();
        this.signalSource = signalSource;
        // Content actions raised by the on-device engine take the same runAction path as actions
        // parsed from server replies.
        this.signalSource.setListener(new ContentActionListener());
        this.deferStart.set(deferStart);
        // Tracking is switched on again when the opt-out state becomes false. A deferred start
        // still waits for an explicit startThread.
        environment.register(new OptOutListener() {
            public void onOptOutChanged(boolean state) {
                if (state) {
                    return;
                }
                if (!EventQueue.this.deferStart.get()) {
                    startThread();
                }
            }
        });
        // Coordinates are queued as location events with a null data type only when location was
        // enabled at construction.
        if (locationEnabled) {
            environment.setHandler(new CoordinateConsumer() {
                public void onCoordinate(double latitude, double longitude) {
                    queueLocationEvent(latitude, longitude, null);
                }
            });
        }
        // The worker is started last, so it begins with every field assigned.
        if (!deferStart) {
            startThread();
        }
    }

    private boolean isOverdue(BaseEvent action) {
        // A null action, as peekAction returns for an empty queue, counts as not overdue.
        if (action == null) {
            return false;
        }
        if (isContentWindowExceeded(action)) {
            return true;
        } else if (isSendWindowExceeded(action)) {
            return true;
        }
        return false;
    }

    /**
     * Example: "a=1&b%2" becomes "a=1+bq2" after the replacements; interleave with 2 and 2 gives
     * "1+a=bq2"; interleave with 8 and 5 leaves it unchanged because it is shorter than 13
     * characters. The result is "z=" followed by the encoded database id, "_", the real-time id,
     * "_", the session key, then "&y=1+a=bq2".
     */
    private String buildPayload(String payload) {
        final SessionContext session = getSession();
        payload = payload.replaceAll("&", "+").replaceAll("%", "q");
        payload = interleave(payload, 2, 2);
        payload = interleave(payload, 8, 5);
        return "z=" + EventParamEncoder.encodeValue(session.getDatabaseId())
            + "_" + session.getRealTimeId() + "_"
            + session.getSessionKey() + "&y=" + payload;
    }

    private BaseEvent peekAction() {
        if (actions.size() == 0) {
            return null;
        }
        return actions.elementAt(0);
    }

    private void handleConfigResponse(final String response) throws NumberFormatException, JSONException {
        CsaManager.getLogger().logDebug("processing configuration response=" + response);

        // A null reply changes nothing: no actions run and the session is kept.
        if (response == null) {
            return;
        }

        List<Action> actions;
        ServerConfig serverConfig;

        // An XML reply carries configuration only; a JSON reply may also carry signal
        // configuration for the on-device engine and a list of actions.
        if (ServerConfig.looksLikeXml(response)) {
            serverConfig = ServerConfig.parseConfigString(response, getSession());
            actions = Action.NO_ACTIONS;
        } else {
            final JSONObject obj = new JSONObject(response);
            if (obj.has("signals")) {
                signalSource.setConfig(obj);
            }

            serverConfig = ServerConfig.fromJson(obj, getSession());
            actions = Action.parseActionsFrom(obj);
        }

        // Actions run before the null check below, so they take effect even when no ServerConfig
        // could be built.
        runActions(actions);

        if (null == serverConfig) {
            return;
        }

        server.setLoadBalancerId(serverConfig.getLoadBalancerId());

        if (CsaManager.getViewProcessor().getP3pConfig() != null && CsaManager.getViewProcessor().getP3pConfig().isOptOut()
                && userState.getP3pInfo().isEmpty()) {
            userState.enableTracking();
        }

        final SessionContext oldSession = getSession();
        final SessionContext newSession = new SessionContext(
            requestBuilder.getConfiguration(), serverConfig.isDeviceTrackingPermitted(),
            serverConfig.getSessionNumber(), serverConfig.getCsaNumber(),
            serverConfig.getLicenceId(), serverConfig.getDatabaseId(), serverConfig.getRealTimeId(),
            serverConfig.getSessionKey(), serverConfig.getPageInstanceKey(),
            oldSession.getSessionNumber() == serverConfig.getSessionNumber(),
            serverConfig.getConfigFlags(),
            serverConfig.isSseAvailable(),
            serverConfig.getCrossDomainLinkDecoration(),
            serverConfig.getExceptionRules()
        );

        CsaManager.getLogger().logDebug("session details=" + newSession);
        // This exception is not caught by sendRequest or sendPayload; it reaches run, which stops
        // the worker.
        if (newSession.getConfigFlags() != 0 && newSession.isValidSession() && newSession.isSameSession(oldSession)) {
            throw new IllegalStateException("New session has been allocated with same details as previous");
        }

        session.set(newSession);
        // The policy callback is told the new session key, on a background thread, only when the
        // session number has changed.
        if (oldSession.getSessionNumber() != serverConfig.getSessionNumber()) {
            final StringCallback listener = CsaManager.getPolicy(environment.getDataStore());
            if (listener != null) {
                final ServerConfig configSnapshot = serverConfig;
                Runnable notifier = new Runnable() {
                    public void run() {
                        try {
                            listener.accept(configSnapshot.getSessionKey());
                        } catch (Throwable e) {
                            CommonUtils.reportError(e);
                        }
                    }
                };
                environment.runInBackground(notifier);
            }
        }
        // A negative session or CSA number is treated as an unlicensed app and stops the worker.
        // Otherwise the visitor state is stored and startThread is called, which does nothing when
        // a worker is already registered.
        if (serverConfig.getSessionNumber() >= 0 && serverConfig.getCsaNumber() >= 0) {
            userState.setTrackingEnabled(serverConfig.isDeviceTrackingPermitted());
            userState.setDbId(serverConfig.getDatabaseId() + "_" + serverConfig.getRealTimeId());
            userState.setUvt(serverConfig.getUniqueVisitorTracking());

            lastDataKey.set(serverConfig.getCrossDomainLinkDecoration());
            CsaManager.pushDomainsTo(server, CsaManager.getWebViewDomains());
            // The personalization stream is restarted only when it is permitted and available and
            // the session key has changed, compared without regard to case.
            if (environment.getDataStore().isPersonalizationPermitted() && serverConfig.isSseAvailable() && !getSession().getSessionKey().equalsIgnoreCase(oldSession.getSessionKey())) {
                try {
                    SessionListener sessionServer = CommonUtils.getDefaultService();
                    sessionServer.onStop();
                    sessionServer.onStart(getPersonalizationUrl());
                    personalizationPingTime.set(System.currentTimeMillis());
                } catch (Throwable t) {
                    CommonUtils.reportError(t);
                }
            }
            startThread();
        } else {
            CsaManager.getLogger().logUnlicensedApp(environment.getAppId());
            stopThread();
        }
    }

    /**
     * Within each block of n+offset characters, the last offset characters are moved ahead of the
     * first n; a tail shorter than one block is copied unchanged. Example: interleave("abcdefg",
     * 2, 2) moves "cd" before "ab" in the block "abcd" and copies the tail "efg", giving
     * "cdabefg".
     */
    private static String interleave(String source, int n, int offset) {
        final StringBuilder sb = new StringBuilder(source);
        final StringBuilder buffer = new StringBuilder();
        final int pad = n + offset;
        int i = 0;
        final int len = source.length();
        while (i + pad <= len) {
            for (int j = 0; j < offset; j++) {
                buffer.append(sb.charAt(i + n + j));
            }
            for (int k = 0; k < n; k++) {
                buffer.append(sb.charAt(i + k));
            }
            i += pad;
        }
        final int total = sb.length();
        for(i = i; i < total; i++) {
            buffer.append(sb.charAt(i));
        }
        return buffer.toString();
    }

    private void runAction(Action action) {
        if (action instanceof ContentAction) {
            CsaManager.getLogger().logInfo("running content action={" + action.toString() + "}");
            runContentAction((ContentAction)action);
        } else {
            CsaManager.getLogger().logInfo("running callback action={" + action.toString() + "}");
            // Any action that is not a ContentAction is cast here, so another type throws
            // ClassCastException, which runActions reports.
            CallbackAction callbackAction = (CallbackAction)action;
            // Callback actions wait in the registry; pollCallbackTimeout later turns an expired
            // one into a queued callback event.
            callbacks.add(callbackAction);
        }
    }

    private void runActions(List<Action> actions) {
        for (Action action : actions) {
            // Each action is isolated, so one failure does not stop the rest from running.
            try {
                runAction(action);
            } catch (Throwable e) {
                CommonUtils.reportError(e);
            }
        }
    }

    /**
     * Content actions are dropped when personalization is not permitted. A callback that matches
     * the action takes priority over the default callback. The handler runs on the UI thread
     * through the integration service, not on the worker thread.
     */
    private void runContentAction(final ContentAction action) {
        if (!environment.getDataStore().isPersonalizationPermitted()) {
            return;
        }
        final Callback callback = CsaManager.getJsBridgeHook().getCallback(action);
        final Callback defaultCallback = CsaManager.getJsBridgeHook().getFallbackCallback();
        // With no matching callback and no fallback, the action is only logged.
        if (callback == null && defaultCallback == null) {
            CsaManager.getLogger().logInfo("No callback found for content action={" + action.toString() + "}");
            return;
        }
        CommonUtils.getIntegrationService().runOnUiThread(new Runnable() {
            public void run() {
                if (callback != null) {
                    CsaManager.getLogger().logInfo("Callback found for content action={" + action.toString() + "}");
                    callback.handle(action);
                } else {
                    CsaManager.getLogger().logInfo("DefaultCallback found for content action={" + action.toString() + "}");
                    defaultCallback.handle(action);
                }
            }
        });
    }

    /**
     * Any IOException is logged and stops the worker. JSON and configuration errors propagate to
     * run instead.
     */
    private void sendRequest(boolean contentOverdue, boolean sessionOverdue, long timestamp) throws JSONException {
        try {
            final String config = requestBuilder.fetchConfig(server.getPageName(), server.getUserAgent(), timestamp, session.get().getSessionNumber(),
                session.get().getSessionKey(), userState.getDbId(), userState.getUvt(),
                userState.getP3pPolicy(), environment.getAppId(), environment.getAppKey(),
                environment.getTimeZone(), server.getSessionToken(), contentOverdue, sessionOverdue,
                    buildDeviceParams());
            // Both reference times take the given timestamp, which in run may be an event's time
            // rather than the wall clock; lastSendTime always takes the wall clock.
            lastRequestTime.set(timestamp);
            lastContentTime.set(lastRequestTime.get());
            lastSendTime.set(System.currentTimeMillis());
            handleConfigResponse(config);
        } catch (IOException e) {
            CsaManager.getLogger().logError(e);
            stopThread();
        }
    }

    private void sendPayload(final String payload) throws IOException, JSONException {
        // A null or empty payload sends nothing.
        if (payload == null || payload.length() == 0) {
            return;
        }
        final String response = requestBuilder.sendEventTimed(
                server.getPageName(), server.getUserAgent(),
                server.getExpiryMs(), buildPayload(payload));
        // Every send reply goes through the same configuration handling, so any send can change
        // the session.
        handleConfigResponse(response);
    }

    private void flushPendingSignals() {
        try {
            final JSONArray preferences = signalSource.getPersonalisation();
            // Preferences are appended to the tail of the queue, and the engine is cleared only
            // when there were preferences to take.
            if (preferences != null) {
                actions.add(new OnDeviceEvent(SessionMode.MANUAL, preferences));
                signalSource.clear();
            }
        } catch (JSONException e) {
            CommonUtils.reportError(e);
        }
    }

    /**
     * Queues a callback event at the tail with the given timestamp.
     */
    private void queueCallbackAction(long timestamp) {
        final StringBuilder payload = new StringBuilder();
        EventParamEncoder.appendParam(payload, "aE", "b");
        actions.add(
                new IdentifiedEvent(timestamp, payload.toString(), SessionMode.MANUAL, true, ContentEvent.CONTENT_CALLBACK, null)
        );
    }

    private void removeHead() {
        if (actions.size() == 0) {
            return;
        }
        actions.remove(0);
    }

    /**
     * Synchronized together with onBatchSent, so a batch is not rebuilt while the cache is being
     * cleared.
     */
    private synchronized String buildBatch() {
        final String currentPayload = pendingPayload.get();
        if (currentPayload != null) {
            return currentPayload;
        }

        final StringBuilder encoded = new StringBuilder();
        final int limit = CsaManager.getMaxPayloadBytes();
        int length = 0;
        BaseEvent action = peekAction();
        if (action == null) {
            return null;
        }

        // A batch stops at a ServiceEvent, which run handles separately, and once the counted
        // length reaches the limit. The limit is checked only before an event is added. Example:
        // with a limit of 100 and no page key, a first event of 90 characters brings the length to
        // 94, so a 60-character second event is still added and the length reaches 158.
        while (action != null && !(action instanceof ServiceEvent) && length < limit) {
            lastContentTime.set(action.getTimestamp());
            if (isOverdue(action)) {
                break;
            } else if (isBlockingAction(action)) {
                break;
            } else if (!action.accept(getSession())) {
                signalSource.setCallback(action);
                removeHead();
                action = peekAction();
                continue;
            } else if (action.isAutomatic()) {
                flushPendingSignals();
                signalSource.setCallback(action);
                // Automatic events are handled as DocumentLoadEvent; one that is settings opted
                // out and not enabled is dropped unsent.
                final DocumentLoadEvent docLoad = (DocumentLoadEvent)action;
                if (docLoad.isSettingsOptedOut() && !docLoad.isEnabled()) {
                    removeHead();
                    action = peekAction();
                    continue;
                }
            }
            length += action.getPayload().length();
            removeHead();
            encoded.append(buildHeader(action));
            encoded.append(action.getPayload());

            final String index = getSession().getPageInstanceKey();
            if (index != null) {
                EventParamEncoder.appendParam(encoded, "xi", index);
                length += index.length() + 4;
            }
            // An automatic event adds the cookie parameter and ends the batch, so it is always the
            // last event in its batch.
            if (action.isAutomatic()) {
                final String cookie = CommonUtils.buildCookieValue(
                    server.getSessionToken(), userState.getUvt(), userState.getP3pPolicy()
                );
                if (cookie != null) {
                    EventParamEncoder.appendParam(encoded, "az", cookie);
                }
                EventParamEncoder.appendLong(encoded, "oD", getLastRequestTime());
                EventParamEncoder.appendParam(encoded, "a", "1");
                break;
            } else if (action instanceof PairedEvent) {
                final String sessionToken = ((PairedEvent)action).getResolvedValue();
                if (sessionToken != null) EventParamEncoder.appendParam(encoded, "xj", sessionToken);
            }
            EventParamEncoder.appendLong(encoded, "oD", getLastRequestTime());
            EventParamEncoder.appendParam(encoded, "a", "1");
            // The 4 counts the "oD" and "a" parameters added for each event; the page instance key
            // adds its own length plus 4.
            length += 4;
            action = peekAction();
            // The next head is checked against the timestamp of the event just added, so a long
            // gap between consecutive events ends the batch.
            if (isOverdue(action)) {
                break;
            }
        }

        // Empty when every examined event was dropped or the first one stopped the loop; run then
        // sleeps and tries again.
        if (encoded.length() == 0) {
            return null;
        }
        pendingPayload.set(encoded.toString());
        return pendingPayload.get();
    }

    private void sleepFor(long period) {
        try {
            sleeping.set(true);
            // Sleeps the shorter of the period and the time until the next callback is due, so a
            // due callback is not held up. Example: a period of 1000 with a callback due in 300 ms
            // sleeps 300 ms. Without a callback the period is used, and an interrupt only ends the
            // sleep early.
            Thread.sleep(Math.min(getRemainingCallbackDelay(), period));
        } catch (InterruptedException e) {
        } finally {
            sleeping.set(false);
        }
    }

    private synchronized void onBatchSent(String currentPayload) {
        // The cache is cleared only if it still holds the batch that was sent.
        pendingPayload.compareAndSet(currentPayload, null);
        lastSendTime.set(System.currentTimeMillis());
        if (environment.getDataStore().isPersonalizationPermitted() && getSession().isSseAvailable()) {
            // With the initial -1 ping time, the first send after personalization is enabled
            // always passes this check.
            if (Math.abs(System.currentTimeMillis() - personalizationPingTime.get()) >
                    CsaManager.getConnectTimeout()) {
                (CommonUtils.getDefaultService()).onError(getPersonalizationUrl());
                personalizationPingTime.set((System.currentTimeMillis()));
            }
        }
    }

    private String buildHeader(BaseEvent action) {
        final SessionContext session = getSession();
        final StringBuilder header = new StringBuilder()
                .append(session.getLicenceId())
                .append("!")
                .append(session.getSessionNumber())
                .append("!");
        final int index;
        if (action instanceof IdentifiedEvent) {
            // Personal identified events use index 0 and do not call nextPageEventIndex. Example:
            // licence 7, session 3 and next index 12 give "7!3!12!".
            index = ((IdentifiedEvent) action).isPersonal() ? 0 : session.nextPageEventIndex();
        } else {
            index = session.nextPageEventIndex();
        }
        return header.append(index).append("!").toString();
    }

    private static long getTimezoneOffsetMinutes() {
        final long offset = TimeZone.getDefault().getOffset(System.currentTimeMillis());
        // The sign is flipped, so a zone one hour ahead of UTC (3,600,000 ms) gives -60.
        return -(offset / (60 * 1000));
    }

    private long getRemainingCallbackDelay() {
        final CallbackAction callback = callbacks.peek();
        if (callback == null) {
            return Long.MAX_VALUE;
        }
        // Returns 0 once the head callback is already due, and Long.MAX_VALUE when no callback is
        // waiting.
        return Math.max(0, callback.getCallbackTimeMs() - System.currentTimeMillis());
    }

    private synchronized String getPersonalizationUrl() {
        return server.getPageName() + "/sse/personalization?sessionKey=" + getSession().getSessionKey() + "&loadBalancerId=" + server.getUserAgent();
    }

    private boolean pollCallbackTimeout() {
        // Only the registry's head is checked; it is removed, and true is returned, once its time
        // is strictly in the past.
        final CallbackAction callback = callbacks.peek();
        if (callback == null) {
            return false;
        }
        if (callback.getCallbackTimeMs() < System.currentTimeMillis()) {
            callbacks.remove(callback);
            return true;
        }
        return false;
    }

    private boolean isContentWindowExceeded(BaseEvent action) {
        // Example: with a timeout of 1,800,000 ms, an event stamped 1,900,000 ms after the last
        // content time is overdue.
        return (action.getTimestamp() - lastContentTime.get() > CsaManager.getSessionTimeout());
    }

    private boolean isSendWindowExceeded(BaseEvent action) {
        // Measured from the last configuration request rather than from the last content.
        return (action.getTimestamp() - lastRequestTime.get() > CsaManager.getMaxSessionDuration());
    }

    private boolean isBlockingAction(BaseEvent action) {
        if (!action.isAutomatic()) {
            return false;
        }
        // Only automatic events can block, and they are treated as DocumentLoadEvent.
        return ((DocumentLoadEvent)action).isSubjectOptedOut();
    }

    private boolean isWorkerThread(final Thread candidate) {
        return (workerThread.get() == candidate);
    }

    boolean queueLocationEvent(double latitude, double longitude, String dataType) {
        // Returns false without queuing when location was disabled at construction; otherwise
        // returns true, even if enqueue then drops the event.
        if (!locationEnabled) {
            return false;
        }

        final StringBuilder payload = new StringBuilder();

        EventParamEncoder.appendParam(payload, "aE", "e");
        EventParamEncoder.appendLong(payload, "aD", System.currentTimeMillis());
        EventParamEncoder.appendDouble(payload, "uu", latitude);
        EventParamEncoder.appendDouble(payload, "ur", longitude);
        EventParamEncoder.appendParam(payload, "xb", dataType);

        enqueue(
                new TimedMessageEvent(
                        System.currentTimeMillis(), payload.toString(), SessionMode.AUTOMATIC, 8589934592L
                )
        );
        return true;
    }

    @SuppressWarnings("WeakerAccess")
    protected void setPaused(boolean state) {
        // Written here and in run from the opt-out state; isPaused is its reader.
        paused.set(state);
    }

    @SuppressWarnings({"WeakerAccess", "unused"})
    protected void startThread() {
        // deferStart is cleared even when a worker is already registered.
        deferStart.set(false);
        if (workerThread.get() != null) {
            return;
        }
        final Thread worker = new Thread(this);
        // compareAndSet lets only one of several concurrent callers register and start its thread;
        // a losing caller's thread is discarded unstarted. A daemon thread does not keep the
        // process alive.
        if (workerThread.compareAndSet(null, worker)) {
            worker.setDaemon(true);
            worker.setName("Celebrus CSA event queue");
            worker.start();
        }
    }

    void stopThread() {
        // Has an effect only when called from the registered worker; from any other thread it
        // changes nothing.
        workerThread.compareAndSet(Thread.currentThread(), null);
    }

    void onActivityResumed(Activity activity) {
        lifecycle.addActivity(activity);
        // Resuming an activity restarts a worker that stopped, for example through the idle check
        // in run.
        startThread();
        if (signalSource instanceof LifecycleSignalSource) {
            final LifecycleSignalSource observer = (LifecycleSignalSource) signalSource;
            observer.onActivityResumed(activity);
        }
    }

    void onActivityPaused(Activity activity) {
        lifecycle.removeActivity(activity);
        if (signalSource instanceof LifecycleSignalSource) {
            final LifecycleSignalSource observer = (LifecycleSignalSource) signalSource;
            // A pause is forwarded to the signal source as a stop.
            observer.onActivityStopped(activity);
        }
    }

    void enqueue(final BaseEvent action) {
        if (action == null) {
            return;
        }
        CsaManager.getLogger().logEventQueued();

        final SessionContext session = getSession();
        // Events are dropped when a configuration has been received but the session is not valid;
        // before the first reply the empty session still accepts events.
        if (!session.isEmptySession() && !session.isValidSession()) {
            CsaManager.getLogger().logUnlicensedEventDropped();
            return;
        }

        boolean overflow = false;

        // The size check and the add share the vector's lock, so concurrent enqueue calls cannot
        // push the queue past the maximum. pushFront and the worker's own additions do not go
        // through this check.
        synchronized (actions) {
            if (actions.size() < CsaManager.getMaxQueueSize()) {
                actions.add(action);
            } else {
                overflow = true;
            }
        }
        if (overflow) {
            CsaManager.getLogger().logQueueFullDropped();
        }
    }

    String buildDeviceParams() {
        final StringBuilder encoded = new StringBuilder();
        EventParamEncoder.appendParam(encoded, "ba", environment.getLocale());
        EventParamEncoder.appendLong(encoded, "ci", getTimezoneOffsetMinutes());

        final Locale locale = Locale.getDefault();
        // Example: a default locale of English in the United States gives "en-US"; a locale
        // without a country gives "en-".
        EventParamEncoder.appendParam(encoded, "aJ", locale.getLanguage() + "-" + locale.getCountry());

        // Missing screen and app size values are sent as empty strings.
        EventParamEncoder.appendParam(encoded, "cn", environment.getValueOrEmpty("CelebrusDeviceHeightInPixels"));
        EventParamEncoder.appendParam(encoded, "co", environment.getValueOrEmpty("CelebrusDeviceWidthInPixels"));
        EventParamEncoder.appendParam(encoded, "xs", environment.getValueOrEmpty("CelebrusAppHeightInPixels"));
        EventParamEncoder.appendParam(encoded, "xt", environment.getValueOrEmpty("CelebrusAppWidthInPixels"));

        return encoded.toString();
    }

    SessionContext getSession() {
        return session.get();
    }

    public long getLastRequestTime() {
        return lastRequestTime.get();
    }

    /**
     * Entry point for the queue worker thread. As long as this thread is the registered worker, it sends
     * {@link BaseEvent} payloads to the back-end, batching the instances where possible.
     */
    public void run() {
        try {
            while (isWorkerThread(Thread.currentThread())) {

                if (!environment.isDebug()) {
                    stopThread();
                    return;
                } else if (session.get().isEmptySession()) {
                    paused.set(environment.isOptedOut());

                    final long time = System.currentTimeMillis();
                    sendRequest(false, false, time);
                    if (!getSession().isValidSession()) {
                        stopThread();
                        return;
                    }
                    queueNavigatorEvent(time);
                }
                if (!getSession().isValidSession()) {
                    stopThread();
                    return;
                }

                // -1 skips this check; an idle time at or above the retry delay stops the worker
                // until an activity resumes.
                final long inactivity = lifecycle.getIdleTimeMillis();
                if (inactivity != -1 && inactivity >= CsaManager.getSendRetryDelay()) {
                    stopThread();
                    return;
                }

                if (pollCallbackTimeout()) {
                    queueCallbackAction(System.currentTimeMillis());
                }

                // An empty queue sleeps up to one second, or less when a callback is due.
                if (actions.size() == 0) {
                    sleepFor(1000);
                    continue;
                }
                // In periodic mode, the first pass only sets a deadline; later passes trigger an
                // immediate send once it has passed and then set the next one.
                if (server.getConfig().isPeriodic()) {
                    final long now = System.currentTimeMillis();
                    if (periodicDeadline.get() == -1) {
                        periodicDeadline.set(System.currentTimeMillis() + CsaManager.getPollInterval());
                    } else if (now > periodicDeadline.get()) {
                        CsaManager.sendEventsNow();
                        periodicDeadline.set(System.currentTimeMillis() + CsaManager.getPollInterval());
                    }
                }

                if (!server.isInSession()) {
                    sleepFor(1000);
                    continue;
                }

                BaseEvent action = peekAction();
                // sendRequest sets both reference times to this event's timestamp, so the same
                // event is no longer overdue on the next pass and is batched then, after the
                // navigator event pushed ahead of it.
                if (isOverdue(action)) {
                    sendRequest(isContentWindowExceeded(action), isSendWindowExceeded(action), action.getTimestamp());
                    queueNavigatorEvent(action.getTimestamp());
                } else if (isBlockingAction(action)) {
                    flushPendingSignals();
                    signalSource.setCallback(action);
                    // drop the blocked action and start over with a fresh session
                    removeHead();
                    // The blocked event is removed and the session reset, so the request that
                    // follows opens a new session.
                    session.set(SessionContext.createDefault());
                    sendRequest(isContentWindowExceeded(action), isSendWindowExceeded(action), action.getTimestamp());
                    queueNavigatorEvent(action.getTimestamp());
                } else if (action instanceof ServiceEvent) {
                    // A service event is answered locally with the session details and is never
                    // sent to the server.
                    lastContentTime.set(action.getTimestamp());
                    final ServiceEvent responseEvent = (ServiceEvent)action;
                    responseEvent.getConfig().receiveSessionInformation(getSession().toJson(), responseEvent.getText(), responseEvent.isEnabled());
                    removeHead();
                } else {
                    if (action.isAutomatic()) {
                        final DocumentLoadEvent docLoad = (DocumentLoadEvent) action;
                        if (docLoad.isSettingsOptedOut() && !docLoad.isEnabled()) {
                            flushPendingSignals();
                            signalSource.setCallback(action);
                            removeHead();
                            sleepFor(1000);
                            continue;
                        }
                    }
                    // While less than the configured interval has passed since the last send, the
                    // worker polls every 50 ms.
                    final long delay = Math.abs(System.currentTimeMillis() - lastSendTime.get());
                    if (delay < CsaManager.getLastSentTime()) {
                        sleepFor(50);
                        continue;
                    }
                    final String batch = buildBatch();
                    if (batch == null) {
                        sleepFor(1000);
                        continue;
                    }
                    // A send failure throws before onBatchSent runs, so the batch stays cached for
                    // the next worker.
                    sendPayload(batch);
                    onBatchSent(batch);
                }
                Thread.sleep(50);
            }
        } catch (Throwable ignored) {
            // Any failure ends this worker; a later startThread, for example from an activity
            // resume, creates a new one.
            stopThread();
            CommonUtils.reportError(ignored);
        }
    }

    void pushFront(final BaseEvent action) {
        CsaManager.getLogger().logEventQueued();
        // Skips the session and queue-size checks of enqueue and puts the event ahead of
        // everything already queued.
        actions.insertElementAt(action, 0);
    }

    void queueNavigatorEvent(long timestamp) {
        final StringBuilder payload = new StringBuilder();
        EventParamEncoder.appendParam(payload, "aE", "N");
        EventParamEncoder.appendParam(payload, "ap", "navigatorinfo");
        EventParamEncoder.appendLong(payload, "aD", timestamp);
        // Device parameters are appended after the navigator fields, joined with "&".
        payload.append("&").append(buildDeviceParams());
        pushFront(new SimpleTextEvent(timestamp, payload.toString(), SessionMode.MANUAL));
    }

    protected boolean isPaused() {
        return paused.get();
    }

    /**
     * Routes content actions from the on-device engine into runAction.
     */
    private final class ContentActionListener extends OnDeviceListenerAdapter {
        @Override
        public void onAction(final ContentAction action) {
            runAction(action);
        }
    }
}
