/*
 * Binds the checkout screen layout, a ConstraintLayout root holding a bottom bar, a toolbar, an
 * error area, a fragment container and a fullscreen loading section. inflate calls inflateInto
 * without a parent; inflateInto inflates the layout and calls bind. bind looks up each child by id
 * in a fixed order. Three children are included layouts, so bind passes each found view to that
 * layout's own bind and stores the returned binding instead of the raw view. Any missing child
 * stops binding with a NullPointerException naming its resource id.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.bindings.BottomBarBinding;
import app.bindings.MainToolbarBinding;
import app.di4.IdRes;
import app.di4.LayoutRes;
import com.norvino.beneficiary.core.view.LoadingDots;

/**
 * ViewBinding class for the R.layout.activity_check_out XML layout.
 */
public final class CheckoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final BottomBarBinding bottomBar;

  @NonNull
  public final MainToolbarBinding checkoutToolbar;

  @NonNull
  public final FrameLayout errorView;

  /**
   * Nested binding for the included error layout. It is separate from errorView, a FrameLayout
   * found under its own id.
   */
  @NonNull
  public final ErrorMessageBinding errorViewContainer;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final LinearLayout fullscreenLoading;

  @NonNull
  public final LoadingDots loadingDots;

  /**
   * Refers to the same object as root, because bind casts rootView once for each field.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  private CheckoutBinding(@NonNull ConstraintLayout root, @NonNull BottomBarBinding bottomBar,
      @NonNull MainToolbarBinding checkoutToolbar, @NonNull FrameLayout errorView,
      @NonNull ErrorMessageBinding errorViewContainer,
      @NonNull FragmentContainerView fragmentContainer, @NonNull LinearLayout fullscreenLoading,
      @NonNull LoadingDots loadingDots, @NonNull ConstraintLayout contentLayout) {
    this.root = root;
    this.bottomBar = bottomBar;
    this.checkoutToolbar = checkoutToolbar;
    this.errorView = errorView;
    this.errorViewContainer = errorViewContainer;
    this.fragmentContainer = fragmentContainer;
    this.fullscreenLoading = fullscreenLoading;
    this.loadingDots = loadingDots;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static CheckoutBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    missingId: {
      id = IdRes.bottom_bar;
      View bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }
      // The nested bind runs as soon as its view is found. Anything BottomBarBinding.bind throws
      // therefore propagates before checkout_toolbar and the later ids are looked up.
      BottomBarBinding bottomBarBinding = BottomBarBinding.bind(bottomBar);

      id = IdRes.checkout_toolbar;
      View checkoutToolbar = ViewBindings.findChildViewById(rootView, id);
      if (checkoutToolbar == null) {
        break missingId;
      }
      MainToolbarBinding checkoutToolbarMainToolbarBinding = MainToolbarBinding.bind(checkoutToolbar);

      id = IdRes.error_view;
      FrameLayout errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = IdRes.error_view_container;
      View errorViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (errorViewContainer == null) {
        break missingId;
      }
      ErrorMessageBinding errorViewContainerErrorMessageBinding = ErrorMessageBinding.bind(errorViewContainer);

      id = IdRes.fragment_container;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = IdRes.fullscreen_loading;
      LinearLayout fullscreenLoading = ViewBindings.findChildViewById(rootView, id);
      if (fullscreenLoading == null) {
        break missingId;
      }

      id = IdRes.loading_dots;
      LoadingDots loadingDots = ViewBindings.findChildViewById(rootView, id);
      if (loadingDots == null) {
        break missingId;
      }

      // There is no lookup here: the root doubles as the content layout. A root that is not a
      // ConstraintLayout fails with ClassCastException at this cast.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      return new CheckoutBinding((ConstraintLayout) rootView, bottomBarBinding,
          checkoutToolbarMainToolbarBinding, errorView, errorViewContainerErrorMessageBinding,
          fragmentContainer, fullscreenLoading, loadingDots, contentLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static CheckoutBinding inflate(@NonNull LayoutInflater inflater) {
  // With a null parent and no attach, the inflated root gets no layout params from a parent.
  // Callers that need those params use inflateInto with a real parent.
  return inflateInto(inflater, null, false);
}

@NonNull
public static CheckoutBinding inflateInto(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // parent is passed with false, so it only supplies layout params. Attaching, when requested, is
  // a separate addView, which needs a non-null parent.
  View root = inflater.inflate(LayoutRes.activity_check_out, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}
}
