/*
 * Converts widget, gesture, orientation, call and wifi callbacks into event objects and places
 * each one on the single EventQueue built in the constructor. Widget callbacks first read the
 * view's path, value, name, title and label through the CommonUtils helpers, then funnel into a
 * few track methods that each create one event type. Gesture and status callbacks instead build an
 * encoded parameter string with EventParamEncoder and wrap it in a message event. The same
 * instance is the queue's TrackerContext, exposing preferences, visitor cache, session values and
 * the queue itself, so sessionId and loadBalancerId are shared with queue code.
 */
package app.tracking2;

import static app.tracking2.CsaManager.getLastSendNowTime;
import static app.tracking2.CsaManager.getLogger;
import static app.tracking2.CsaManager.getMaxSessionDuration;
import static app.tracking2.CsaManager.getSendInterval;
import static app.tracking2.CsaManager.setCurrentName;
import static app.tracking2.CommonUtils.callSessionInfo;
import static app.tracking2.CommonUtils.getAdapterItemName;
import static app.tracking2.CommonUtils.getIntegrationService;
import static app.tracking2.CommonUtils.getViewInfo;
import static app.tracking2.CommonUtils.getViewLabel;
import static app.tracking2.CommonUtils.getViewName;
import static app.tracking2.CommonUtils.getViewPath;
import static app.tracking2.CommonUtils.getViewTitle;
import static app.tracking2.CommonUtils.getViewType;
import static app.tracking2.CommonUtils.getViewValue;
import static app.tracking2.CommonUtils.logVersion;
import static app.tracking2.CommonUtils.reportError;
import static com.ixmefen.android.automatic.ListenerReflector.getActivityStatusBarHeight;
import static com.ixmefen.android.automatic.ListenerReflector.getCurrentOrientation;
import static com.ixmefen.android.automatic.ListenerReflector.getLockedOrientation;
import static com.ixmefen.android.dependencies.Level.getDefault;

import android.app.Activity;
import android.content.Context;
import android.hardware.SensorEvent;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.SeekBar;
import android.widget.Spinner;

import com.ixmefen.android.dependencies.FieldType;
import com.ixmefen.android.dependencies.GestureType;
import com.ixmefen.android.dependencies.Orientation;
import com.ixmefen.android.dependencies.PrivacyPreference;

import org.json.JSONObject;

import app.ondevice.OnDeviceEngineFactory;
import tracking.event.CheckboxEvent;
import tracking.event.DocumentLoadEvent;
import tracking.event.LabelEvent;
import tracking.event.MessageEvent;
import tracking.event.PersonalEvent;
import tracking.event.PlainMessageEvent;
import tracking.event.QueryEvent;
import tracking.event.RadioEvent;
import tracking.event.SelectEvent;
import tracking.event.TaggedMessageEvent;
import tracking.event.TouchEvent;

public class EventTracker implements UiEventListener, TrackerContext {

    private final TransmissionMode config;
    private final CommunicationClient identity;
    private final PreferenceStore preferences;
    private final VisitorStorage cache;
    private final String appName;
    /**
     * Created last in the constructor; every track and gesture method enqueues here, and activity
     * start and stop are forwarded to it.
     */
    private final EventQueue tracker;
    private final String pageName;
    /**
     * Starts as a random four-digit string and is replaced only by non-empty values in
     * setSessionId; getUserAgent reads it back, and both methods lock this instance.
     */
    private String sessionId;
    /**
     * Volatile so a value set through setLoadBalancerId is seen by getLoadBalancerId on another
     * thread without locking; it stays null until first set.
     */
    private volatile String loadBalancerId;

