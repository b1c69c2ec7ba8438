/*
 * Abstract key-value and app-settings store that subclasses back with real storage; EventTracker
 * writes display sizes here through putEntry and reads app id, key and info from it.
 */
package app.tracking2;

public abstract class PreferenceStore {
    /**
     * Final so subclasses cannot change the rule: a null from getString, or from getValue in the
     * method below, comes back as an empty string.
     */
    final String getOrEmpty(String key) {
        String value = getString(key);
        return value == null ? "" : value;
    }

    final String getValueOrEmpty(String key) {
        String value = getValue(key);
        return value == null ? "" : value;
    }

    abstract String getAppId();

    abstract String getAppKey();

    abstract String getUserId();

    abstract String getDeviceId();

    abstract String getLocale();

    abstract String getString(String key);

    abstract String getTimeZone();

    abstract LegalBasis getDataStore();

    abstract String getValue(String key);

    abstract boolean isOptedOut();

    abstract boolean isDebug();

    abstract void putString(String key, String value);

    public abstract void runInBackground(Runnable runnable);

    abstract void register(OptOutListener listener);

    abstract void setHandler(CoordinateConsumer handler);

    abstract void putEntry(String key, String value);

    abstract AppInfo getAppInfo();
}
