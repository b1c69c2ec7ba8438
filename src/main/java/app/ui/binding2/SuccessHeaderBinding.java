/*
 * Gives typed access to a ConstraintLayout-rooted header made of a close button, a check icon,
 * three text views, a product card and an included header card wrapped in its own binding. inflate
 * creates the hierarchy and delegates to bind. bind finds the seven children in a fixed order and
 * builds the nested RecipeHeaderCardBinding as soon as its view is found. It then returns the full
 * binding or throws, naming the first missing id.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textview.MaterialTextView;

import app.di4.IdRes;
import app.di4.LayoutRes;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SuccessHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as ImageView, so any ImageView subclass is accepted here; confirmCheckIcon requires
   * AppCompatImageView, so a plain ImageView under that id fails the cast with ClassCastException.
   */
  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final AppCompatImageView confirmCheckIcon;

  @NonNull
  public final MaterialTextView confirmationDescription;

  @NonNull
  public final MaterialTextView confirmationEmail;

  @NonNull
  public final MaterialTextView confirmationTitle;

  /**
   * Holds what RecipeHeaderCardBinding.bind returned for the view under header_card, not that raw
   * view.
   */
  @NonNull
  public final RecipeHeaderCardBinding headerCard;

  @NonNull
  public final CardView productCard;

  private SuccessHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView closeButton,
      @NonNull AppCompatImageView confirmCheckIcon,
      @NonNull MaterialTextView confirmationDescription,
      @NonNull MaterialTextView confirmationEmail, @NonNull MaterialTextView confirmationTitle,
      @NonNull RecipeHeaderCardBinding headerCard, @NonNull CardView productCard) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.confirmCheckIcon = confirmCheckIcon;
    this.confirmationDescription = confirmationDescription;
    this.confirmationEmail = confirmationEmail;
    this.confirmationTitle = confirmationTitle;
    this.headerCard = headerCard;
    this.productCard = productCard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SuccessHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means the inflater only borrows parent for layout parameters; attaching is
    // done by addView, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(LayoutRes.view_success_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SuccessHeaderBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to report its resource name.
    int id;
    // Example: if the five views before header_card are found but it is missing, id holds the
    // header_card id when the block is left. RecipeHeaderCardBinding.bind is then skipped, and
    // product_card is never searched.
    missingId: {
      id = IdRes.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = IdRes.confirm_check_icon;
      AppCompatImageView confirmCheckIcon = ViewBindings.findChildViewById(rootView, id);
      if (confirmCheckIcon == null) {
        break missingId;
      }

      id = IdRes.confirmation_description;
      MaterialTextView confirmationDescription = ViewBindings.findChildViewById(rootView, id);
      if (confirmationDescription == null) {
        break missingId;
      }

      id = IdRes.confirmation_email;
      MaterialTextView confirmationEmail = ViewBindings.findChildViewById(rootView, id);
      if (confirmationEmail == null) {
        break missingId;
      }

      id = IdRes.confirmation_title;
      MaterialTextView confirmationTitle = ViewBindings.findChildViewById(rootView, id);
      if (confirmationTitle == null) {
        break missingId;
      }

      id = IdRes.header_card;
      View headerCard = ViewBindings.findChildViewById(rootView, id);
      if (headerCard == null) {
        break missingId;
      }
      // This runs before product_card is looked up, so anything it throws ends bind ahead of that
      // lookup and without the missing-view message.
      RecipeHeaderCardBinding binding_headerCard = RecipeHeaderCardBinding.bind(headerCard);

      id = IdRes.product_card;
      CardView productCard = ViewBindings.findChildViewById(rootView, id);
      if (productCard == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after all seven children are found; a root
      // of another type then throws ClassCastException.
      return new SuccessHeaderBinding((ConstraintLayout) rootView, closeButton, confirmCheckIcon,
          confirmationDescription, confirmationEmail, confirmationTitle, binding_headerCard,
          productCard);
    }
    // The name is in package:type/entry form, and it comes from whichever id was assigned last
    // before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