    EventTracker(TransmissionMode config, RunMode runMode, PreferenceStore preferences,
                 CharSequence appName, CharSequence pageName, Activity activity, Context context,
                 boolean isTestEnvironment, boolean useUid, String testExperienceId, boolean sendDelayed) {
        logVersion();
        this.config = config;
        this.identity = new CommunicationClient(runMode);
        this.preferences = preferences;
        this.cache = new VisitorStorage(preferences, useUid);
        // String.valueOf turns a null appName into the text "null" rather than failing.
        this.appName = String.valueOf(appName);
        // A null pageName throws NullPointerException inside stripTrailingSlashes, since it calls
        // toString on it.
        this.pageName = String.valueOf(stripTrailingSlashes(pageName));
        this.sessionId = generateSessionId();
        // Runs before the queue exists and needs only preferences, which must already be assigned
        // because the display sizes are written there.
        captureDisplayMetrics(activity);
        // Falls back to the activity when no separate context is given; the on-device engine is
        // created from whichever one results.
        Context effectiveContext = context != null ? context : activity;
        // The queue receives this object as its context while the constructor is still running,
        // together with the shared preferences, client and cache.
        this.tracker = new EventQueue(preferences, this, identity, cache, isTestEnvironment, OnDeviceEngineFactory.create(effectiveContext, preferences.getDataStore(), this.appName), sendDelayed);
    }

    /**
     * Math.random() lies in [0, 1), so 1 + r * 9999 lies in [1, 10000) and intValue gives 1 to
     * 9999; the loop left-pads with zeros to four characters, e.g. r = 0.0042 gives 42.9958, then
     * 42, then "0042".
     */
    static String generateSessionId() {
        Double d = 1 + (Math.random() * ((9999 - 1) + 1));
        String sessionId = String.valueOf(d.intValue());
        while (sessionId.length() < 4) {
            sessionId = "0" + sessionId;
        }
        return sessionId;
    }

    /**
     * Each pass drops one trailing slash or backslash and trims again, so mixed runs with spaces
     * collapse: "home/ \ " is trimmed to "home/ \", then becomes "home/", then "home"; a string
     * made only of slashes ends up empty.
     */
    static CharSequence stripTrailingSlashes(CharSequence pageName) {
        String trimmedPageName = pageName.toString().trim();
        while (trimmedPageName.endsWith("/") || trimmedPageName.endsWith("\\")) {
            trimmedPageName = trimmedPageName.substring(0, trimmedPageName.length() - 1).trim();
        }
        return trimmedPageName;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id,
                               MotionEvent motionEvent, SensorEvent sensorEvent, SessionMode sessionMode) {
        String contextUrl = getViewPath(parent);
        String screenData = getViewValue(parent);
        String screenDataPartTwo = getViewTitle(parent);
        String content = getViewLabel(parent);
        String componentState = getAdapterItemName(parent, view, position, id);
        // The adapter item name goes in the screenDataPartTwo slot, so trackValueEvent makes it
        // the text of the single SelectOption paired with position, while the title and label
        // become the event's screenDataPartTwo and child text.
        trackValueEvent(contextUrl, screenData, componentState, screenDataPartTwo,
                content, position, motionEvent, sensorEvent, sessionMode);
    }

    @Override
    public void onSeekBarChanged(SeekBar seekBar, MotionEvent motionEvent, SensorEvent sensorEvent, SessionMode sessionMode) {
        String contextUrl = getViewPath(seekBar);
        String screenData = getViewValue(seekBar);
        String screenDataPartTwo = getViewName(seekBar);
        String componentState = getViewTitle(seekBar);
        String content = getViewLabel(seekBar);
        // The view name becomes the option text and the current progress its index, e.g. a bar at
        // 37 yields one SelectOption with the name and 37; title and label fill the remaining
        // slots.
        trackValueEvent(contextUrl, screenData, screenDataPartTwo, componentState, content,
                seekBar.getProgress(), motionEvent, sensorEvent, sessionMode);
    }

    public String getPageName() {
        return pageName;
    }

    @Override
    public String getName() {
        return appName;
    }

    @Override
    public String getLoadBalancerId() {
        return loadBalancerId;
    }

