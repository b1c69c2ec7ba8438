/*
 * Binds the hub page layout, whose root is a SwipeRefreshLayout, and nests two sub-bindings. The
 * views with ids content and loading_shimmer are found as plain views and handed to
 * HubPageBinding2.bind and ShimmerContainerBinding.bind, and the resulting objects are stored as
 * fields. inflate builds the tree from R.layout.fragment_hub_page and calls bind. bind creates the
 * holder only after all seven id lookups have succeeded and the nested bind calls have returned.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ui.R;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.norvino.beneficiary.core.view.EmptyStateView;

public final class HubPageBinding3 implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * Holds a nested binding object, not a view. Its views are reached through the fields of that
   * binding.
   */
  @NonNull
  public final HubPageBinding2 content;

  @NonNull
  public final EmptyStateView emptyState;

  /**
   * Refers to the same object as rootView, so it and getRoot return the identical
   * SwipeRefreshLayout.
   */
  @NonNull
  public final SwipeRefreshLayout hubRefresh;

  @NonNull
  public final ShimmerContainerBinding loadingShimmer;

  @NonNull
  public final NestedScrollView scrollview;

  @NonNull
  public final FrameLayout stickyRibbonBannerContainer;

  @NonNull
  public final MaterialToolbar toolbar;

  private HubPageBinding3(@NonNull SwipeRefreshLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull HubPageBinding2 content,
      @NonNull EmptyStateView emptyState, @NonNull SwipeRefreshLayout hubRefresh,
      @NonNull ShimmerContainerBinding loadingShimmer, @NonNull NestedScrollView scrollview,
      @NonNull FrameLayout stickyRibbonBannerContainer, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.content = content;
    this.emptyState = emptyState;
    this.hubRefresh = hubRefresh;
    this.loadingShimmer = loadingShimmer;
    this.scrollview = scrollview;
    this.stickyRibbonBannerContainer = stickyRibbonBannerContainer;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HubPageBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_hub_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HubPageBinding3 bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.content;
      // Looked up as a plain View because the typed wrapper is produced by the nested bind call
      // below rather than by a cast.
      View content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups. If empty_state is missing later, this
      // nested binding has already been built and is then discarded by the exception.
      HubPageBinding2 binding2 = HubPageBinding2.bind(content);

      id = R.id.empty_state;
      EmptyStateView emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }

      // Taken from rootView itself rather than by id lookup, because findChildViewById searches
      // only below the root. id is not updated here, so no missing-id message can name this view.
      SwipeRefreshLayout hubRefresh = (SwipeRefreshLayout) rootView;

      id = R.id.loading_shimmer;
      View loadingShimmer = ViewBindings.findChildViewById(rootView, id);
      if (loadingShimmer == null) {
        break missingId;
      }
      // The loading_shimmer view is wrapped the same way as content, before the scrollview lookup.
      ShimmerContainerBinding binding3 = ShimmerContainerBinding.bind(loadingShimmer);

      id = R.id.scrollview;
      NestedScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
        break missingId;
      }

      id = R.id.sticky_ribbon_banner_container;
      FrameLayout stickyRibbonBannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (stickyRibbonBannerContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // rootView is cast a second time here, so hubRefresh and the stored root are the same
      // object.
      return new HubPageBinding3((SwipeRefreshLayout) rootView, appBarLayout, binding2, emptyState,
          hubRefresh, binding3, scrollview, stickyRibbonBannerContainer, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
