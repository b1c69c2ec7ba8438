/*
 * Wraps the fragment_order_confirmation layout, whose root must be a FrameLayout, and exposes its
 * RecyclerView of recipes. inflate creates the tree and passes it to bind. bind resolves the one
 * required child and either returns the binding or throws a NullPointerException naming that id.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.di4.IdRes;
import app.di4.LayoutRes;

public final class OrderConfirmationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView recipeList;

  private OrderConfirmationBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView recipeList) {
    this.rootView = rootView;
    this.recipeList = recipeList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it is used here only for layout parameters; attaching happens
    // explicitly below, so bind always receives the inflated root.
    View root = inflater.inflate(LayoutRes.fragment_order_confirmation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderConfirmationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = IdRes.confirmation_recipe_list;
      RecyclerView recipeList = ViewBindings.findChildViewById(rootView, id);
      if (recipeList == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the supplied root is not a FrameLayout, even after
      // the list was found.
      return new OrderConfirmationBinding((FrameLayout) rootView, recipeList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
