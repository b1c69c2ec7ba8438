/*
 * Binds the calendar screen: a toolbar with a close icon, a RecyclerView of calendar content, a
 * start and end range summary, a minimum-nights error block, nights info texts and a bottom bar
 * with clear and call-to-action buttons. inflate builds the layout and passes its root to bind,
 * which looks up twenty-one views one after another and stops at the first that is missing. The
 * months_title view is not kept as a plain view but wrapped in its own UpsellCalendarBinding, so
 * its inner views are reached through monthsView. A binding is returned only after every lookup
 * and the nested bind have completed.
 */
package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import app.resources2.Layouts;
import app.resources2.ViewIds;

public final class FragmentCalendarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final View bottomBarSeparator;

  @NonNull
  public final MaterialButton clearSelectionButton;

  @NonNull
  public final RecyclerView calendarContent;

  @NonNull
  public final MaterialButton ctaButton;

  @NonNull
  public final ImageView errorIcon;

  /**
   * A nested binding built from the months_title view rather than a view itself; it is the last
   * constructor argument even though it is declared among the other fields.
   */
  @NonNull
  public final UpsellCalendarBinding monthsView;

  @NonNull
  public final View monthsSeparator;

  @NonNull
  public final LinearLayout nightsInfoContainer;

  @NonNull
  public final TextView rangeEndTitle;

  @NonNull
  public final TextView calendarRangeEndValue;

  @NonNull
  public final View rangeSeparator;

  @NonNull
  public final TextView rangeStartTitle;

  @NonNull
  public final TextView calendarRangeStartValue;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final ConstraintLayout calendarToolbarContent;

  @NonNull
  public final ConstraintLayout errorMinimumNightsContainer;

  @NonNull
  public final TextView minimumNightsErrorInfo;

  /**
   * Filled from the extra_nights_info id, not from an id of the same name.
   */
  @NonNull
  public final TextView melveToInfo;

  @NonNull
  public final TextView includedFirstNightsInfo;

  /**
   * Parameters follow the lookup order in bind, except monthsView, which is built last and so
   * comes at the end; swapping same-typed neighbours, such as the two range value TextViews, would
   * still compile but bind the wrong views.
   */
  private FragmentCalendarBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView closeIcon,
      @NonNull LinearLayout bottomBar, @NonNull View bottomBarSeparator,
      @NonNull MaterialButton clearSelectionButton, @NonNull RecyclerView calendarContent,
      @NonNull MaterialButton ctaButton, @NonNull ImageView errorIcon,
      @NonNull View monthsSeparator, @NonNull LinearLayout nightsInfoContainer,
      @NonNull TextView rangeEndTitle, @NonNull TextView calendarRangeEndValue,
      @NonNull View rangeSeparator, @NonNull TextView rangeStartTitle,
      @NonNull TextView calendarRangeStartValue, @NonNull MaterialToolbar toolbar,
      @NonNull ConstraintLayout calendarToolbarContent,
      @NonNull ConstraintLayout errorMinimumNightsContainer,
      @NonNull TextView minimumNightsErrorInfo, @NonNull TextView melveToInfo,
      @NonNull TextView includedFirstNightsInfo, @NonNull UpsellCalendarBinding monthsView) {
    this.rootView = rootView;
    this.closeIcon = closeIcon;
    this.bottomBar = bottomBar;
    this.bottomBarSeparator = bottomBarSeparator;
    this.clearSelectionButton = clearSelectionButton;
    this.calendarContent = calendarContent;
    this.ctaButton = ctaButton;
    this.errorIcon = errorIcon;
    this.monthsView = monthsView;
    this.monthsSeparator = monthsSeparator;
    this.nightsInfoContainer = nightsInfoContainer;
    this.rangeEndTitle = rangeEndTitle;
    this.calendarRangeEndValue = calendarRangeEndValue;
    this.rangeSeparator = rangeSeparator;
    this.rangeStartTitle = rangeStartTitle;
    this.calendarRangeStartValue = calendarRangeStartValue;
    this.toolbar = toolbar;
    this.calendarToolbarContent = calendarToolbarContent;
    this.errorMinimumNightsContainer = errorMinimumNightsContainer;
    this.minimumNightsErrorInfo = minimumNightsErrorInfo;
    this.melveToInfo = melveToInfo;
    this.includedFirstNightsInfo = includedFirstNightsInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCalendarBinding bind(@NonNull View rootView) {
    // Each lookup that finds nothing leaves the block with the id of the missing view.
    int id;
    // Each id is assigned before its lookup so that on a miss the break leaves exactly that id for
    // the message; if calendar_cta is absent, the five lookups before it have passed and the
    // message names calendar_cta.
    missingId: {
      id = ViewIds.action_close;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = ViewIds.calendar_bottom_bar;
      LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = ViewIds.calendar_bottom_bar_separator;
      View bottomBarSeparator = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarSeparator == null) {
        break missingId;
      }

      id = ViewIds.calendar_clear_selection;
      MaterialButton clearSelectionButton = ViewBindings.findChildViewById(rootView, id);
      if (clearSelectionButton == null) {
        break missingId;
      }

      id = ViewIds.calendar_content;
      RecyclerView calendarContent = ViewBindings.findChildViewById(rootView, id);
      if (calendarContent == null) {
        break missingId;
      }

      id = ViewIds.calendar_cta;
      MaterialButton ctaButton = ViewBindings.findChildViewById(rootView, id);
      if (ctaButton == null) {
        break missingId;
      }

      id = ViewIds.calendar_error_icon;
      ImageView errorIcon = ViewBindings.findChildViewById(rootView, id);
      if (errorIcon == null) {
        break missingId;
      }

      id = ViewIds.calendar_months_separator;
      View monthsSeparator = ViewBindings.findChildViewById(rootView, id);
      if (monthsSeparator == null) {
        break missingId;
      }

      id = ViewIds.calendar_nights_info_container;
      LinearLayout nightsInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (nightsInfoContainer == null) {
        break missingId;
      }

      id = ViewIds.calendar_range_end_title;
      TextView rangeEndTitle = ViewBindings.findChildViewById(rootView, id);
      if (rangeEndTitle == null) {
        break missingId;
      }

      id = ViewIds.calendar_range_end_value;
      TextView calendarRangeEndValue = ViewBindings.findChildViewById(rootView, id);
      if (calendarRangeEndValue == null) {
        break missingId;
      }

      id = ViewIds.calendar_range_separator;
      View rangeSeparator = ViewBindings.findChildViewById(rootView, id);
      if (rangeSeparator == null) {
        break missingId;
      }

      id = ViewIds.calendar_range_start_title;
      TextView rangeStartTitle = ViewBindings.findChildViewById(rootView, id);
      if (rangeStartTitle == null) {
        break missingId;
      }

      id = ViewIds.calendar_range_start_value;
      TextView calendarRangeStartValue = ViewBindings.findChildViewById(rootView, id);
      if (calendarRangeStartValue == null) {
        break missingId;
      }

      id = ViewIds.calendar_toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ViewIds.calendar_toolbar_content;
      ConstraintLayout calendarToolbarContent = ViewBindings.findChildViewById(rootView, id);
      if (calendarToolbarContent == null) {
        break missingId;
      }

      id = ViewIds.error_minimum_nights_container;
      ConstraintLayout errorMinimumNightsContainer = ViewBindings.findChildViewById(rootView, id);
      if (errorMinimumNightsContainer == null) {
        break missingId;
      }

      id = ViewIds.error_minimum_nights_info;
      TextView minimumNightsErrorInfo = ViewBindings.findChildViewById(rootView, id);
      if (minimumNightsErrorInfo == null) {
        break missingId;
      }

      // The TextView found under this id is stored as melveToInfo.
      id = ViewIds.extra_nights_info;
      TextView melveToInfo = ViewBindings.findChildViewById(rootView, id);
      if (melveToInfo == null) {
        break missingId;
      }

      id = ViewIds.included_first_nights_info;
      TextView includedFirstNightsInfo = ViewBindings.findChildViewById(rootView, id);
      if (includedFirstNightsInfo == null) {
        break missingId;
      }

      // Looked up as a plain View because only its presence is checked here; its own children are
      // resolved by UpsellCalendarBinding.bind next.
      id = ViewIds.months_title;
      View monthsView = ViewBindings.findChildViewById(rootView, id);
      if (monthsView == null) {
        break missingId;
      }
      // Runs only after all twenty-one lookups have passed; anything this nested bind throws is
      // not caught, so it leaves this method directly instead of going through the missing-id
      // message below.
      UpsellCalendarBinding binding_monthsView = UpsellCalendarBinding.bind(monthsView);

      // The root is cast only now, after all lookups, so a root that is not a ConstraintLayout
      // raises a ClassCastException only for an otherwise complete layout.
      return new FragmentCalendarBinding((ConstraintLayout) rootView, closeIcon, bottomBar,
          bottomBarSeparator, clearSelectionButton, calendarContent, ctaButton, errorIcon,
          monthsSeparator, nightsInfoContainer, rangeEndTitle, calendarRangeEndValue, rangeSeparator,
          rangeStartTitle, calendarRangeStartValue, toolbar, calendarToolbarContent, errorMinimumNightsContainer,
          minimumNightsErrorInfo, melveToInfo, includedFirstNightsInfo, binding_monthsView);
    }
    // The message uses the full resource name of the failed id, one ending in calendar_cta for
    // instance, instead of the bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the layout takes parent's layout parameters without being added;
    // attaching is done explicitly when attachToParent is set, and bind always receives the
    // inflated root, not parent.
    View root = inflater.inflate(Layouts.fragment_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
