/*
 * Binds the promo-code input layout, which holds a text field with its wrapper, an apply control,
 * status and discount text, a divider and two constraint helpers. inflate creates the tree and
 * passes it to bind, which looks up nine children in a fixed order. The first missing id is
 * reported by resource name through a NullPointerException; otherwise all nine views go into the
 * holder with the root.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

public final class PromoCodeInputBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView applyButton;

  @NonNull
  public final View divider;

  @NonNull
  public final Group inputGroup;

  @NonNull
  public final Barrier promoCodeData;

  @NonNull
  public final ImageView promoCodeStatus;

  @NonNull
  public final MaterialTextView title;

  @NonNull
  public final MaterialTextView viewSummaryDiscountApplied;

  @NonNull
  public final TextInputLayout viewSummaryInputLayout;

  @NonNull
  public final TextInputEditText viewSummaryPromoCodeInput;

  private PromoCodeInputBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView applyButton, @NonNull View divider, @NonNull Group inputGroup,
      @NonNull Barrier promoCodeData, @NonNull ImageView promoCodeStatus,
      @NonNull MaterialTextView title, @NonNull MaterialTextView viewSummaryDiscountApplied,
      @NonNull TextInputLayout viewSummaryInputLayout,
      @NonNull TextInputEditText viewSummaryPromoCodeInput) {
    this.rootView = rootView;
    this.applyButton = applyButton;
    this.divider = divider;
    this.inputGroup = inputGroup;
    this.promoCodeData = promoCodeData;
    this.promoCodeStatus = promoCodeStatus;
    this.title = title;
    this.viewSummaryDiscountApplied = viewSummaryDiscountApplied;
    this.viewSummaryInputLayout = viewSummaryInputLayout;
    this.viewSummaryPromoCodeInput = viewSummaryPromoCodeInput;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PromoCodeInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout parameters even when not attaching; attaching via addView needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.view_summary_promocode_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PromoCodeInputBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be reported by name.
    int id;
    // Lookups stop at the first null, so a layout missing both apply_button and title reports only
    // apply_button.
    missingId: {
      id = R.id.apply_button;
      // The apply control is typed as a MaterialTextView, so the view with this id must be that
      // type or a subclass, or the generic lookup throws ClassCastException.
      MaterialTextView applyButton = ViewBindings.findChildViewById(rootView, id);
      if (applyButton == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The id input is stored in the field inputGroup and must be a ConstraintLayout Group
      // helper.
      id = R.id.input;
      Group inputGroup = ViewBindings.findChildViewById(rootView, id);
      if (inputGroup == null) {
        break missingId;
      }

      // promo_code_data is a Barrier, another ConstraintLayout helper, and it is looked up like
      // any other child.
      id = R.id.promo_code_data;
      Barrier promoCodeData = ViewBindings.findChildViewById(rootView, id);
      if (promoCodeData == null) {
        break missingId;
      }

      id = R.id.promo_code_status;
      ImageView promoCodeStatus = ViewBindings.findChildViewById(rootView, id);
      if (promoCodeStatus == null) {
        break missingId;
      }

      id = R.id.title;
      MaterialTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.view_summary_discount_applied;
      MaterialTextView viewSummaryDiscountApplied = ViewBindings.findChildViewById(rootView, id);
      if (viewSummaryDiscountApplied == null) {
        break missingId;
      }

      id = R.id.view_summary_input_layout;
      // The wrapping TextInputLayout and the inner TextInputEditText are two separate lookups, so
      // the layout must give each its own id.
      TextInputLayout viewSummaryInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (viewSummaryInputLayout == null) {
        break missingId;
      }

      id = R.id.view_summary_promo_code_input;
      TextInputEditText viewSummaryPromoCodeInput = ViewBindings.findChildViewById(rootView, id);
      if (viewSummaryPromoCodeInput == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after all nine lookups succeed.
      return new PromoCodeInputBinding((ConstraintLayout) rootView, applyButton, divider,
          inputGroup, promoCodeData, promoCodeStatus, title, viewSummaryDiscountApplied,
          viewSummaryInputLayout, viewSummaryPromoCodeInput);
    }
    // Reached only by a break, so id holds the one lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
