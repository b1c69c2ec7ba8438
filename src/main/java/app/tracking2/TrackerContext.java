/*
 * Combines session details and UI callbacks with access to cache, queue and preferences.
 */
package app.tracking2;

public interface TrackerContext extends SessionDetails, UiEventListener {
    VisitorStorage getCache();
    EventQueue getTracker();
    PreferenceStore getPreferences();

    AppInfo getAppInfo();
}
