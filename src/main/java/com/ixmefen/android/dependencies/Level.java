/*
 * Fixed named levels "1", "2", "3" and a blank level, listed in ALL with the blank one first, with
 * THREE as the default. The private constructor means these four are the only instances.
 */
package com.ixmefen.android.dependencies;

public class Level implements Named {

    public static final Level ONE = new Level("1");

    @Deprecated
    public static final Level TWO = new Level("2");

    public static final Level THREE = new Level("3");
    public static final Level BLANK = new Level("");

    public static final Level[] ALL = new Level[]{BLANK, ONE, TWO, THREE};
    private final String value;

    private Level(String value) {
        this.value = value;
    }

    public static Level getDefault() {
        return THREE;
    }

    @Override
    public String getName() {
        return value;
    }
}
