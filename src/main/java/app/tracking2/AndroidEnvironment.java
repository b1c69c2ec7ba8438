/*
 * Backs the PreferenceStore hooks with Android storage. Persistent strings go to one private
 * SharedPreferences file per LegalBasis, and short-lived entries go to an in-memory map. The
 * stored P3P value decides both isOptedOut and isDebug, and putString compares the opt-out state
 * before and after a P3P write so listeners hear only real changes.
 */
package app.tracking2;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.ixmefen.android.dependencies.PrivacyPreference;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The default store of a CSA on Android: persistent values live in the app's shared preferences
 * (one file per use case), transient entries such as the display metrics in memory. Opt-out is read
 * from the stored P3P value, and listeners hear when it changes.
 */
class AndroidEnvironment extends PreferenceStore {

    /**
     * Preferences file prefix: a use case whose name() is FOO is stored in the file csa_foo.
     */
    private static final String PREFS_PREFIX = "csa_";
    private static final String KEY_P3P = "CelebrusP3P";
    private static final String KEY_USER_ID = "CelebrusUserId";
    private static final String KEY_DEVICE_ID = "CelebrusDeviceId";

    private final LegalBasis useCase;
    private final Context context;
    private final boolean withConsent;
    private final String csaId;
    private final SharedPreferences preferences;
    /**
     * Entries from putEntry live only in memory and are lost when the process ends.
     */
    private final ConcurrentHashMap<String, String> entries = new ConcurrentHashMap<String, String>();
    private final List<OptOutListener> optOutListeners = new ArrayList<OptOutListener>();
    private final ExecutorService background = Executors.newSingleThreadExecutor();
    /**
     * volatile so that a handler set by setHandler on one thread is seen by onCoordinate on
     * another.
     */
    private volatile CoordinateConsumer handler;

    AndroidEnvironment(LegalBasis useCase, Activity activity, Context context, boolean withConsent, String csaId) {
        this.useCase = useCase;
        // The application context outlives the activity the CSA was started from.
        Context base = context != null ? context : activity;
        // Falls back to the given context when it has no application context. With both context
        // and activity null, base is null and this throws NullPointerException.
        this.context = base.getApplicationContext() != null ? base.getApplicationContext() : base;
        this.withConsent = withConsent;
        this.csaId = csaId;
        this.preferences = this.context.getSharedPreferences(
                PREFS_PREFIX + useCase.name().toLowerCase(Locale.ROOT), Context.MODE_PRIVATE);
    }

    @Override
    String getAppId() {
        return context.getPackageName();
    }

    @Override
    String getAppKey() {
        return csaId;
    }

    @Override
    String getUserId() {
        return getString(KEY_USER_ID);
    }

    /**
     * A random id made on first use and kept in the preferences.
     */
    @Override
    synchronized String getDeviceId() {
        // synchronized so that two first calls cannot each make and store a different id.
        String id = getString(KEY_DEVICE_ID);
        if (id == null) {
            id = UUID.randomUUID().toString();
            putString(KEY_DEVICE_ID, id);
        }
        return id;
    }

    @Override
    String getLocale() {
        return Locale.getDefault().toString();
    }

    @Override
    String getString(String key) {
        return preferences.getString(key, null);
    }

    @Override
    String getTimeZone() {
        return TimeZone.getDefault().getID();
    }

    @Override
    LegalBasis getDataStore() {
        return useCase;
    }

    @Override
    String getValue(String key) {
        return entries.get(key);
    }

    /**
     * Opted out when the stored P3P value is the opt-out one.
     */
    @Override
    boolean isOptedOut() {
        // Calling equals on the constant keeps a missing value from throwing; with no stored value
        // the user counts as not opted out.
        return PrivacyPreference.OPT_OUT.getP3pCookieValue().equals(getString(KEY_P3P));
    }

    /**
     * Whether the event worker may run: always when the CSA was started without asking for
     * consent, otherwise only once a privacy choice has been stored.
     */
    @Override
    boolean isDebug() {
        // Example: withConsent true and no P3P stored gives false; once any P3P value is stored,
        // opt-out or not, it gives true.
        return !withConsent || getString(KEY_P3P) != null;
    }

    /**
     * A null value removes the key. A change of the P3P value tells the opt-out listeners.
     */
    @Override
    void putString(String key, String value) {
        // Read before the write so that a change can be detected; the value goes unused for keys
        // other than P3P.
        boolean before = isOptedOut();
        SharedPreferences.Editor editor = preferences.edit();
        if (value == null) {
            editor.remove(key);
        } else {
            editor.putString(key, value);
        }
        // apply updates the in-memory values at once and the file later, so isOptedOut below and
        // the next getString already see the new value.
        editor.apply();
        if (KEY_P3P.equals(key)) {
            boolean after = isOptedOut();
            if (after != before) {
                notifyOptOut(after);
            }
        }
    }

    @Override
    public void runInBackground(Runnable runnable) {
        background.execute(runnable);
    }

    @Override
    void register(OptOutListener listener) {
        synchronized (optOutListeners) {
            optOutListeners.add(listener);
        }
    }

    /**
     * Keeps the consumer that receives the device coordinates.
     */
    @Override
    void setHandler(CoordinateConsumer handler) {
        this.handler = handler;
    }

    /**
     * Hands a location to the registered coordinate consumer, if any.
     */
    void onCoordinate(double latitude, double longitude) {
        // Copied to a local so that a concurrent setHandler(null) between the check and the call
        // cannot cause a NullPointerException.
        CoordinateConsumer consumer = handler;
        if (consumer != null) {
            consumer.onCoordinate(latitude, longitude);
        }
    }

    @Override
    void putEntry(String key, String value) {
        // ConcurrentHashMap rejects null values, so a null becomes a removal instead of a put that
        // would throw.
        if (value == null) {
            entries.remove(key);
        } else {
            entries.put(key, value);
        }
    }

    /**
     * The app's label, version name and version code.
     */
    @Override
    AppInfo getAppInfo() {
        // Each part stays null if it cannot be read, so a failure gives a partly filled AppInfo
        // instead of an exception.
        String name = null;
        String version = null;
        String build = null;
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo info = context.getApplicationInfo();
            if (info != null && pm != null) {
                CharSequence label = pm.getApplicationLabel(info);
                name = label != null ? label.toString() : null;
            }
            if (pm != null) {
                PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
                version = packageInfo.versionName;
                build = String.valueOf(packageInfo.versionCode);
            }
        } catch (Throwable e) {
            // Any failure, such as NameNotFoundException from getPackageInfo, is reported, and the
            // values read so far are kept.
            CommonUtils.reportError(e);
        }
        return new AppInfo(name, version, build);
    }

    private void notifyOptOut(boolean optedOut) {
        List<OptOutListener> listeners;
        synchronized (optOutListeners) {
            // Copied under the lock so listeners run without holding it, and a listener may
            // register another without a ConcurrentModificationException.
            listeners = new ArrayList<OptOutListener>(optOutListeners);
        }
        for (OptOutListener listener : listeners) {
            listener.onOptOutChanged(optedOut);
        }
    }
}
