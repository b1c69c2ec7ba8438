/*
 * Wraps the view tree of the activity_upsell_review_details layout in typed final references so
 * callers can reach each child without repeated lookups. Callers either call inflate, which
 * creates the tree and passes its root to bind, or call bind on a tree that already exists. bind
 * finds every required child by resource id, builds nested bindings for the booking-details and
 * action-bar includes, and throws if any child is absent. After construction, an instance only
 * hands out these references and never queries the views again.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.norvino.beneficiary.core.webview.LoadingView;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

public final class ActivitySyneVanDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested binding built by UpsellBookingDetailsBinding.bind from the view with id
   * upsell_booking_details_container, so the included layout's children are reached through this
   * object.
   */
  @NonNull
  public final UpsellBookingDetailsBinding includedBookingDetails;

  /**
   * Nested binding built by UpsellDetailsBottomBarBinding.bind from the view with id
   * upsell_review_details_action_bar_included; that bind supplies all the bottom bar's own fields.
   */
  @NonNull
  public final UpsellDetailsBottomBarBinding includedActionBar;

  @NonNull
  public final FrameLayout bottomBarContainer;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final MaterialCardView instantContainer;

  @NonNull
  public final ImageView instantIcon;

  @NonNull
  public final TextView instantMessage;

  @NonNull
  public final TextView instantTitle;

  @NonNull
  public final LoadingView loadingContainer;

  /**
   * This is the same object as the root view, not a separate child, because bind casts the root
   * instead of looking it up.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final View separatorComponents;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so instances come only from bind, which passes an argument here only after the lookup
   * has found it.
   */
  private ActivitySyneVanDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull UpsellBookingDetailsBinding includedBookingDetails,
      @NonNull UpsellDetailsBottomBarBinding includedActionBar,
      @NonNull FrameLayout bottomBarContainer, @NonNull FrameLayout fragmentContainer,
      @NonNull MaterialCardView instantContainer, @NonNull ImageView instantIcon,
      @NonNull TextView instantMessage, @NonNull TextView instantTitle,
      @NonNull LoadingView loadingContainer, @NonNull ConstraintLayout contentLayout,
      @NonNull ScrollView scrollView, @NonNull View separatorComponents,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.includedBookingDetails = includedBookingDetails;
    this.includedActionBar = includedActionBar;
    this.bottomBarContainer = bottomBarContainer;
    this.fragmentContainer = fragmentContainer;
    this.instantContainer = instantContainer;
    this.instantIcon = instantIcon;
    this.instantMessage = instantMessage;
    this.instantTitle = instantTitle;
    this.loadingContainer = loadingContainer;
    this.contentLayout = contentLayout;
    this.scrollView = scrollView;
    this.separatorComponents = separatorComponents;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySyneVanDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no parent-derived layout params and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySyneVanDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the inflater can still build the root's
    // layout params from it, and attaching is done by hand below. attachToParent true therefore
    // needs a non-null parent, because addView is called on it.
    View root = inflater.inflate(LayoutIds.activity_upsell_review_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySyneVanDetailsBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up. When a lookup fails, the labeled block is left with
    // id still naming that view, so the error reports the first absent view in lookup order.
    int id;
    missingId: {
      id = ResourceIds.upsell_booking_details_container;
      View includedBookingDetails = ViewBindings.findChildViewById(rootView, id);
      if (includedBookingDetails == null) {
        break missingId;
      }
      // Binding the include at this point means a view missing inside the included layout throws
      // from the nested bind before the remaining outer views are checked.
      UpsellBookingDetailsBinding binding_includedBookingDetails = UpsellBookingDetailsBinding.bind(includedBookingDetails);

      id = ResourceIds.upsell_review_details_action_bar_included;
      View includedActionBar = ViewBindings.findChildViewById(rootView, id);
      if (includedActionBar == null) {
        break missingId;
      }
      UpsellDetailsBottomBarBinding binding_includedActionBar = UpsellDetailsBottomBarBinding.bind(includedActionBar);

      id = ResourceIds.upsell_review_details_bottom_bar_container;
      FrameLayout bottomBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarContainer == null) {
        break missingId;
      }

      id = ResourceIds.upsell_review_details_fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = ResourceIds.upsell_review_details_instant_container;
      MaterialCardView instantContainer = ViewBindings.findChildViewById(rootView, id);
      if (instantContainer == null) {
        break missingId;
      }

      id = ResourceIds.upsell_review_details_instant_icon;
      ImageView instantIcon = ViewBindings.findChildViewById(rootView, id);
      if (instantIcon == null) {
        break missingId;
      }

      id = ResourceIds.upsell_review_details_instant_message;
      TextView instantMessage = ViewBindings.findChildViewById(rootView, id);
      if (instantMessage == null) {
        break missingId;
      }

      id = ResourceIds.upsell_review_details_instant_title;
      TextView instantTitle = ViewBindings.findChildViewById(rootView, id);
      if (instantTitle == null) {
        break missingId;
      }

      id = ResourceIds.upsell_review_details_loading_container;
      LoadingView loadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (loadingContainer == null) {
        break missingId;
      }

      // findChildViewById searches only the root's descendants, so the root is cast rather than
      // found by id. A root that is not a ConstraintLayout fails here with ClassCastException, not
      // with the missing-view error.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = ResourceIds.upsell_review_details_scroll;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ResourceIds.upsell_review_details_separator_components;
      View separatorComponents = ViewBindings.findChildViewById(rootView, id);
      if (separatorComponents == null) {
        break missingId;
      }

      id = ResourceIds.upsell_review_details_toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivitySyneVanDetailsBinding((ConstraintLayout) rootView,
          binding_includedBookingDetails, binding_includedActionBar, bottomBarContainer,
          fragmentContainer, instantContainer, instantIcon, instantMessage, instantTitle,
          loadingContainer, contentLayout, scrollView, separatorComponents, toolbar);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full resource
    // name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
