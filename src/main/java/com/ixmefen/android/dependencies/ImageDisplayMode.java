/*
 * Decodes numeric codes by ordinal, so reordering the constants changes what each code means.
 */
package com.ixmefen.android.dependencies;

/**
 * How image content is applied to its target: inserted as markup, or replacing the target's image
 * source.
 */
public enum ImageDisplayMode {
    INSERT,
    REPLACE;

    /**
     * The mode for its numeric code (the constant's position); null for an unknown code.
     */
    public static ImageDisplayMode from(int code) {
        ImageDisplayMode[] modes = values();
        // e.g. 1 gives REPLACE, while 2 or -1 gives null instead of an index exception.
        if (code < 0 || code >= modes.length) {
            return null;
        }
        return modes[code];
    }
}