    void setLoadBalancerId(String loadBalancerId) {
        this.loadBalancerId = loadBalancerId;
    }

    @Override
    public AppInfo getAppInfo() {
        return preferences.getAppInfo();
    }

    public TransmissionMode getConfig() {
        return config;
    }

    public String getTrackingId() {
        // Read through the queue's current session on each call, so the value follows whatever
        // session the queue holds.
        return getTracker().getSession().getSessionKey();
    }

    /**
     * Returns the session's number, shown with the tracking id in the session dialog.
     */
    public long getSessionStartTime() {
        return getTracker().getSession().getSessionNumber();
    }

    /**
     * Live configuration always counts as in session. Otherwise the window is inclusive at both
     * ends: with a last send at 1000 ms and an interval of 500, times 1000 to 1500 return true,
     * while 1501, or 999 after the clock moved backwards, return false.
     */
    public boolean isInSession() {
        if (getConfig().isLive())
            return true;
        long lastSentTime = getLastSendNowTime();
        // A last-send time of -1 is treated as never sent and yields false.
        if (lastSentTime == -1) {
            return false;
        }

        long currentTime = System.currentTimeMillis();
        long sendInterval = getSendInterval();
        return !(currentTime < lastSentTime || currentTime > (lastSentTime + sendInterval));
    }

    public void onButtonClicked(CharSequence contextUrl, CharSequence screenData, CharSequence screenDataPartTwo,
                                CharSequence content, CharSequence componentState, MotionEvent motionEvent,
                                SensorEvent sensorEvent, SessionMode sessionMode) {
        // Buttons take the generic component path with the type fixed to FieldType.BUTTON.
        trackComponentEvent(contextUrl, screenData, screenDataPartTwo, content, componentState, motionEvent, sensorEvent, FieldType.BUTTON, sessionMode);
    }

    public void onCheckBoxChanged(CharSequence contextUrl, CharSequence screenData, CharSequence screenDataPartTwo,
                                  CharSequence content, CharSequence componentState, boolean isChecked,
                                  MotionEvent motionEvent, SensorEvent sensorEvent, SessionMode sessionMode) {
        // The checked state goes straight into a CheckboxEvent timestamped at enqueue time.
        getTracker().enqueue(new CheckboxEvent(System.currentTimeMillis(), contextUrl, screenData,
                screenDataPartTwo, content, componentState, isChecked, motionEvent,
                sensorEvent, sessionMode));
    }

    /**
     * Generic tap path used by buttons and by any view onViewInteraction does not recognise; the
     * TouchEvent keeps elementType as given, so a null type is passed on unchanged.
     */
    public void trackComponentEvent(CharSequence contextUrl, CharSequence screenData, CharSequence screenDataPartTwo,
                                    CharSequence content, CharSequence componentState, MotionEvent motionEvent,
                                    SensorEvent sensorEvent, FieldType elementType, SessionMode sessionMode) {
        StringBuilder message = EventParamEncoder.buildFullParams("C", contextUrl, screenData, screenDataPartTwo,
                content, componentState, System.currentTimeMillis(), motionEvent, sensorEvent);
        if (elementType != null)
            EventParamEncoder.appendParam(message, "aT", elementType.getType());
        getTracker().enqueue(new TouchEvent(System.currentTimeMillis(), contextUrl, screenData, screenDataPartTwo,
                content, componentState, motionEvent, sensorEvent, elementType, sessionMode));
    }

    /**
     * Wraps one value into a one-element SelectOption array, shifting the arguments:
     * screenDataPartTwo becomes the option text with selectedIndex, content fills sendEventBatch's
     * screenDataPartTwo slot and componentState its childText slot.
     */
    public void trackValueEvent(CharSequence contextUrl, CharSequence screenData, CharSequence screenDataPartTwo,
                                CharSequence content, CharSequence componentState, int selectedIndex,
                                MotionEvent motionEvent, SensorEvent sensorEvent, SessionMode sessionMode) {
        sendEventBatch(contextUrl, screenData, content, componentState,
                new SelectOption[]{new SelectOption(screenDataPartTwo, selectedIndex)}, motionEvent, sensorEvent, sessionMode);
    }

