/*
 * Wraps a week row of seven CalendarDayView cells, one per weekday. inflate adds the week layout
 * into a required parent and binds that parent, so getRoot returns the caller's container. bind
 * can also be called directly on an existing view. It fetches the seven day views by id and throws
 * a NullPointerException naming the first one it cannot find.
 */
package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.Layouts;
import app.resources2.ViewIds;

import com.norvino.beneficiary.core.calendar.view.CalendarDayView;

public final class CalendarWeekBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * The day fields, constructor parameters and lookups are ordered alphabetically (Friday, Monday,
   * Saturday, Sunday, Thursday, Tuesday, Wednesday), not by weekday. Positional arguments to the
   * constructor must follow this order.
   */
  @NonNull
  public final CalendarDayView calendarFriday;

  @NonNull
  public final CalendarDayView calendarMonday;

  @NonNull
  public final CalendarDayView calendarSaturday;

  @NonNull
  public final CalendarDayView calendarSunday;

  @NonNull
  public final CalendarDayView calendarThursday;

  @NonNull
  public final CalendarDayView calendarTuesday;

  @NonNull
  public final CalendarDayView calendarWednesday;

  private CalendarWeekBinding(@NonNull View rootView, @NonNull CalendarDayView calendarFriday,
      @NonNull CalendarDayView calendarMonday, @NonNull CalendarDayView calendarSaturday,
      @NonNull CalendarDayView calendarSunday, @NonNull CalendarDayView calendarThursday,
      @NonNull CalendarDayView calendarTuesday, @NonNull CalendarDayView calendarWednesday) {
    this.rootView = rootView;
    this.calendarFriday = calendarFriday;
    this.calendarMonday = calendarMonday;
    this.calendarSaturday = calendarSaturday;
    this.calendarSunday = calendarSunday;
    this.calendarThursday = calendarThursday;
    this.calendarTuesday = calendarTuesday;
    this.calendarWednesday = calendarWednesday;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarWeekBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A run-time null check is needed because @NonNull alone does not reject null. The exception
    // message is "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This call attaches the inflated content to parent. bind then works on parent, so any other
    // views already inside parent are part of the id search.
    inflater.inflate(Layouts.calendar_week, parent);
    return bind(parent);
  }

  @NonNull
  public static CalendarWeekBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      // Stops at the first missing day. For example, if both Monday and Sunday are absent only
      // Monday is reported, because Monday is looked up earlier.
      id = ViewIds.calendar_friday;
      CalendarDayView calendarFriday = ViewBindings.findChildViewById(rootView, id);
      if (calendarFriday == null) {
        break missingId;
      }

      id = ViewIds.calendar_monday;
      CalendarDayView calendarMonday = ViewBindings.findChildViewById(rootView, id);
      if (calendarMonday == null) {
        break missingId;
      }

      id = ViewIds.calendar_saturday;
      CalendarDayView calendarSaturday = ViewBindings.findChildViewById(rootView, id);
      if (calendarSaturday == null) {
        break missingId;
      }

      id = ViewIds.calendar_sunday;
      CalendarDayView calendarSunday = ViewBindings.findChildViewById(rootView, id);
      if (calendarSunday == null) {
        break missingId;
      }

      id = ViewIds.calendar_thursday;
      CalendarDayView calendarThursday = ViewBindings.findChildViewById(rootView, id);
      if (calendarThursday == null) {
        break missingId;
      }

      id = ViewIds.calendar_tuesday;
      CalendarDayView calendarTuesday = ViewBindings.findChildViewById(rootView, id);
      if (calendarTuesday == null) {
        break missingId;
      }

      id = ViewIds.calendar_wednesday;
      CalendarDayView calendarWednesday = ViewBindings.findChildViewById(rootView, id);
      if (calendarWednesday == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned non-null views.
      return new CalendarWeekBinding(rootView, calendarFriday, calendarMonday, calendarSaturday,
          calendarSunday, calendarThursday, calendarTuesday, calendarWednesday);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
