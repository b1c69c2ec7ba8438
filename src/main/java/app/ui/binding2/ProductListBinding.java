/*
 * Binds the fragment_product_list screen: a ConstraintLayout root with two empty-state views, a
 * toolbar, the product RecyclerView, and two sub-layouts wrapped in their own bindings. inflate
 * creates the tree and calls bind. bind resolves the children in order; for the filter panel and
 * the loading shimmer, it finds the container view and passes it to FilterPanelBinding.bind or
 * ShimmerBinding.bind. The binding is built only after every lookup succeeds; the first missing id
 * ends the search with a NullPointerException naming it.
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

import com.google.android.material.appbar.MaterialToolbar;
import com.norvino.beneficiary.core.view.EmptyStateView;

import app.bindings.FilterPanelBinding;
import app.di4.IdRes;
import app.di4.LayoutRes;

public final class ProductListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EmptyStateView emptyState;

  @NonNull
  public final EmptyStateView emptyView;

  /**
   * Holds the binding returned by FilterPanelBinding.bind for the child with the filter_layout id,
   * not the view itself.
   */
  @NonNull
  public final FilterPanelBinding filterLayout;

  @NonNull
  public final ShimmerBinding loadingShimmer;

  @NonNull
  public final RecyclerView productList;

  @NonNull
  public final MaterialToolbar toolbar;

  private ProductListBinding(@NonNull ConstraintLayout rootView,
      @NonNull EmptyStateView emptyState, @NonNull EmptyStateView emptyView,
      @NonNull FilterPanelBinding filterLayout, @NonNull ShimmerBinding loadingShimmer,
      @NonNull RecyclerView productList, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.emptyState = emptyState;
    this.emptyView = emptyView;
    this.filterLayout = filterLayout;
    this.loadingShimmer = loadingShimmer;
    this.productList = productList;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes.fragment_product_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductListBinding bind(@NonNull View rootView) {
    int id;
    // Order matters only for reporting: if empty_state and the toolbar are both absent, id ends as
    // empty_state and that name is thrown.
    missingId: {
      id = IdRes.empty_state;
      EmptyStateView emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }

      id = IdRes.empty_view;
      EmptyStateView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = IdRes.filter_layout;
      // Fetched as a plain View because it is only a container to pass to the nested bind call
      // below.
      View filterLayout = ViewBindings.findChildViewById(rootView, id);
      if (filterLayout == null) {
        break missingId;
      }
      // Any exception thrown inside the nested bind propagates directly and does not go through
      // the missingId path, so its message comes from FilterPanelBinding.
      FilterPanelBinding binding_filterLayout = FilterPanelBinding.bind(filterLayout);

      id = IdRes.loading_shimmer;
      View loadingShimmer = ViewBindings.findChildViewById(rootView, id);
      if (loadingShimmer == null) {
        break missingId;
      }
      ShimmerBinding binding_loadingShimmer = ShimmerBinding.bind(loadingShimmer);

      // The productList field maps to the product_list_recycler id, and toolbar maps to
      // product_list_toolbar.
      id = IdRes.product_list_recycler;
      RecyclerView productList = ViewBindings.findChildViewById(rootView, id);
      if (productList == null) {
        break missingId;
      }

      id = IdRes.product_list_toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ProductListBinding((ConstraintLayout) rootView, emptyState, emptyView,
          binding_filterLayout, binding_loadingShimmer, productList, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
