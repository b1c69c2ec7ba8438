/*
 * Wraps a layout whose root is a FrameLayout with one text view, giving typed access to both.
 * inflate builds the hierarchy and always ends in bind, so either way a binding exists only once
 * its child has been found.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.textview.MaterialTextView;

import app.di4.IdRes;
import app.di4.LayoutRes;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FiltersCommonOptionsItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final MaterialTextView filterLabel;

  private FiltersCommonOptionsItemBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout rootLayout, @NonNull MaterialTextView filterLabel) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.filterLabel = filterLabel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FiltersCommonOptionsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view while parent still supplies its
    // layout parameters; attachment is done by addView below, and when attachToParent is true,
    // parent must not be null.
    View root = inflater.inflate(LayoutRes.view_filters_common_options_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FiltersCommonOptionsItemBinding bind(@NonNull View rootView) {
    // The root is cast before any lookup, so a root of another type fails with ClassCastException
    // first; rootLayout and rootView end up as the same object.
    FrameLayout rootLayout = (FrameLayout) rootView;

    // A missing view breaks out to report its resource name.
    int id;
    missingId: {
      id = IdRes.filter_label;
      MaterialTextView filterLabel = ViewBindings.findChildViewById(rootView, id);
      if (filterLabel == null) {
        break missingId;
      }

      return new FiltersCommonOptionsItemBinding((FrameLayout) rootView, rootLayout, filterLabel);
    }
    // getResourceName gives the package:type/entry form, so the message reads like "Missing
    // required view with ID: <package>:id/filter_label".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
