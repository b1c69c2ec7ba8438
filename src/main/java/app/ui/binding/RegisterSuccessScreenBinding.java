/*
 * Binds the fragment_register_success_screen layout, a ConstraintLayout root with two required
 * children: a NestedScrollView and an appcompat Toolbar. inflate builds the tree and passes its
 * root to bind. bind returns an instance only if both ids resolve, and otherwise throws an
 * exception naming the missing one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import app.resources.LayoutIds;
import app.resources.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RegisterSuccessScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NestedScrollView successScreenScroll;

  /**
   * This is the androidx appcompat Toolbar. A platform android.widget.Toolbar with this id would
   * fail the cast in bind.
   */
  @NonNull
  public final Toolbar successScreenToolbar;

  private RegisterSuccessScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull NestedScrollView successScreenScroll, @NonNull Toolbar successScreenToolbar) {
    this.rootView = rootView;
    this.successScreenScroll = successScreenScroll;
    this.successScreenToolbar = successScreenToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegisterSuccessScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false to inflate keeps its return value as the layout root that bind casts. addView
    // then attaches the root only when asked, and it needs a non-null parent.
    View root = inflater.inflate(LayoutIds.fragment_register_success_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegisterSuccessScreenBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search. If success_screen_scroll is present but success_screen_toolbar
    // is not, the break happens with id set to success_screen_toolbar.
    missingId: {
      id = ResourceIds.success_screen_scroll;
      NestedScrollView successScreenScroll = ViewBindings.findChildViewById(rootView, id);
      if (successScreenScroll == null) {
        break missingId;
      }

      id = ResourceIds.success_screen_toolbar;
      Toolbar successScreenToolbar = ViewBindings.findChildViewById(rootView, id);
      if (successScreenToolbar == null) {
        break missingId;
      }

      // The root is cast only after both children are found. A root that is not a ConstraintLayout
      // throws a ClassCastException rather than the missing-view exception.
      return new RegisterSuccessScreenBinding((ConstraintLayout) rootView, successScreenScroll,
          successScreenToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
