/*
 * Binds fragment_shipping_config: a ConstraintLayout root with an empty-state view, a RecyclerView
 * of shipping configurations, and a loading shimmer wrapped in a nested ShimmerBinding3. inflate
 * creates the tree and calls bind. bind resolves the children in order and passes the shimmer
 * container to ShimmerBinding3.bind. It builds the binding only when all three are found;
 * otherwise it throws a NullPointerException naming the first missing id.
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

import com.norvino.beneficiary.core.view.EmptyStateView;

import app.di4.IdRes;
import app.di4.LayoutRes;

public final class ShippingConfigBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EmptyStateView emptyState;

  /**
   * A nested binding built from the loading_shimmer child, not the child view itself.
   */
  @NonNull
  public final ShimmerBinding3 loadingShimmer;

  @NonNull
  public final RecyclerView shippingConfigList;

  private ShippingConfigBinding(@NonNull ConstraintLayout rootView,
      @NonNull EmptyStateView emptyState, @NonNull ShimmerBinding3 loadingShimmer,
      @NonNull RecyclerView shippingConfigList) {
    this.rootView = rootView;
    this.emptyState = emptyState;
    this.loadingShimmer = loadingShimmer;
    this.shippingConfigList = shippingConfigList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShippingConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes.fragment_shipping_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShippingConfigBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = IdRes.empty_state;
      EmptyStateView emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }

      id = IdRes.loading_shimmer;
      // Fetched as a plain View, since it is only the input to the nested bind below.
      View loadingShimmer = ViewBindings.findChildViewById(rootView, id);
      if (loadingShimmer == null) {
        break missingId;
      }
      // Errors raised by ShimmerBinding3.bind escape directly rather than through the missingId
      // path.
      ShimmerBinding3 binding_loadingShimmer = ShimmerBinding3.bind(loadingShimmer);

      // The list field comes from shipping_config_recycler; if only the list is missing, id holds
      // this value when the block is exited.
      id = IdRes.shipping_config_recycler;
      RecyclerView shippingConfigList = ViewBindings.findChildViewById(rootView, id);
      if (shippingConfigList == null) {
        break missingId;
      }

      return new ShippingConfigBinding((ConstraintLayout) rootView, emptyState,
          binding_loadingShimmer, shippingConfigList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
