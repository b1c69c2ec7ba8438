/*
 * Binds the shop search layout: an app bar with toolbar, a search field and its wrapper, a results
 * list, an empty-state view and a loading shimmer under a constraint-layout root. inflate creates
 * the tree and passes it to bind, which looks up seven children in a fixed order. The loading
 * shimmer is wrapped in its own binding class. The first missing id is reported by resource name
 * through a NullPointerException.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.norvino.beneficiary.core.view.EmptyStateView;

public final class ShopSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final EmptyStateView emptyStateLayout;

  @NonNull
  public final ShimmerBinding2 loadingShimmer;

  @NonNull
  public final RecyclerView results;

  @NonNull
  public final TextInputEditText searchCriteria;

  @NonNull
  public final TextInputLayout searchCriteriaLayout;

  @NonNull
  public final MaterialToolbar searchToolbar;

  private ShopSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull EmptyStateView emptyStateLayout,
      @NonNull ShimmerBinding2 loadingShimmer, @NonNull RecyclerView results,
      @NonNull TextInputEditText searchCriteria, @NonNull TextInputLayout searchCriteriaLayout,
      @NonNull MaterialToolbar searchToolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.emptyStateLayout = emptyStateLayout;
    this.loadingShimmer = loadingShimmer;
    this.results = results;
    this.searchCriteria = searchCriteria;
    this.searchCriteriaLayout = searchCriteriaLayout;
    this.searchToolbar = searchToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShopSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no parent layout parameters and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShopSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null for addView; the inflater gets parent
    // either way for layout parameters.
    View root = inflater.inflate(R.layout.activity_shop_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopSearchBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be reported by name.
    int id;
    // Lookups follow field order, so if both appBarLayout and results are missing, the error names
    // appBarLayout.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.empty_state_layout;
      EmptyStateView emptyStateLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateLayout == null) {
        break missingId;
      }

      id = R.id.loading_shimmer;
      // The shimmer is found as a plain View so that ShimmerBinding2.bind can wrap it; that nested
      // binding, not the raw view, is what the holder stores.
      View loadingShimmer = ViewBindings.findChildViewById(rootView, id);
      if (loadingShimmer == null) {
        break missingId;
      }
      // This nested bind runs before the remaining lookups, so an error it throws surfaces even if
      // later ids are missing.
      ShimmerBinding2 binding_loadingShimmer = ShimmerBinding2.bind(loadingShimmer);

      id = R.id.results;
      RecyclerView results = ViewBindings.findChildViewById(rootView, id);
      if (results == null) {
        break missingId;
      }

      id = R.id.search_criteria;
      // The search field and its wrapping layout are separate lookups, each needing its own id.
      TextInputEditText searchCriteria = ViewBindings.findChildViewById(rootView, id);
      if (searchCriteria == null) {
        break missingId;
      }

      id = R.id.search_criteria_layout;
      TextInputLayout searchCriteriaLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchCriteriaLayout == null) {
        break missingId;
      }

      id = R.id.search_toolbar;
      MaterialToolbar searchToolbar = ViewBindings.findChildViewById(rootView, id);
      if (searchToolbar == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after all seven lookups and the nested bind have
      // succeeded.
      return new ShopSearchBinding((ConstraintLayout) rootView, appBarLayout, emptyStateLayout,
          binding_loadingShimmer, results, searchCriteria, searchCriteriaLayout, searchToolbar);
    }
    // id still holds the id whose lookup returned null when the block was left.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
