/*
 * Binds an existing constraint-layout tree with four placeholder views; there is no inflate
 * method, so the tree comes from elsewhere. bind looks up the four ids in order, stops at the
 * first missing one and reports its resource name in a NullPointerException. Otherwise it stores
 * the four views, each typed as a plain View, in the holder.
 */
package app.ui.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;

public final class PlaceholdersBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View placeholderFive;

  @NonNull
  public final View placeholderSix;

  @NonNull
  public final View placeholderSeven;

  @NonNull
  public final View placeholderEight;

  private PlaceholdersBinding(@NonNull ConstraintLayout rootView,
      @NonNull View placeholderFive, @NonNull View placeholderSix, @NonNull View placeholderSeven,
      @NonNull View placeholderEight) {
    this.rootView = rootView;
    this.placeholderFive = placeholderFive;
    this.placeholderSix = placeholderSix;
    this.placeholderSeven = placeholderSeven;
    this.placeholderEight = placeholderEight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Any view type with a matching id is accepted, since each placeholder is looked up as a plain
   * View.
   */
  @NonNull
  public static PlaceholdersBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      // Ids placeholder5 to placeholder8 map in order to the fields placeholderFive to
      // placeholderEight; that order is also the order in which a missing id is found and
      // reported.
      id = R.id.placeholder5;
      View placeholderFive = ViewBindings.findChildViewById(rootView, id);
      if (placeholderFive == null) {
        break missingId;
      }

      id = R.id.placeholder6;
      View placeholderSix = ViewBindings.findChildViewById(rootView, id);
      if (placeholderSix == null) {
        break missingId;
      }

      id = R.id.placeholder7;
      View placeholderSeven = ViewBindings.findChildViewById(rootView, id);
      if (placeholderSeven == null) {
        break missingId;
      }

      id = R.id.placeholder8;
      View placeholderEight = ViewBindings.findChildViewById(rootView, id);
      if (placeholderEight == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all four placeholders are found.
      return new PlaceholdersBinding((ConstraintLayout) rootView, placeholderFive, placeholderSix,
          placeholderSeven, placeholderEight);
    }
    // id still holds the last id assigned before the break, which is the first one not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