    /**
     * Accepts any number of options in one SelectEvent; callers holding a single value go through
     * trackValueEvent.
     */
    public void sendEventBatch(CharSequence contextUrl, CharSequence screenData, CharSequence screenDataPartTwo,
                               CharSequence childText, SelectOption[] itemValues, MotionEvent motionEvent,
                               SensorEvent sensorEvent, SessionMode sessionMode) {
        getTracker().enqueue(new SelectEvent(System.currentTimeMillis(), contextUrl, screenData,
                screenDataPartTwo, childText, itemValues, motionEvent, sensorEvent, sessionMode));
    }

    /**
     * Records a page load: the name is stored in CsaManager first, then a DocumentLoadEvent
     * carries the app name as session token, the app id, the privacy preference and whether the
     * visitor cache allows tracking within the maximum session duration.
     */
    void trackIdentifiedEvent(CharSequence pageName, PrivacyPreference privacyPreference, SessionMode sessionMode) {
        setCurrentName(pageName);
        getTracker().enqueue(new DocumentLoadEvent(pageName, getSessionToken(), getPreferences().getAppId(),
                privacyPreference, sessionMode, cache.isTrackingAllowed(getMaxSessionDuration())));
        // The queue's thread is started on every page load, after the load event is already
        // enqueued.
        getTracker().startThread();
    }

    void trackRadioEvent(CharSequence contextUrl, CharSequence screenData, CharSequence screenDataPartTwo,
                         CharSequence content, CharSequence componentState, CharSequence componentType,
                         boolean isChecked, MotionEvent motionEvent, SensorEvent sensorEvent, SessionMode sessionMode) {
        // Like the checkbox path, but the radio button's component type is recorded as well.
        RadioEvent radioEvent = new RadioEvent(System.currentTimeMillis(), contextUrl, screenData, screenDataPartTwo,
                content, componentState, componentType, isChecked, motionEvent, sensorEvent, sessionMode);
        getTracker().enqueue(radioEvent);
    }

    /**
     * Click path from onViewClicked; unlike the touch and select events, the QueryEvent carries no
     * motion or sensor data.
     */
    public void trackPressEvent(CharSequence contextUrl, CharSequence screenData, CharSequence screenDataPartTwo,
                                CharSequence content, CharSequence componentState, FieldType elementType,
                                SessionMode sessionMode) {
        getTracker().enqueue(new QueryEvent(System.currentTimeMillis(), contextUrl, screenData, screenDataPartTwo,
                content, componentState, elementType, sessionMode));
    }

    public synchronized void setSessionId(String token) {
        // Null or empty tokens are ignored, so the earlier id is kept; at first that is the random
        // four-digit one.
        if (token == null || token.isEmpty()) {
            return;
        }
        this.sessionId = token;
    }

    @Override
    public String getSessionToken() {
        // Returns the app name; trackIdentifiedEvent and onOrientationChanged send this value as
        // the session token.
        return appName;
    }

    @Override
    public void onViewClicked(View target, SessionMode sessionMode) {
        String contextUrl = getViewPath(target);
        String screenData = getViewValue(target);
        String screenDataPartTwo = getViewName(target);
        String componentState = getViewTitle(target);
        String content = getViewLabel(target);
        FieldType elementType = getViewInfo(target);
        // Title is passed in the content slot and label in componentState, the same order
        // onViewInteraction and onRatingChanged use.
        trackPressEvent(contextUrl, screenData, screenDataPartTwo, componentState, content,
                elementType, sessionMode);
    }

