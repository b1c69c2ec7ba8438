/*
 * Gives typed access to a month layout: a month title, seven weekday titles, a LinearLayout and a
 * Space for the weekday row, and six CalendarWeekView rows. inflate requires a parent, adds the
 * layout into it and binds parent, so the binding's root is the caller's container. bind resolves
 * all sixteen child views one by one in a fixed order. It stops at the first one absent and throws
 * a NullPointerException naming it; otherwise every field is filled.
 */
package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.Layouts;
import app.resources2.ViewIds;

import com.norvino.beneficiary.core.calendar.view.CalendarWeekView;

public final class CalendarMonthBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * The weekday title fields are ordered alphabetically by name, not Monday to Sunday. The
   * constructor parameters and the lookups in bind follow that same order, so positional arguments
   * must match it.
   */
  @NonNull
  public final TextView fridayTitle;

  @NonNull
  public final TextView mondayTitle;

  @NonNull
  public final TextView monthTitle;

  /**
   * Looked up by its own id. bind does not check that the weekday title views sit inside this
   * container.
   */
  @NonNull
  public final LinearLayout weekDayName;

  @NonNull
  public final Space weekDayNameSpace;

  @NonNull
  public final TextView saturdayTitle;

  @NonNull
  public final TextView sundayTitle;

  @NonNull
  public final TextView thursdayTitle;

  @NonNull
  public final TextView tuesdayTitle;

  @NonNull
  public final TextView wednesdayTitle;

  /**
   * Six week rows, numbered 0 to 5. bind fails if any of the six ids is absent, so the layout must
   * always provide all of them.
   */
  @NonNull
  public final CalendarWeekView calendarWeek0;

  @NonNull
  public final CalendarWeekView calendarWeek1;

  @NonNull
  public final CalendarWeekView calendarWeek2;

  @NonNull
  public final CalendarWeekView calendarWeek3;

  @NonNull
  public final CalendarWeekView calendarWeek4;

  @NonNull
  public final CalendarWeekView calendarWeek5;

  private CalendarMonthBinding(@NonNull View rootView, @NonNull TextView fridayTitle,
      @NonNull TextView mondayTitle, @NonNull TextView monthTitle,
      @NonNull LinearLayout weekDayName, @NonNull Space weekDayNameSpace,
      @NonNull TextView saturdayTitle, @NonNull TextView sundayTitle,
      @NonNull TextView thursdayTitle, @NonNull TextView tuesdayTitle,
      @NonNull TextView wednesdayTitle, @NonNull CalendarWeekView calendarWeek0,
      @NonNull CalendarWeekView calendarWeek1, @NonNull CalendarWeekView calendarWeek2,
      @NonNull CalendarWeekView calendarWeek3, @NonNull CalendarWeekView calendarWeek4,
      @NonNull CalendarWeekView calendarWeek5) {
    this.rootView = rootView;
    this.fridayTitle = fridayTitle;
    this.mondayTitle = mondayTitle;
    this.monthTitle = monthTitle;
    this.weekDayName = weekDayName;
    this.weekDayNameSpace = weekDayNameSpace;
    this.saturdayTitle = saturdayTitle;
    this.sundayTitle = sundayTitle;
    this.thursdayTitle = thursdayTitle;
    this.tuesdayTitle = tuesdayTitle;
    this.wednesdayTitle = wednesdayTitle;
    this.calendarWeek0 = calendarWeek0;
    this.calendarWeek1 = calendarWeek1;
    this.calendarWeek2 = calendarWeek2;
    this.calendarWeek3 = calendarWeek3;
    this.calendarWeek4 = calendarWeek4;
    this.calendarWeek5 = calendarWeek5;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarMonthBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Guards at run time because @NonNull is only an annotation. Without this check, a null parent
    // would reach the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument form attaches the content to parent, and the next line binds parent rather
    // than the inflated root.
    inflater.inflate(Layouts.calendar_month, parent);
    return bind(parent);
  }

  @NonNull
  public static CalendarMonthBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      // Lookups follow the constructor's parameter order, so when several views are missing only
      // the earliest in this sequence is reported.
      id = ViewIds.calendar_friday_title;
      TextView fridayTitle = ViewBindings.findChildViewById(rootView, id);
      if (fridayTitle == null) {
        break missingId;
      }

      id = ViewIds.calendar_monday_title;
      TextView mondayTitle = ViewBindings.findChildViewById(rootView, id);
      if (mondayTitle == null) {
        break missingId;
      }

      id = ViewIds.calendar_month_title;
      TextView monthTitle = ViewBindings.findChildViewById(rootView, id);
      if (monthTitle == null) {
        break missingId;
      }

      id = ViewIds.calendar_month_week_day_name;
      LinearLayout weekDayName = ViewBindings.findChildViewById(rootView, id);
      if (weekDayName == null) {
        break missingId;
      }

      id = ViewIds.calendar_month_week_day_name_space;
      Space weekDayNameSpace = ViewBindings.findChildViewById(rootView, id);
      if (weekDayNameSpace == null) {
        break missingId;
      }

      id = ViewIds.calendar_saturday_title;
      TextView saturdayTitle = ViewBindings.findChildViewById(rootView, id);
      if (saturdayTitle == null) {
        break missingId;
      }

      id = ViewIds.calendar_sunday_title;
      TextView sundayTitle = ViewBindings.findChildViewById(rootView, id);
      if (sundayTitle == null) {
        break missingId;
      }

      id = ViewIds.calendar_thursday_title;
      TextView thursdayTitle = ViewBindings.findChildViewById(rootView, id);
      if (thursdayTitle == null) {
        break missingId;
      }

      id = ViewIds.calendar_tuesday_title;
      TextView tuesdayTitle = ViewBindings.findChildViewById(rootView, id);
      if (tuesdayTitle == null) {
        break missingId;
      }

      id = ViewIds.calendar_wednesday_title;
      TextView wednesdayTitle = ViewBindings.findChildViewById(rootView, id);
      if (wednesdayTitle == null) {
        break missingId;
      }

      id = ViewIds.calendar_week_0;
      // The result is cast to CalendarWeekView on assignment, so a view of another type carrying
      // this id raises ClassCastException here rather than the missing-view exception.
      CalendarWeekView calendarWeek0 = ViewBindings.findChildViewById(rootView, id);
      if (calendarWeek0 == null) {
        break missingId;
      }

      id = ViewIds.calendar_week_1;
      CalendarWeekView calendarWeek1 = ViewBindings.findChildViewById(rootView, id);
      if (calendarWeek1 == null) {
        break missingId;
      }

      id = ViewIds.calendar_week_2;
      CalendarWeekView calendarWeek2 = ViewBindings.findChildViewById(rootView, id);
      if (calendarWeek2 == null) {
        break missingId;
      }

      id = ViewIds.calendar_week_3;
      CalendarWeekView calendarWeek3 = ViewBindings.findChildViewById(rootView, id);
      if (calendarWeek3 == null) {
        break missingId;
      }

      id = ViewIds.calendar_week_4;
      CalendarWeekView calendarWeek4 = ViewBindings.findChildViewById(rootView, id);
      if (calendarWeek4 == null) {
        break missingId;
      }

      id = ViewIds.calendar_week_5;
      CalendarWeekView calendarWeek5 = ViewBindings.findChildViewById(rootView, id);
      if (calendarWeek5 == null) {
        break missingId;
      }

      // All sixteen views are non-null at this point, which is what backs the @NonNull on every
      // public field.
      return new CalendarMonthBinding(rootView, fridayTitle, mondayTitle, monthTitle, weekDayName,
          weekDayNameSpace, saturdayTitle, sundayTitle, thursdayTitle, tuesdayTitle, wednesdayTitle,
          calendarWeek0, calendarWeek1, calendarWeek2, calendarWeek3, calendarWeek4, calendarWeek5);
    }
    // Example: if only calendar_week_5 is missing, the fifteen earlier lookups succeed, id is
    // ViewIds.calendar_week_5, and the message carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
