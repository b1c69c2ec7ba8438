/*
 * Binds a ConstraintLayout-rooted summary row with a divider and four text views for the title,
 * subtitle, price and discounted price. inflate builds the row and passes it to bind. bind finds
 * the five children in a fixed order and returns a binding only when all exist; otherwise it
 * throws a NullPointerException naming the first missing id.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textview.MaterialTextView;

import app.di4.IdRes;
import app.di4.LayoutRes;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SummaryItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Kept as a plain View, so any view type may stand under this id, while the four text fields
   * each require a MaterialTextView.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final MaterialTextView price;

  @NonNull
  public final MaterialTextView discountedPrice;

  @NonNull
  public final MaterialTextView subtitle;

  @NonNull
  public final MaterialTextView title;

  private SummaryItemBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull MaterialTextView price, @NonNull MaterialTextView discountedPrice,
      @NonNull MaterialTextView subtitle, @NonNull MaterialTextView title) {
    this.rootView = rootView;
    this.divider = divider;
    this.price = price;
    this.discountedPrice = discountedPrice;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SummaryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False lets parent supply layout parameters without attaching; addView below attaches instead
    // and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutRes.view_summary_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SummaryItemBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to report its resource name.
    int id;
    missingId: {
      id = IdRes.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // These four fields drop the shared view_summary_item_ prefix of their ids, so the id, not
      // the field name, decides which text view lands in which field.
      id = IdRes.view_summary_item_price;
      MaterialTextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = IdRes.view_summary_item_price_discounted;
      MaterialTextView discountedPrice = ViewBindings.findChildViewById(rootView, id);
      if (discountedPrice == null) {
        break missingId;
      }

      id = IdRes.view_summary_item_subtitle;
      MaterialTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = IdRes.view_summary_item_title;
      MaterialTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Arguments follow the constructor's order; price and discountedPrice share a type, so
      // swapping them would compile and show each value in the other's field.
      return new SummaryItemBinding((ConstraintLayout) rootView, divider, price, discountedPrice,
          subtitle, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
