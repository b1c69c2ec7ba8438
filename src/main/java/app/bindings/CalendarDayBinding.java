/*
 * Binds the calendar day layout: two marker images for background and selection, a TextView for
 * the day number, and a minimum-date marker image. inflate attaches the layout's content to the
 * caller's parent and binds parent itself, so getRoot returns that parent rather than a new view.
 * bind stops at the first absent child and throws, naming it.
 */
package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.Layouts;
import app.resources2.ViewIds;

public final class CalendarDayBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView calendarDayBackgroundMarker;

  @NonNull
  public final ImageView calendarDayBackgroundSelectionMarker;

  @NonNull
  public final TextView dayInMonth;

  @NonNull
  public final ImageView minimumDateMarker;

  private CalendarDayBinding(@NonNull View rootView, @NonNull ImageView calendarDayBackgroundMarker,
      @NonNull ImageView calendarDayBackgroundSelectionMarker, @NonNull TextView dayInMonth,
      @NonNull ImageView minimumDateMarker) {
    this.rootView = rootView;
    this.calendarDayBackgroundMarker = calendarDayBackgroundMarker;
    this.calendarDayBackgroundSelectionMarker = calendarDayBackgroundSelectionMarker;
    this.dayInMonth = dayInMonth;
    this.minimumDateMarker = minimumDateMarker;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarDayBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // An explicit check is needed because @NonNull does not stop a null at run time. The message
    // is just "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent, so no separate addView
    // step is needed.
    inflater.inflate(Layouts.calendar_day, parent);
    // Binding parent means the child lookups search all of parent's descendants, including views
    // that were already there.
    return bind(parent);
  }

  @NonNull
  public static CalendarDayBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = ViewIds.calendar_day_background_marker;
      ImageView calendarDayBackgroundMarker = ViewBindings.findChildViewById(rootView, id);
      if (calendarDayBackgroundMarker == null) {
        break missingId;
      }

      id = ViewIds.calendar_day_background_selection_marker;
      ImageView calendarDayBackgroundSelectionMarker = ViewBindings.findChildViewById(rootView, id);
      if (calendarDayBackgroundSelectionMarker == null) {
        break missingId;
      }

      id = ViewIds.calendar_day_in_month;
      TextView dayInMonth = ViewBindings.findChildViewById(rootView, id);
      if (dayInMonth == null) {
        break missingId;
      }

      id = ViewIds.calendar_day_minimum_date_marker;
      ImageView minimumDateMarker = ViewBindings.findChildViewById(rootView, id);
      if (minimumDateMarker == null) {
        break missingId;
      }

      return new CalendarDayBinding(rootView, calendarDayBackgroundMarker, calendarDayBackgroundSelectionMarker, dayInMonth,
          minimumDateMarker);
    }
    // Example: if the three earlier views exist but the minimum-date marker does not, id equals
    // ViewIds.calendar_day_minimum_date_marker and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