    @Override
    public void onSwipe(GestureType type, float startX, float startY,
                        float endX, float endY, float expectedX, float expectedY,
                        MotionEvent motionEvent, SensorEvent sensorEvent) {
        // Gesture messages share one layout: aE "L", timestamp, gesture name under ap, gesture
        // type, coordinates, sensor data, then orientation keys. Here wv/ww hold the end point and
        // xc/xd the expected point, while onPan reuses wv/ww for its expected point, so readers
        // must go by the ap value.
        StringBuilder message = new StringBuilder();
        EventParamEncoder.appendParam(message, "aE", "L");
        EventParamEncoder.appendLong(message, "aD", System.currentTimeMillis());
        EventParamEncoder.appendParam(message, "ap", "swipegesture");
        EventParamEncoder.appendParam(message, "wt", type.getType());
        EventParamEncoder.appendDouble(message, "wx", startX);
        EventParamEncoder.appendDouble(message, "wy", startY);
        EventParamEncoder.appendDouble(message, "wv", endX);
        EventParamEncoder.appendDouble(message, "ww", endY);
        EventParamEncoder.appendDouble(message, "xc", expectedX);
        EventParamEncoder.appendDouble(message, "xd", expectedY);
        EventParamEncoder.appendSensorData(message, motionEvent, sensorEvent);
        // Orientations are reported as their non-reversed type; a null locked or current
        // orientation just omits wp or wr.
        Orientation lockedOrientation = getLockedOrientation();
        if (lockedOrientation != null)
            EventParamEncoder.appendParam(message, "wp", lockedOrientation.getNonReversedOrientation().getType());
        Orientation currentOrientation = getCurrentOrientation();
        if (currentOrientation != null)
            EventParamEncoder.appendParam(message, "wr", currentOrientation.getNonReversedOrientation().getType());
        // Gestures are always queued as AUTOMATIC with the same constant used by onPinch and
        // onPan, since these callbacks receive no session mode.
        getTracker().enqueue(new PlainMessageEvent(message.toString(), SessionMode.AUTOMATIC, 137438953472L));
    }

    @Override
    public VisitorStorage getCache() {
        return cache;
    }

    @Override
    public boolean isEnabled() {
        // This tracker always reports itself enabled; isEnabled is what VoidCallDispatcher checks
        // before forwarding to a CSA.
        return true;
    }

    @Override
    public void onCallStatus(boolean set, boolean held, boolean conference, String callerId) {
        StringBuilder message = new StringBuilder();
        EventParamEncoder.appendParam(message, "aE", "L");
        EventParamEncoder.appendLong(message, "aD", System.currentTimeMillis());
        EventParamEncoder.appendParam(message, "ap", "callstatus");
        EventParamEncoder.appendBoolean(message, "nc", set);
        EventParamEncoder.appendBoolean(message, "nd", held);
        EventParamEncoder.appendBoolean(message, "ng", conference);
        EventParamEncoder.appendParam(message, "nh", callerId);
        // Call status uses MessageEvent with its own constant rather than the gesture event type;
        // the caller id is appended as given.
        getTracker().enqueue(new MessageEvent(message.toString(), SessionMode.AUTOMATIC, 35184372088832L));
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Activity start and stop map to the queue's resumed and paused handlers respectively.
        tracker.onActivityResumed(activity);
    }

    @Override
    public EventQueue getTracker() {
        return tracker;
    }

