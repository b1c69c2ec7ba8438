/*
 * Binds the bottom action bar that ActivitySyneVanDetailsBinding includes, giving typed access to
 * its buttons, loading indicator, constraint groups, guideline and total-to-pay labels. It has no
 * inflate method, so it is built only by bind on a view that already exists, such as the included
 * view found by the outer binding. bind casts the root first, then looks up each child in a fixed
 * order, and throws on the first one that is missing.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import app.resources.ResourceIds;

public final class UpsellDetailsBottomBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as the root; bind obtains it by casting, not by an id lookup.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final MaterialButton fullWidthButton;

  @NonNull
  public final ConstraintLayout actionBar;

  @NonNull
  public final ProgressBar actionBarLoading;

  /**
   * Found by the id upsell_activity_details_action_bar_non_stay_group. As a ConstraintLayout
   * Group, it lets the views it references be shown or hidden together.
   */
  @NonNull
  public final Group actionBarRaldeTiaGroup;

  @NonNull
  public final Group actionBarStayGroup;

  /**
   * A layout-only Guideline found by upsell_activity_details_cta_guideline; it positions other
   * views and draws nothing.
   */
  @NonNull
  public final Guideline ctaGuideline;

  /**
   * Found by the id upsell_activity_details_non_stay_button_left; the right-hand button pairs with
   * upsell_activity_details_non_stay_button_right.
   */
  @NonNull
  public final MaterialButton raldeTiaButtonLeft;

  @NonNull
  public final MaterialButton raldeTiaButtonRight;

  @NonNull
  public final ImageView priceBreakdownOpenButton;

  @NonNull
  public final MaterialButton stayButton;

  @NonNull
  public final TextView totalPayValueLabel;

  @NonNull
  public final TextView totalToPayLabel;

  private UpsellDetailsBottomBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layout, @NonNull MaterialButton fullWidthButton,
      @NonNull ConstraintLayout actionBar, @NonNull ProgressBar actionBarLoading,
      @NonNull Group actionBarRaldeTiaGroup, @NonNull Group actionBarStayGroup,
      @NonNull Guideline ctaGuideline, @NonNull MaterialButton raldeTiaButtonLeft,
      @NonNull MaterialButton raldeTiaButtonRight, @NonNull ImageView priceBreakdownOpenButton,
      @NonNull MaterialButton stayButton, @NonNull TextView totalPayValueLabel,
      @NonNull TextView totalToPayLabel) {
    this.rootView = rootView;
    this.layout = layout;
    this.fullWidthButton = fullWidthButton;
    this.actionBar = actionBar;
    this.actionBarLoading = actionBarLoading;
    this.actionBarRaldeTiaGroup = actionBarRaldeTiaGroup;
    this.actionBarStayGroup = actionBarStayGroup;
    this.ctaGuideline = ctaGuideline;
    this.raldeTiaButtonLeft = raldeTiaButtonLeft;
    this.raldeTiaButtonRight = raldeTiaButtonRight;
    this.priceBreakdownOpenButton = priceBreakdownOpenButton;
    this.stayButton = stayButton;
    this.totalPayValueLabel = totalPayValueLabel;
    this.totalToPayLabel = totalToPayLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Public so an outer binding can bind the included view it has already located, since this class
   * never inflates a layout of its own.
   */
  @NonNull
  public static UpsellDetailsBottomBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Unlike the other bindings in this package, the root is cast before any lookup. A wrong
      // root type therefore throws ClassCastException before any missing child can be reported.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = ResourceIds.full_width_button;
      MaterialButton fullWidthButton = ViewBindings.findChildViewById(rootView, id);
      if (fullWidthButton == null) {
        break missingId;
      }

      id = ResourceIds.upsell_activity_details_action_bar;
      ConstraintLayout actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = ResourceIds.upsell_activity_details_action_bar_loading;
      ProgressBar actionBarLoading = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLoading == null) {
        break missingId;
      }

      // Each id is assigned just before its lookup. This keeps id set on every path that breaks,
      // even though it is declared without a value.
      id = ResourceIds.upsell_activity_details_action_bar_non_stay_group;
      Group actionBarRaldeTiaGroup = ViewBindings.findChildViewById(rootView, id);
      if (actionBarRaldeTiaGroup == null) {
        break missingId;
      }

      id = ResourceIds.upsell_activity_details_action_bar_stay_group;
      Group actionBarStayGroup = ViewBindings.findChildViewById(rootView, id);
      if (actionBarStayGroup == null) {
        break missingId;
      }

      id = ResourceIds.upsell_activity_details_cta_guideline;
      Guideline ctaGuideline = ViewBindings.findChildViewById(rootView, id);
      if (ctaGuideline == null) {
        break missingId;
      }

      id = ResourceIds.upsell_activity_details_non_stay_button_left;
      MaterialButton raldeTiaButtonLeft = ViewBindings.findChildViewById(rootView, id);
      if (raldeTiaButtonLeft == null) {
        break missingId;
      }

      id = ResourceIds.upsell_activity_details_non_stay_button_right;
      MaterialButton raldeTiaButtonRight = ViewBindings.findChildViewById(rootView, id);
      if (raldeTiaButtonRight == null) {
        break missingId;
      }

      id = ResourceIds.upsell_activity_details_price_breakdown_open_button;
      ImageView priceBreakdownOpenButton = ViewBindings.findChildViewById(rootView, id);
      if (priceBreakdownOpenButton == null) {
        break missingId;
      }

      id = ResourceIds.upsell_activity_details_stay_button;
      MaterialButton stayButton = ViewBindings.findChildViewById(rootView, id);
      if (stayButton == null) {
        break missingId;
      }

      id = ResourceIds.upsell_activity_details_total_pay_value_label;
      TextView totalPayValueLabel = ViewBindings.findChildViewById(rootView, id);
      if (totalPayValueLabel == null) {
        break missingId;
      }

      id = ResourceIds.upsell_activity_details_total_to_pay_label;
      TextView totalToPayLabel = ViewBindings.findChildViewById(rootView, id);
      if (totalToPayLabel == null) {
        break missingId;
      }

      // All thirteen views and groups were found non-null by this point; layout and rootView refer
      // to the same view.
      return new UpsellDetailsBottomBarBinding((ConstraintLayout) rootView, layout, fullWidthButton,
          actionBar, actionBarLoading, actionBarRaldeTiaGroup, actionBarStayGroup, ctaGuideline,
          raldeTiaButtonLeft, raldeTiaButtonRight, priceBreakdownOpenButton, stayButton,
          totalPayValueLabel, totalToPayLabel);
    }
    // Reports the first child that is missing in lookup order, running from full_width_button
    // through upsell_activity_details_total_to_pay_label.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
