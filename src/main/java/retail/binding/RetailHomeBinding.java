/*
 * Binds the activity_retail_home layout, which has a LinearLayout root, to typed fields for its
 * scan button and toolbar. inflate builds the views and passes them to bind, which finds each
 * child by ID in order and throws if one is absent.
 */
package retail.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import retail.resources.LayoutIds;
import retail.resources.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RetailHomeBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final Button retailHomeScanButton;

  public final Toolbar retailHomepageToolbar;

  private RetailHomeBinding(LinearLayout rootView,
      Button retailHomeScanButton, Toolbar retailHomepageToolbar) {
    this.rootView = rootView;
    this.retailHomeScanButton = retailHomeScanButton;
    this.retailHomepageToolbar = retailHomepageToolbar;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static RetailHomeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static RetailHomeBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.activity_retail_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RetailHomeBinding bind(View rootView) {
    int id;
    // The scan button is looked up first, then the toolbar. On a failed lookup, break jumps past
    // the return with id set to that view's ID.
    missingId: {
      id = ViewIds.retail_home_scan_button;
      Button retailHomeScanButton = ViewBindings.findChildViewById(rootView, id);
      if (retailHomeScanButton == null) {
        break missingId;
      }

      id = ViewIds.retail_homepage_toolbar;
      Toolbar retailHomepageToolbar = ViewBindings.findChildViewById(rootView, id);
      if (retailHomepageToolbar == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the bound view is not a LinearLayout.
      return new RetailHomeBinding((LinearLayout) rootView, retailHomeScanButton, retailHomepageToolbar);
    }
    // getResourceName turns the numeric ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
