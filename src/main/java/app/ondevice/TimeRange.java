/*
 * Buckets a date into rolling age windows measured back from the current time. Each constant
 * carries a lowercase label returned by getName.
 */
package app.ondevice;

import app.tracking2.DateUtils;

import java.util.Date;

enum TimeRange {
    TODAY("today"),
    THIS_WEEK("week"),
    THIS_MONTH("month"),
    THIS_QUARTER("quarter"),
    THIS_HALF_YEAR("halfyear"),
    THIS_YEAR("year"),
    MORE_THAN_A_YEAR("yearplus");

    /**
     * Cutoffs are checked from newest to oldest and the first match wins. For example, a date 10
     * days old fails the 1- and 7-day checks but passes the 31-day one, giving THIS_MONTH.
     */
    public static TimeRange forDate(Date date) {
        Date now = new Date();
        // after is strict, so a date exactly one day old falls through to THIS_WEEK; future dates
        // land in TODAY.
        if (date.after(DateUtils.minusDays(now, 1))) {
            return TODAY;
        }
        if (date.after(DateUtils.minusDays(now, 7))) {
            return THIS_WEEK;
        }
        if (date.after(DateUtils.minusDays(now, 31))) {
            return THIS_MONTH;
        }
        if (date.after(DateUtils.minusDays(now, 91))) {
            return THIS_QUARTER;
        }
        if (date.after(DateUtils.minusDays(now, 182))) {
            return THIS_HALF_YEAR;
        }
        if (date.after(DateUtils.minusDays(now, 365))) {
            return THIS_YEAR;
        }
        return MORE_THAN_A_YEAR;
    }

    /**
     * Lowercase label, separate from the constant's own name().
     */
    private final String name;

    private TimeRange(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
