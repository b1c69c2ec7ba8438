/*
 * Two-value flag that callers check to choose how to resolve a content location.
 */
package com.ixmefen.android.dependencies;

/**
 * Where a piece of content comes from: the app's own assets (paths get the asset prefix) or an
 * external location (used as given).
 */
public enum ContentSource {
    INTERNAL,
    EXTERNAL
}
