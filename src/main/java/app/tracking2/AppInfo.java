/*
 * Immutable holder filled by AndroidEnvironment.getAppInfo; any of the three values may be null
 * when it could not be read.
 */
package app.tracking2;

/**
 * Name, version and build of the tracked app, as reported in the user agent.
 */
public final class AppInfo {

    private final String name;
    private final String version;
    private final String build;

    public AppInfo(String name, String version, String build) {
        this.name = name;
        this.version = version;
        this.build = build;
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    public String getBuild() {
        return build;
    }
}
