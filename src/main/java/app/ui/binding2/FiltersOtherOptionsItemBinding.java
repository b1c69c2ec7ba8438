/*
 * Gives typed access to a ConstraintLayout-rooted layout holding a check box and a text label.
 * inflate builds the hierarchy and then defers to bind, which finds each child in a fixed order.
 * bind returns a binding only when both are present and otherwise throws, naming the first missing
 * id.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textview.MaterialTextView;

import app.di4.IdRes;
import app.di4.LayoutRes;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FiltersOtherOptionsItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final MaterialCheckBox filterCheck;

  @NonNull
  public final MaterialTextView filterLabel;

  private FiltersOtherOptionsItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rootLayout, @NonNull MaterialCheckBox filterCheck,
      @NonNull MaterialTextView filterLabel) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.filterCheck = filterCheck;
    this.filterLabel = filterLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FiltersOtherOptionsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the view while parent still supplies layout
    // parameters; attaching is left to addView below, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(LayoutRes.view_filters_other_options_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FiltersOtherOptionsItemBinding bind(@NonNull View rootView) {
    // rootLayout and rootView are the same object; the cast throws ClassCastException before any
    // lookup if the root is not a ConstraintLayout.
    ConstraintLayout rootLayout = (ConstraintLayout) rootView;

    // Any missing view breaks out to report its resource name.
    int id;
    missingId: {
      id = IdRes.filter_check;
      // findChildViewById is generic, so a view under this id that is not a MaterialCheckBox fails
      // the assignment with ClassCastException rather than reaching the missing-view message.
      MaterialCheckBox filterCheck = ViewBindings.findChildViewById(rootView, id);
      if (filterCheck == null) {
        break missingId;
      }

      id = IdRes.filter_label;
      MaterialTextView filterLabel = ViewBindings.findChildViewById(rootView, id);
      if (filterLabel == null) {
        break missingId;
      }

      return new FiltersOtherOptionsItemBinding((ConstraintLayout) rootView, rootLayout, filterCheck, filterLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
