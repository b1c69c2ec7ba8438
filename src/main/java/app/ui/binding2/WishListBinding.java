/*
 * Binds the wish list screen layout: a ConstraintLayout root with an app bar, toolbar, list, empty
 * state, error state, loading indicator, ribbon banner and action buttons. inflate builds the
 * layout, and bind resolves all sixteen child views by id in a fixed order, then passes them to
 * the private constructor. Every lookup must succeed; the first id not found stops the bind and
 * throws. So a layout edit that removes or renames any one of these ids breaks the whole screen
 * binding. The binding only holds references, and showing or hiding the states is left to its
 * callers.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.norvino.beneficiary.core.view.LoadingDots;
import com.norvino.beneficiary.features.buyer.views.RibbonBannerView;

import app.di4.IdRes;
import app.di4.LayoutRes;

public final class WishListBinding implements ViewBinding {
    private final @NonNull ConstraintLayout rootView;

    public final @NonNull AppBarLayout appBarLayout;
    /**
     * Looked up by the id browse_gift_boxes_btn; the field name and the id differ, so search by
     * the id when tracing this view in the layout.
     */
    public final @NonNull MaterialButton browseGiftBoxesButton;
    public final @NonNull LinearLayout cartLoadingContainer;
    public final @NonNull FrameLayout contentHolder;
    public final @NonNull TextView emptyWishListDescription;
    public final @NonNull MaterialButton enablePushNotificationsButton;
    /**
     * Typed SwipeRefreshLayout; the generic lookup is cast to this type on assignment, so a layout
     * that uses another class for error_component makes bind fail with ClassCastException.
     */
    public final @NonNull SwipeRefreshLayout errorComponent;
    public final @NonNull TextView errorDesc;
    public final @NonNull TextView errorTitle;
    public final @NonNull LoadingDots loadingDots;
    /**
     * A RibbonBannerView here, whereas ShopSectionsBinding binds the ribbon_banner id as a
     * FragmentContainerView; each binding matches the view type in its own layout.
     */
    public final @NonNull RibbonBannerView ribbonBanner;
    public final @NonNull MaterialToolbar toolbar;
    public final @NonNull RecyclerView wishList;
    public final @NonNull LinearLayout wishListEmptyComponent;
    public final @NonNull NestedScrollView wishListItemsComponent;
    /**
     * Note the lowercase l in wishlistBoxCount, which follows the wishlist_box_count id, unlike
     * the other wishList fields.
     */
    public final @NonNull TextView wishlistBoxCount;

    private WishListBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull AppBarLayout appBarLayout,
            @NonNull MaterialButton browseGiftBoxesButton,
            @NonNull LinearLayout cartLoadingContainer,
            @NonNull FrameLayout contentHolder,
            @NonNull TextView emptyWishListDescription,
            @NonNull MaterialButton enablePushNotificationsButton,
            @NonNull SwipeRefreshLayout errorComponent,
            @NonNull TextView errorDesc,
            @NonNull TextView errorTitle,
            @NonNull LoadingDots loadingDots,
            @NonNull RibbonBannerView ribbonBanner,
            @NonNull MaterialToolbar toolbar,
            @NonNull RecyclerView wishList,
            @NonNull LinearLayout wishListEmptyComponent,
            @NonNull NestedScrollView wishListItemsComponent,
            @NonNull TextView wishlistBoxCount) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.browseGiftBoxesButton = browseGiftBoxesButton;
        this.cartLoadingContainer = cartLoadingContainer;
        this.contentHolder = contentHolder;
        this.emptyWishListDescription = emptyWishListDescription;
        this.enablePushNotificationsButton = enablePushNotificationsButton;
        this.errorComponent = errorComponent;
        this.errorDesc = errorDesc;
        this.errorTitle = errorTitle;
        this.loadingDots = loadingDots;
        this.ribbonBanner = ribbonBanner;
        this.toolbar = toolbar;
        this.wishList = wishList;
        this.wishListEmptyComponent = wishListEmptyComponent;
        this.wishListItemsComponent = wishListItemsComponent;
        this.wishlistBoxCount = wishlistBoxCount;
    }

    @Override
    public @NonNull ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WishListBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, boolean attachToParent) {
        // Passing false makes inflate return the layout root rather than parent, and bind casts
        // that root to ConstraintLayout; parent is still used for layout params, and the root is
        // added only when attachToParent is true.
        View root = inflater.inflate(LayoutRes.fragment_wish_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WishListBinding bind(@NonNull View rootView) {
        // Each step sets id before its lookup so that, on a break, id names the view that was not
        // found.
        int id;
        missingId: {
            id = IdRes.app_bar_layout;
            AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout == null) {
                break missingId;
            }

            id = IdRes.browse_gift_boxes_btn;
            MaterialButton browseGiftBoxesButton = ViewBindings.findChildViewById(rootView, id);
            if (browseGiftBoxesButton == null) {
                break missingId;
            }

            id = IdRes.cart_loading_container;
            LinearLayout cartLoadingContainer = ViewBindings.findChildViewById(rootView, id);
            if (cartLoadingContainer == null) {
                break missingId;
            }

            id = IdRes.content_holder;
            FrameLayout contentHolder = ViewBindings.findChildViewById(rootView, id);
            if (contentHolder == null) {
                break missingId;
            }

            id = IdRes.empty_wish_list_description;
            TextView emptyWishListDescription = ViewBindings.findChildViewById(rootView, id);
            if (emptyWishListDescription == null) {
                break missingId;
            }

            // Like every lookup here, this view is required; the binding has no optional fields,
            // so a layout variant without this button cannot use this class.
            id = IdRes.enable_push_notifications_btn;
            MaterialButton enablePushNotificationsButton = ViewBindings.findChildViewById(rootView, id);
            if (enablePushNotificationsButton == null) {
                break missingId;
            }

            id = IdRes.error_component;
            SwipeRefreshLayout errorComponent = ViewBindings.findChildViewById(rootView, id);
            if (errorComponent == null) {
                break missingId;
            }

            id = IdRes.error_desc;
            TextView errorDesc = ViewBindings.findChildViewById(rootView, id);
            if (errorDesc == null) {
                break missingId;
            }

            id = IdRes.error_title;
            TextView errorTitle = ViewBindings.findChildViewById(rootView, id);
            if (errorTitle == null) {
                break missingId;
            }

            // LoadingDots and RibbonBannerView are custom view classes, found the same way as
            // platform views because the lookup is generic.
            id = IdRes.loading_dots;
            LoadingDots loadingDots = ViewBindings.findChildViewById(rootView, id);
            if (loadingDots == null) {
                break missingId;
            }

            id = IdRes.ribbon_banner;
            RibbonBannerView ribbonBanner = ViewBindings.findChildViewById(rootView, id);
            if (ribbonBanner == null) {
                break missingId;
            }

            id = IdRes.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = IdRes.wish_list;
            RecyclerView wishList = ViewBindings.findChildViewById(rootView, id);
            if (wishList == null) {
                break missingId;
            }

            id = IdRes.wish_list_empty_component;
            LinearLayout wishListEmptyComponent = ViewBindings.findChildViewById(rootView, id);
            if (wishListEmptyComponent == null) {
                break missingId;
            }

            id = IdRes.wish_list_items_component;
            NestedScrollView wishListItemsComponent = ViewBindings.findChildViewById(rootView, id);
            if (wishListItemsComponent == null) {
                break missingId;
            }

            id = IdRes.wishlist_box_count;
            TextView wishlistBoxCount = ViewBindings.findChildViewById(rootView, id);
            if (wishlistBoxCount == null) {
                break missingId;
            }

            // The arguments follow the constructor's parameter order, which matches the field
            // order; swapping two arguments of the same type, such as two of the TextViews, would
            // still compile but assign them to the wrong fields.
            return new WishListBinding((ConstraintLayout) rootView, appBarLayout, browseGiftBoxesButton,
                    cartLoadingContainer, contentHolder, emptyWishListDescription,
                    enablePushNotificationsButton, errorComponent, errorDesc, errorTitle, loadingDots,
                    ribbonBanner, toolbar, wishList, wishListEmptyComponent, wishListItemsComponent,
                    wishlistBoxCount);
        }
        // Only the first missing id is reported; for example, a layout lacking both toolbar and
        // wish_list names toolbar, because that lookup runs first.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
