package app.tracking2;

import java.util.Calendar;
import java.util.Date;

/**
 * Static helpers that build a new Date through a default-zone Calendar, so results follow the
 * device time zone and locale calendar.
 */
public final class DateUtils {
    /**
     * Adds to a date returning a new object.
     * The original {@code Date} is unchanged.
     *
     * @param date  the date, not null
     * @param calendarField  the calendar field to add to
     * @param amount  the amount to add, may be negative
     * @return the new {@code Date} with the amount added
     */
    private static Date add(final Date date, final int calendarField, final int amount) {
      // A fresh Calendar per call keeps the helper free of shared mutable state across threads.
      final Calendar c = Calendar.getInstance();
      c.setTime(date);
      c.add(calendarField, amount);
      return c.getTime();
    }

    /**
     * Adds a number of years to a date returning a new object.
     * The original {@code Date} is unchanged.
     *
     * @param date  the date, not null
     * @param amount the amount to add, may be negative
     * @return the new {@code Date} with the amount added
     */
    public static Date addYears(final Date date, final int amount) {
        return add(date, Calendar.YEAR, amount);
    }

    /**
     * Subtract a number of years from a date returning a new object.
     * The original {@code Date} is unchanged.
     *
     * @param date
     *            the date, not null
     * @param amount
     *            the amount to subtract, may be negative
     * @return the new {@code Date} with the amount subtracted
     */
    public static Date subtractYears(final Date date, final int amount) {
        // Negation overflows for Integer.MIN_VALUE, which stays negative and so subtracts nothing
        // extra; it adds instead.
        return addYears(date, (0 - amount));
    }

    /**
     * Subtracts a number of days from a date returning a new object.
     * The original {@code Date} is unchanged.
     *
     * @param date  the date, not null
     * @param amount  the number of days to subtract, may be negative
     * @return the new {@code Date} with the days subtracted
     */
    public static Date minusDays(final Date date, final int amount) {
        return add(date, Calendar.DAY_OF_MONTH, (0 - amount));
    }
}
