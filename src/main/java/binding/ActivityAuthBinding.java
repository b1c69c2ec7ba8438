/*
 * Wraps the inflated authentication layout for typed access. inflate builds the view tree with no
 * parent and hands the root to bind. Because the root view is itself the navigation container,
 * bind casts the root instead of searching for a child, and both fields end up holding the same
 * view.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import auth.ids.AuthLayoutIds;

/**
 * Binding for the authentication activity, whose layout is only the navigation host container.
 */
public final class ActivityAuthBinding implements ViewBinding {
  @NonNull
  private final FragmentContainerView rootView;

  @NonNull
  public final FragmentContainerView authNavContainer;

  private ActivityAuthBinding(@NonNull FragmentContainerView rootView,
      @NonNull FragmentContainerView authNavContainer) {
    this.rootView = rootView;
    this.authNavContainer = authNavContainer;
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAuthBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated without a parent; the activity sets the root as its content view.
    View root = inflater.inflate(AuthLayoutIds.activity_auth, null, false);
    return bind(root);
  }

  @NonNull
  public static ActivityAuthBinding bind(@NonNull View rootView) {
    // The annotation is not checked at run time, so without this check a null root would pass the
    // cast and give a binding whose fields are null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the container itself, so there is no child to look up.
    FragmentContainerView authNavContainer = (FragmentContainerView) rootView;
    // The cast throws ClassCastException when the root is not a FragmentContainerView; on success,
    // getRoot() and authNavContainer return the same object.
    return new ActivityAuthBinding(authNavContainer, authNavContainer);
  }
}
