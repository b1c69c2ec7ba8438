/*
 * Static helper that does a linear, case-insensitive search over Named values.
 */
package com.ixmefen.android.dependencies;

import java.util.List;

/**
 * Finds a named value by its name.
 */
public final class EnumLookup {

    /**
     * Private constructor: the class is never instantiated.
     */
    private EnumLookup() {
    }

    /**
     * Returns the first value whose name equals the given name, ignoring case; null when the name is
     * null or matches nothing.
     */
    public static <T extends Named> T find(List<T> values, String name) {
        if (name == null || values == null) {
            return null;
        }
        for (T value : values) {
            // Null entries are skipped; when names repeat, the earliest entry wins, e.g. of TEXT
            // and Text, whichever comes first matches text.
            if (value != null && name.equalsIgnoreCase(value.getName())) {
                return value;
            }
        }
        return null;
    }
}