    @Override
    public void onPinch(GestureType type, float gapX, float gapY,
                        float eventX, float eventY, float targetX, float targetY,
                        MotionEvent motionEvent, SensorEvent sensorEvent) {
        StringBuilder message = new StringBuilder();
        EventParamEncoder.appendParam(message, "aE", "L");
        EventParamEncoder.appendLong(message, "aD", System.currentTimeMillis());
        EventParamEncoder.appendParam(message, "ap", "pinchgesture");
        EventParamEncoder.appendParam(message, "wt", type.getType());
        // Pinch keys: wu/xg for the gap, wz/xa for the event point, xe/xf for the target; onPan
        // uses wz/xa for its end point.
        EventParamEncoder.appendDouble(message, "wu", gapX);
        EventParamEncoder.appendDouble(message, "xg", gapY);
        EventParamEncoder.appendDouble(message, "wz", eventX);
        EventParamEncoder.appendDouble(message, "xa", eventY);
        EventParamEncoder.appendDouble(message, "xe", targetX);
        EventParamEncoder.appendDouble(message, "xf", targetY);
        EventParamEncoder.appendSensorData(message, motionEvent, sensorEvent);
        Orientation lockedOrientation = getLockedOrientation();
        if (lockedOrientation != null)
            EventParamEncoder.appendParam(message, "wp", lockedOrientation.getNonReversedOrientation().getType());
        Orientation currentOrientation = getCurrentOrientation();
        if (currentOrientation != null)
            EventParamEncoder.appendParam(message, "wr", currentOrientation.getNonReversedOrientation().getType());
        getTracker().enqueue(new PlainMessageEvent(message.toString(), SessionMode.AUTOMATIC, 137438953472L));
    }

    /**
     * Locks the same monitor as setSessionId, so a newly set token is seen here.
     */
    @Override
    public synchronized String getUserAgent() {
        return sessionId;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        tracker.onActivityPaused(activity);
    }

    @Override
    public long getExpiryMs() {
        // Comes from the queue session's CSA number; nothing is cached in this class.
        return getTracker().getSession().getCsaNumber();
    }

    @Override
    public void onWifiStatus(String scanResult, boolean controlMessage, String messageCode, SessionMode sessionMode) {
        // Unlike the gesture and call messages, this uses aE "K", puts ap before the timestamp and
        // keeps the caller's session mode in a LabelEvent.
        StringBuilder message = new StringBuilder();
        EventParamEncoder.appendParam(message, "aE", "K");
        EventParamEncoder.appendParam(message, "ap", "wifistatus");
        EventParamEncoder.appendLong(message, "aD", System.currentTimeMillis());
        EventParamEncoder.appendParam(message, "mz", scanResult);
        EventParamEncoder.appendBoolean(message, "nb", controlMessage);
        EventParamEncoder.appendParam(message, "na", messageCode);
        getTracker().enqueue(new LabelEvent(message.toString(), sessionMode));
    }

    @Override
    public void setUploadInterval(long sendInterval) {
        // The interval is not stored here; it goes to the queue as a navigator event.
        getTracker().queueNavigatorEvent(sendInterval);
    }

    @Override
    public void onPan(GestureType type,
                      float startX, float startY, float endX, float endY,
                      float expectedX, float expectedY,
                      float expectedEndX, float expectedEndY,
                      MotionEvent motionEvent, SensorEvent sensorEvent) {
        StringBuilder message = new StringBuilder();
        EventParamEncoder.appendParam(message, "aE", "L");
        EventParamEncoder.appendLong(message, "aD", System.currentTimeMillis());
        EventParamEncoder.appendParam(message, "ap", "pangesture");
        EventParamEncoder.appendParam(message, "wt", type.getType());
        // Pan has four points: start under wx/wy, end under wz/xa, expected start under wv/ww and
        // expected end under xc/xd.
        EventParamEncoder.appendDouble(message, "wx", startX);
        EventParamEncoder.appendDouble(message, "wy", startY);
        EventParamEncoder.appendDouble(message, "wz", endX);
        EventParamEncoder.appendDouble(message, "xa", endY);
        EventParamEncoder.appendDouble(message, "wv", expectedX);
        EventParamEncoder.appendDouble(message, "ww", expectedY);
        EventParamEncoder.appendDouble(message, "xc", expectedEndX);
        EventParamEncoder.appendDouble(message, "xd", expectedEndY);
        EventParamEncoder.appendSensorData(message, motionEvent, sensorEvent);
        Orientation lockedOrientation = getLockedOrientation();
        if (lockedOrientation != null)
            EventParamEncoder.appendParam(message, "wp", lockedOrientation.getNonReversedOrientation().getType());
        Orientation currentOrientation = getCurrentOrientation();
        if (currentOrientation != null)
            EventParamEncoder.appendParam(message, "wr", currentOrientation.getNonReversedOrientation().getType());
        getTracker().enqueue(new PlainMessageEvent(message.toString(), SessionMode.AUTOMATIC, 137438953472L));
    }

