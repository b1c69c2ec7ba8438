/*
 * Binds the activity_upsell_success_details layout into final, typed view references, using the
 * same inflate-then-bind path as the other bindings in this package. bind resolves the nested
 * booking-details include first, then looks up the close button, header, icon,
 * important-information label and value, message, scroll view, separator and title in that order,
 * and throws for the first one that is absent. The root layout itself is exposed as contentLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

public final class ActivityUpsellSuccessDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Built from the view with id upsell_booking_details_container, the same include id the
   * review-details binding uses, so the same nested binding type serves both screens.
   */
  @NonNull
  public final UpsellBookingDetailsBinding includedBookingDetails;

  @NonNull
  public final ImageButton upsellSuccessCloseButton;

  /**
   * A ConstraintLayout found by its own id inside the root. It is a separate view from
   * contentLayout, which is the root itself.
   */
  @NonNull
  public final ConstraintLayout header;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView importantInformationLabel;

  @NonNull
  public final TextView importantInformationValue;

  @NonNull
  public final TextView message;

  /**
   * The same object as the value returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final View separator;

  @NonNull
  public final TextView title;

  private ActivityUpsellSuccessDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull UpsellBookingDetailsBinding includedBookingDetails,
      @NonNull ImageButton upsellSuccessCloseButton, @NonNull ConstraintLayout header, @NonNull ImageView icon,
      @NonNull TextView importantInformationLabel, @NonNull TextView importantInformationValue,
      @NonNull TextView message, @NonNull ConstraintLayout contentLayout,
      @NonNull ScrollView scrollView, @NonNull View separator, @NonNull TextView title) {
    this.rootView = rootView;
    this.includedBookingDetails = includedBookingDetails;
    this.upsellSuccessCloseButton = upsellSuccessCloseButton;
    this.header = header;
    this.icon = icon;
    this.importantInformationLabel = importantInformationLabel;
    this.importantInformationValue = importantInformationValue;
    this.message = message;
    this.contentLayout = contentLayout;
    this.scrollView = scrollView;
    this.separator = separator;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUpsellSuccessDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUpsellSuccessDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent can still supply layout params; when attachToParent
    // is true, a null parent fails at addView.
    View root = inflater.inflate(LayoutIds.activity_upsell_success_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUpsellSuccessDetailsBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after any break, it holds the id of the view that was
    // missing.
    int id;
    missingId: {
      id = ResourceIds.upsell_booking_details_container;
      View includedBookingDetails = ViewBindings.findChildViewById(rootView, id);
      if (includedBookingDetails == null) {
        break missingId;
      }
      // A failure inside the included layout throws from this nested bind with that layout's own
      // missing id, before the close button and later views are checked.
      UpsellBookingDetailsBinding binding_includedBookingDetails = UpsellBookingDetailsBinding.bind(includedBookingDetails);

      id = ResourceIds.upsell_success_close_button;
      ImageButton upsellSuccessCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (upsellSuccessCloseButton == null) {
        break missingId;
      }

      id = ResourceIds.upsell_success_header;
      ConstraintLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = ResourceIds.upsell_success_icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ResourceIds.upsell_success_important_information_label;
      TextView importantInformationLabel = ViewBindings.findChildViewById(rootView, id);
      if (importantInformationLabel == null) {
        break missingId;
      }

      id = ResourceIds.upsell_success_important_information_value;
      TextView importantInformationValue = ViewBindings.findChildViewById(rootView, id);
      if (importantInformationValue == null) {
        break missingId;
      }

      id = ResourceIds.upsell_success_message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // Cast rather than looked up, because findChildViewById never matches the root itself; a
      // root of another type throws ClassCastException here.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = ResourceIds.upsell_success_scrollview;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ResourceIds.upsell_success_separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = ResourceIds.upsell_success_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Every argument has passed its null check by this point, which is what makes the @NonNull
      // fields hold.
      return new ActivityUpsellSuccessDetailsBinding((ConstraintLayout) rootView,
          binding_includedBookingDetails, upsellSuccessCloseButton, header, icon, importantInformationLabel,
          importantInformationValue, message, contentLayout, scrollView, separator, title);
    }
    // The exception names the first missing view found in the fixed lookup order, not every view
    // that is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
