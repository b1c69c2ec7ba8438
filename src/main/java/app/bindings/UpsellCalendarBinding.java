/*
 * Binds an already inflated view that holds seven weekday title TextViews under a ConstraintLayout
 * root. There is no inflate method, so the caller must supply a view that already contains these
 * titles. bind checks each title in order and throws a NullPointerException naming the first
 * absent id. Otherwise it returns the binding with every field set.
 */
package app.bindings;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.ViewIds;

public final class UpsellCalendarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Fields are ordered alphabetically by day name, from Friday to Wednesday. The constructor
   * parameters and the lookup order match this.
   */
  @NonNull
  public final TextView upsellFridayTitle;

  @NonNull
  public final TextView upsellMondayTitle;

  @NonNull
  public final TextView upsellSaturdayTitle;

  @NonNull
  public final TextView upsellSundayTitle;

  @NonNull
  public final TextView upsellThursdayTitle;

  @NonNull
  public final TextView upsellTuesdayTitle;

  @NonNull
  public final TextView upsellWednesdayTitle;

  private UpsellCalendarBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView upsellFridayTitle, @NonNull TextView upsellMondayTitle,
      @NonNull TextView upsellSaturdayTitle, @NonNull TextView upsellSundayTitle,
      @NonNull TextView upsellThursdayTitle, @NonNull TextView upsellTuesdayTitle,
      @NonNull TextView upsellWednesdayTitle) {
    this.rootView = rootView;
    this.upsellFridayTitle = upsellFridayTitle;
    this.upsellMondayTitle = upsellMondayTitle;
    this.upsellSaturdayTitle = upsellSaturdayTitle;
    this.upsellSundayTitle = upsellSundayTitle;
    this.upsellThursdayTitle = upsellThursdayTitle;
    this.upsellTuesdayTitle = upsellTuesdayTitle;
    this.upsellWednesdayTitle = upsellWednesdayTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * findChildViewById searches beneath rootView, so the titles may sit at any depth below it, but
   * rootView itself is not matched.
   */
  @NonNull
  public static UpsellCalendarBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      // Friday comes first here, so a layout missing every title reports the Friday id.
      id = ViewIds.upsell_calendar_friday_title;
      TextView upsellFridayTitle = ViewBindings.findChildViewById(rootView, id);
      if (upsellFridayTitle == null) {
        break missingId;
      }

      id = ViewIds.upsell_calendar_monday_title;
      TextView upsellMondayTitle = ViewBindings.findChildViewById(rootView, id);
      if (upsellMondayTitle == null) {
        break missingId;
      }

      id = ViewIds.upsell_calendar_saturday_title;
      TextView upsellSaturdayTitle = ViewBindings.findChildViewById(rootView, id);
      if (upsellSaturdayTitle == null) {
        break missingId;
      }

      id = ViewIds.upsell_calendar_sunday_title;
      TextView upsellSundayTitle = ViewBindings.findChildViewById(rootView, id);
      if (upsellSundayTitle == null) {
        break missingId;
      }

      id = ViewIds.upsell_calendar_thursday_title;
      TextView upsellThursdayTitle = ViewBindings.findChildViewById(rootView, id);
      if (upsellThursdayTitle == null) {
        break missingId;
      }

      id = ViewIds.upsell_calendar_tuesday_title;
      TextView upsellTuesdayTitle = ViewBindings.findChildViewById(rootView, id);
      if (upsellTuesdayTitle == null) {
        break missingId;
      }

      id = ViewIds.upsell_calendar_wednesday_title;
      TextView upsellWednesdayTitle = ViewBindings.findChildViewById(rootView, id);
      if (upsellWednesdayTitle == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails here with ClassCastException, after all seven
      // titles were found.
      return new UpsellCalendarBinding((ConstraintLayout) rootView, upsellFridayTitle,
          upsellMondayTitle, upsellSaturdayTitle, upsellSundayTitle, upsellThursdayTitle,
          upsellTuesdayTitle, upsellWednesdayTitle);
    }
    // Example: if Friday, Monday, Saturday, Sunday and Thursday are found but Tuesday is missing,
    // id equals ViewIds.upsell_calendar_tuesday_title, which then appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