    @Override
    public void onViewInteraction(View view, MotionEvent motionEvent, SensorEvent sensorEvent, SessionMode sessionMode) {
        String contextUrl = getViewPath(view);
        String screenData = getViewValue(view);
        String screenDataPartTwo = getViewName(view);
        String componentState = getViewTitle(view);
        String content = getViewLabel(view);
        FieldType info = getViewInfo(view);
        // Order matters: RadioButton and CheckBox are Button subclasses in Android, so they must
        // be tested before Button or they would be tracked as plain button clicks.
        if (view instanceof RadioButton) {
            CharSequence componentType = getViewType(view);
            trackRadioEvent(contextUrl, screenData, screenDataPartTwo, componentState, content,
                    componentType, getIntegrationService().isChecked2(view), motionEvent, sensorEvent, sessionMode);
        } else if (view instanceof CheckBox) {
            onCheckBoxChanged(contextUrl, screenData, screenDataPartTwo, componentState, content,
                    getIntegrationService().isChecked2(view), motionEvent, sensorEvent, sessionMode);
        } else if (view instanceof Button) {
            onButtonClicked(contextUrl, screenData, screenDataPartTwo, componentState, content,
                    motionEvent, sensorEvent, sessionMode);
        } else if (view instanceof Spinner) {
            // The current selection becomes the option index; getSelectedItemPosition gives
            // AdapterView.INVALID_POSITION (-1) when nothing is selected.
            int selectedIndex = ((Spinner) view).getSelectedItemPosition();
            trackValueEvent(contextUrl, screenData, screenDataPartTwo, componentState, content, selectedIndex,
                    motionEvent, sensorEvent, sessionMode);
        } else {
            // Any other view falls back to the generic touch path with the type from getViewInfo.
            trackComponentEvent(contextUrl, screenData, screenDataPartTwo, componentState, content,
                    motionEvent, sensorEvent, info, sessionMode);
        }
    }

    @Override
    public void onOrientationChanged(Orientation lockedOrientation, Orientation currentOrientation,
                                     int physicalWidth, int physicalHeight, int reportedWidth, int reportedHeight) {
        // Both orientations are dereferenced without null checks, so neither may be null. Besides
        // the sizes and the locked orientation's reversed flag under wq, the message carries the
        // app id, session token, app key and the default level's name.
        StringBuilder message = new StringBuilder();
        EventParamEncoder.appendParam(message, "aE", "L");
        EventParamEncoder.appendLong(message, "aD", System.currentTimeMillis());
        EventParamEncoder.appendParam(message, "ap", "orientation");
        EventParamEncoder.appendParam(message, "wp", lockedOrientation.getNonReversedOrientation().getType());
        EventParamEncoder.appendParam(message, "wr", currentOrientation.getNonReversedOrientation().getType());
        EventParamEncoder.appendLong(message, "co", physicalWidth);
        EventParamEncoder.appendLong(message, "cn", physicalHeight);
        EventParamEncoder.appendLong(message, "xt", reportedWidth);
        EventParamEncoder.appendLong(message, "xs", reportedHeight);
        EventParamEncoder.appendBoolean(message, "wq", lockedOrientation.isReversed());
        EventParamEncoder.appendParam(message, "au", getPreferences().getAppId());
        EventParamEncoder.appendParam(message, "sj", getSessionToken());
        EventParamEncoder.appendParam(message, "cf", getPreferences().getAppKey());
        EventParamEncoder.appendParam(message, "&vb", getDefault().getName());
        getTracker().enqueue(new TaggedMessageEvent(message.toString(), SessionMode.AUTOMATIC, 274877906944L));
    }

