/*
 * Binds the included-experiences screen, a ConstraintLayout root with an empty-state view, an
 * experiences map section, a loading shimmer and a toolbar. inflate calls inflateInto with no
 * parent, which inflates the layout and calls bind. bind finds each child by id in a fixed order.
 * Three children are included layouts: each found view goes to that layout's own bind, and the
 * returned binding is stored. A missing child stops binding with a NullPointerException naming its
 * resource id.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.bindings.MainToolbarBinding;
import app.di4.IdRes;
import app.di4.LayoutRes;
import com.norvino.beneficiary.core.view.EmptyStateView;

/**
 * ViewBinding class for the R.layout.activity_included_experiences XML layout.
 */
public final class IncludedExperiencesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final EmptyStateView emptyState;

  /**
   * Holds the binding of the layout found under included_experiences_layout, not the raw view.
   */
  @NonNull
  public final ExperiencesMapBinding includedExperiencesLayout;

  @NonNull
  public final ShimmerRootBinding loadingShimmer;

  @NonNull
  public final MainToolbarBinding toolbar;

  private IncludedExperiencesBinding(@NonNull ConstraintLayout root,
      @NonNull EmptyStateView emptyState,
      @NonNull ExperiencesMapBinding includedExperiencesLayout,
      @NonNull ShimmerRootBinding loadingShimmer, @NonNull MainToolbarBinding toolbar) {
    this.root = root;
    this.emptyState = emptyState;
    this.includedExperiencesLayout = includedExperiencesLayout;
    this.loadingShimmer = loadingShimmer;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static IncludedExperiencesBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    // Lookups run in this order: empty_state, included_experiences_layout, loading_shimmer,
    // toolbar. Nested binds run between them, so anything ExperiencesMapBinding.bind throws
    // surfaces before loading_shimmer is looked up.
    missingId: {
      id = IdRes.empty_state;
      EmptyStateView emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }

      id = IdRes.included_experiences_layout;
      View includedExperiencesLayout = ViewBindings.findChildViewById(rootView, id);
      if (includedExperiencesLayout == null) {
        break missingId;
      }
      // Only the included root is checked here; the nested bind handles that layout's own
      // children.
      ExperiencesMapBinding includedExperiencesLayoutExperiencesMapBinding = ExperiencesMapBinding.bind(includedExperiencesLayout);

      id = IdRes.loading_shimmer;
      View loadingShimmer = ViewBindings.findChildViewById(rootView, id);
      if (loadingShimmer == null) {
        break missingId;
      }
      ShimmerRootBinding loadingShimmerShimmerRootBinding = ShimmerRootBinding.bind(loadingShimmer);

      id = IdRes.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      MainToolbarBinding toolbarMainToolbarBinding = MainToolbarBinding.bind(toolbar);

      // The cast requires a ConstraintLayout root. Any other type fails with ClassCastException,
      // and only after every child was already found.
      return new IncludedExperiencesBinding((ConstraintLayout) rootView, emptyState,
          includedExperiencesLayoutExperiencesMapBinding, loadingShimmerShimmerRootBinding,
          toolbarMainToolbarBinding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static IncludedExperiencesBinding inflate(@NonNull LayoutInflater inflater) {
  return inflateInto(inflater, null, false);
}

@NonNull
public static IncludedExperiencesBinding inflateInto(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // parent supplies layout params only. With attachToParent true, parent must be non-null for
  // addView.
  View root = inflater.inflate(LayoutRes.activity_included_experiences, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}
}
