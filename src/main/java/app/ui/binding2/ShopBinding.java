/*
 * Binds the shop screen, rooted in a SwipeRefreshLayout, to its app bar pieces, empty state,
 * coordinator content, wish-list button and four nested bindings for included layouts. inflate
 * builds the tree and calls bind, which resolves ten ids in a fixed order. For included layouts,
 * bind passes the found view to the matching nested bind, so a failure inside one, such as
 * ShopBannerBinding.bind, surfaces from here with that binding's own message before any later ids
 * are searched.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.norvino.beneficiary.core.view.EmptyStateView;

import app.di4.IdRes;
import app.di4.LayoutRes;

public final class ShopBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final EmptyStateView emptyStateView;

  /**
   * Nested bindings like this one wrap an included layout found by id; callers reach the inner
   * widgets through them rather than through a raw View.
   */
  @NonNull
  public final ShimmerLayoutBinding loadingShimmer;

  @NonNull
  public final SearchLabelBinding searchBarLayout;

  @NonNull
  public final MaterialToolbar searchBarLayoutWrapper;

  @NonNull
  public final ShopBannerBinding shopBanner;

  @NonNull
  public final CoordinatorLayout shopContent;

  @NonNull
  public final ShopSectionsBinding shopLayout;

  /**
   * Holds the very same object as rootView, since bind fills it by casting the root, so getRoot
   * and this field give the same instance.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final ImageButton wishListIcon;

  private ShopBinding(@NonNull SwipeRefreshLayout rootView, @NonNull AppBarLayout appBarLayout,
      @NonNull CollapsingToolbarLayout collapsingToolbarLayout,
      @NonNull EmptyStateView emptyStateView, @NonNull ShimmerLayoutBinding loadingShimmer,
      @NonNull SearchLabelBinding searchBarLayout,
      @NonNull MaterialToolbar searchBarLayoutWrapper, @NonNull ShopBannerBinding shopBanner,
      @NonNull CoordinatorLayout shopContent, @NonNull ShopSectionsBinding shopLayout,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull ImageButton wishListIcon) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.emptyStateView = emptyStateView;
    this.loadingShimmer = loadingShimmer;
    this.searchBarLayout = searchBarLayout;
    this.searchBarLayoutWrapper = searchBarLayoutWrapper;
    this.shopBanner = shopBanner;
    this.shopContent = shopContent;
    this.shopLayout = shopLayout;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.wishListIcon = wishListIcon;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attachment is manual: the parent only supplies layout params, and a true flag with a null
    // parent fails at addView.
    View root = inflater.inflate(LayoutRes.fragment_shop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // The first null lookup exits with id unchanged; for example, if search_bar_layout is absent,
    // the exception names it even when shop_banner and shop_layout are absent too.
    missingId: {
      id = IdRes.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = IdRes.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbarLayout == null) {
        break missingId;
      }

      id = IdRes.empty_state;
      EmptyStateView emptyStateView = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateView == null) {
        break missingId;
      }

      id = IdRes.loading_shimmer;
      View loadingShimmer = ViewBindings.findChildViewById(rootView, id);
      if (loadingShimmer == null) {
        break missingId;
      }
      // The nested bind runs right after its view is found, so any exception it throws comes
      // before the remaining ids here are searched.
      ShimmerLayoutBinding binding_loadingShimmer = ShimmerLayoutBinding.bind(loadingShimmer);

      id = IdRes.search_bar_layout;
      View searchBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchBarLayout == null) {
        break missingId;
      }
      SearchLabelBinding binding_searchBarLayout = SearchLabelBinding.bind(searchBarLayout);

      id = IdRes.search_bar_layout_wrapper;
      MaterialToolbar searchBarLayoutWrapper = ViewBindings.findChildViewById(rootView, id);
      if (searchBarLayoutWrapper == null) {
        break missingId;
      }

      id = IdRes.shop_banner;
      View shopBanner = ViewBindings.findChildViewById(rootView, id);
      if (shopBanner == null) {
        break missingId;
      }
      ShopBannerBinding binding_shopBanner = ShopBannerBinding.bind(shopBanner);

      id = IdRes.shop_content;
      CoordinatorLayout shopContent = ViewBindings.findChildViewById(rootView, id);
      if (shopContent == null) {
        break missingId;
      }

      id = IdRes.shop_layout;
      View shopLayout = ViewBindings.findChildViewById(rootView, id);
      if (shopLayout == null) {
        break missingId;
      }
      ShopSectionsBinding binding_shopLayout = ShopSectionsBinding.bind(shopLayout);

      // The root cast happens here, between the shop_layout and wish_list_icon lookups, so a root
      // of another type fails with ClassCastException before wish_list_icon is searched.
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) rootView;

      id = IdRes.wish_list_icon;
      ImageButton wishListIcon = ViewBindings.findChildViewById(rootView, id);
      if (wishListIcon == null) {
        break missingId;
      }

      // By this point every one of the ten lookups has returned a view and every nested bind has
      // returned.
      return new ShopBinding((SwipeRefreshLayout) rootView, appBarLayout, collapsingToolbarLayout,
          emptyStateView, binding_loadingShimmer, binding_searchBarLayout, searchBarLayoutWrapper,
          binding_shopBanner, shopContent, binding_shopLayout, swipeRefreshLayout, wishListIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