    @Override
    public PreferenceStore getPreferences() {
        return preferences;
    }

    @Override
    public final void onSessionConfig(JSONObject payload, DataSensitivity dataSensitivity) {
        // The JSON payload is serialised into the fourth field of a basic "x" parameter block; the
        // PersonalEvent takes the caller's data sensitivity instead of a session mode.
        StringBuilder message = EventParamEncoder.buildBasicParams("x", null, null, payload.toString(), null, null,
                System.currentTimeMillis());
        getTracker().enqueue(new PersonalEvent(message.toString(), dataSensitivity));
    }

    @Override
    public void captureDisplayMetrics(Activity activity) {
        // getRealMetrics fills the full display size and getMetrics the app area. Both start
        // zeroed, so a null activity, window manager or display stores "0" for all four entries; a
        // Throwable is reported and whatever was already filled is still written.
        DisplayMetrics metrics = new DisplayMetrics();
        DisplayMetrics appMetrics = new DisplayMetrics();
        if (activity != null) {
            try {
                int dh = 0;
                WindowManager windowManager = activity.getWindowManager();
                if (windowManager != null && windowManager.getDefaultDisplay() != null) {
                    windowManager.getDefaultDisplay().getRealMetrics(metrics);
                    windowManager.getDefaultDisplay().getMetrics(appMetrics);
                    dh = getActivityStatusBarHeight(activity);
                }
                // The app area excludes the status bar when it reports the full display height
                if (metrics.heightPixels == appMetrics.heightPixels) {
                    // For example, real and app heights both 2400 with a 63-pixel status bar store
                    // an app height of 2337; when the heights already differ, nothing is
                    // subtracted.
                    appMetrics.heightPixels -= dh;
                }
            } catch (Throwable t) {
                reportError(t);
            }
        }
        preferences.putEntry("CelebrusDeviceHeightInPixels", String.valueOf(metrics.heightPixels));
        preferences.putEntry("CelebrusDeviceWidthInPixels", String.valueOf(metrics.widthPixels));
        preferences.putEntry("CelebrusAppHeightInPixels", String.valueOf(appMetrics.heightPixels));
        preferences.putEntry("CelebrusAppWidthInPixels", String.valueOf(appMetrics.widthPixels));
    }

    @Override
    public void onActivityCreated(Activity activity) {
        getLogger().logMessage("showSessionIdentificationAlert");
        // Both values are read from the queue's current session when the activity is created.
        callSessionInfo(activity, String.valueOf(getSessionStartTime()), getTrackingId());
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, MotionEvent motionEvent, SensorEvent sensorEvent, SessionMode sessionMode) {
        String contextUrl = getViewPath(ratingBar);
        String screenData = getViewValue(ratingBar);
        String screenDataPartTwo = getViewName(ratingBar);
        String componentState = getViewTitle(ratingBar);
        String content = getViewLabel(ratingBar);
        // Math.round rounds half up, so 3.5 stars gives index 4 and 2.4 gives 2; half-star
        // precision is lost.
        int selectedIndex = Math.round(ratingBar.getRating());
        trackValueEvent(contextUrl, screenData, screenDataPartTwo, componentState, content,
                selectedIndex, motionEvent, sensorEvent, sessionMode);
    }

    @Override
    public void onLabelTapped(Object target, SessionMode sessionMode) {
        CharSequence pageName = getIntegrationService().getObjectText(target);
        // Null or empty text is dropped; any other text is logged as a page load with no privacy
        // preference.
        if (pageName != null && pageName.length() > 0) {
            trackIdentifiedEvent(pageName, null, sessionMode);
        }
    }

    @Override
    public String getDeviceKey() {
        // Returns null when getCache yields null, otherwise the cache's uvt value.
        VisitorStorage cache = getCache();
        return cache == null ? null : cache.getUvt();
    }
}
