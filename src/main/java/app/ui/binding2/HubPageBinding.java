/*
 * Binds the hub page layout, a ConstraintLayout root with one FragmentContainerView child. inflate
 * calls inflateInto with no parent. inflateInto inflates the layout resource and passes the root
 * to bind. bind finds the fragment container by id or throws a NullPointerException naming the
 * missing id.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.di4.IdRes;
import app.di4.LayoutRes;

/**
 * ViewBinding class for the R.layout.activity_hub_page XML layout.
 */
public final class HubPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  private HubPageBinding(@NonNull ConstraintLayout root,
      @NonNull FragmentContainerView fragmentContainer) {
    this.root = root;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static HubPageBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    // There is only one lookup, so leaving this block by break always means fragment_container,
    // and the message always names that id.
    missingId: {
      id = IdRes.fragment_container;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      return new HubPageBinding((ConstraintLayout) rootView, fragmentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static HubPageBinding inflate(@NonNull LayoutInflater inflater) {
  // No parent is given, so the root is neither attached nor given layout params from a parent.
  return inflateInto(inflater, null, false);
}

@NonNull
public static HubPageBinding inflateInto(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // The layout is always inflated unattached and then added separately, so both cases share one
  // code path. That addView needs a non-null parent.
  View root = inflater.inflate(LayoutRes.activity_hub_page, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}
}
