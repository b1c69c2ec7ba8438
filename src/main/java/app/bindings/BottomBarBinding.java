/*
 * View binding over a ConstraintLayout root. bind looks up four required child views by id and
 * fails at once if any is missing. The public final fields give callers direct access to the
 * views, and getRoot returns the root passed to bind. The ids come from ViewIds.
 */
package app.bindings;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.norvino.beneficiary.core.view.LoadingDots;

import app.resources2.ViewIds;

/**
 * Binding for the bottom bar included by the checkout, product details and included experiences
 * screens: the price, the main price button, the placeholder that takes the button's place (and
 * holds a custom button when one is set) and the loading dots.
 */
public final class BottomBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView bottomBarPrice;

  @NonNull
  public final MaterialButton bottomBarPriceButton;

  @NonNull
  public final FrameLayout bottomBarPriceButtonPlaceholder;

  @NonNull
  public final LoadingDots loadingDots;

  /**
   * Private, so instances come only from bind, which has already checked that every view is
   * present.
   */
  private BottomBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView bottomBarPrice, @NonNull MaterialButton bottomBarPriceButton,
      @NonNull FrameLayout bottomBarPriceButtonPlaceholder, @NonNull LoadingDots loadingDots) {
    this.rootView = rootView;
    this.bottomBarPrice = bottomBarPrice;
    this.bottomBarPriceButton = bottomBarPriceButton;
    this.bottomBarPriceButtonPlaceholder = bottomBarPriceButtonPlaceholder;
    this.loadingDots = loadingDots;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Searches below rootView for each id in turn; that order decides which id is reported when
   * several are missing. The root itself must be a ConstraintLayout, or the cast at the end throws
   * ClassCastException.
   */
  @NonNull
  public static BottomBarBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = ViewIds.bottom_bar_price;
      MaterialTextView bottomBarPrice = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarPrice == null) {
        break missingId;
      }

      id = ViewIds.bottom_bar_price_button;
      MaterialButton bottomBarPriceButton = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarPriceButton == null) {
        break missingId;
      }

      id = ViewIds.bottom_bar_price_button_placeholder;
      FrameLayout bottomBarPriceButtonPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarPriceButtonPlaceholder == null) {
        break missingId;
      }

      id = ViewIds.loading_dots;
      LoadingDots loadingDots = ViewBindings.findChildViewById(rootView, id);
      if (loadingDots == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed; the cast of the root is not checked
      // beforehand.
      return new BottomBarBinding((ConstraintLayout) rootView, bottomBarPrice,
          bottomBarPriceButton, bottomBarPriceButtonPlaceholder, loadingDots);
    }
    // Reached only through a break; the resource name makes the failure readable in logs.
    String missingId = rootView.getResources().getResourceName(id);
    // For example, a layout without the dots fails here with a message ending in id/loading_dots.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
