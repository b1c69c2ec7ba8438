/*
 * Stores a configuration path and a data path for each version constant and exposes them through
 * getters. getLatest relies on declaration order, so the last declared constant counts as the
 * latest.
 */
package com.ixmefen.android.dependencies;

/**
 * The collection-server API spoken by the tracker: where its configuration and data requests go
 * under a site, and where in-page event numbering starts.
 */
public enum ApiVersion {
    V1("/", "/");

    private final String configurationHttpRequestPath;
    private final String dataHttpRequestPath;

    ApiVersion(String configurationHttpRequestPath, String dataHttpRequestPath) {
        this.configurationHttpRequestPath = configurationHttpRequestPath;
        this.dataHttpRequestPath = dataHttpRequestPath;
    }

    /**
     * values() returns constants in declaration order; with V1 as the only constant, this returns
     * V1.
     */
    public static ApiVersion getLatest() {
        ApiVersion[] versions = values();
        return versions[versions.length - 1];
    }

    public String getConfigurationHttpRequestPath() {
        return configurationHttpRequestPath;
    }

    public String getDataHttpRequestPath() {
        return dataHttpRequestPath;
    }

    /**
     * Event indexes 1 and 2 belong to the page load; events of a session already in a page
     * continue from 3, otherwise numbering starts at the page load itself.
     */
    public int getStartingInPageEventIndex(boolean inPage) {
        // The answer ignores which constant it is called on: true gives 3, false gives 1.
        return inPage ? 3 : 1;
    }
}
