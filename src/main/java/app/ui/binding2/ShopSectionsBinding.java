/*
 * Binds a vertical stack of shop sections under a LinearLayout root: a ribbon banner container, a
 * selling points list, and three included sections that each get their own nested binding. bind
 * looks up each child by id in order. For an included section, it finds the included root view and
 * then calls that section's own bind on it. A missing direct child throws here, while a missing
 * view inside an included section is reported by the nested bind.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvino.beneficiary.features.buyer.views.SellingPointsRecyclerView;

import app.di4.IdRes;

public final class ShopSectionsBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final FragmentContainerView ribbonBanner;
    public final SellingPointsRecyclerView sellingPoints;
    /**
     * The nested bindings expose the inner views of the included sections, reached as, for
     * example, shopGroups.shopGroupsList.
     */
    public final ShopCategoriesBinding shopCategories;
    public final ShopGroupsBinding shopGroups;
    public final ProductVignettesBinding shopVignettes;

    private ShopSectionsBinding(
            LinearLayout rootView,
            FragmentContainerView ribbonBanner,
            SellingPointsRecyclerView sellingPoints,
            ShopCategoriesBinding shopCategories,
            ShopGroupsBinding shopGroups,
            ProductVignettesBinding shopVignettes) {
        this.rootView = rootView;
        this.ribbonBanner = ribbonBanner;
        this.sellingPoints = sellingPoints;
        this.shopCategories = shopCategories;
        this.shopGroups = shopGroups;
        this.shopVignettes = shopVignettes;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ShopSectionsBinding bind(View rootView) {
        int id;
        // Declared outside the block only to hold the included roots; each is checked for null
        // before its nested bind runs.
        View shopCategoriesRoot;
        View shopGroupsRoot;
        View shopVignettesRoot;
        missingId: {
            id = IdRes.ribbon_banner;
            FragmentContainerView ribbonBanner = ViewBindings.findChildViewById(rootView, id);
            if (ribbonBanner == null) {
                break missingId;
            }

            id = IdRes.selling_points;
            SellingPointsRecyclerView sellingPoints = ViewBindings.findChildViewById(rootView, id);
            if (sellingPoints == null) {
                break missingId;
            }

            id = IdRes.shop_categories;
            shopCategoriesRoot = ViewBindings.findChildViewById(rootView, id);
            if (shopCategoriesRoot == null) {
                break missingId;
            }
            // This runs before the shop_groups lookup, so if this nested bind throws, the later
            // sections are never checked and the exception comes from the nested binding instead
            // of from this method.
            ShopCategoriesBinding shopCategories = ShopCategoriesBinding.bind(shopCategoriesRoot);

            id = IdRes.shop_groups;
            shopGroupsRoot = ViewBindings.findChildViewById(rootView, id);
            if (shopGroupsRoot == null) {
                break missingId;
            }
            // ShopGroupsBinding.bind requires the included view to contain shop_groups_list,
            // shop_groups_subtitle and shop_groups_title; if one is absent, it throws with that
            // id's name.
            ShopGroupsBinding shopGroups = ShopGroupsBinding.bind(shopGroupsRoot);

            id = IdRes.shop_vignettes;
            shopVignettesRoot = ViewBindings.findChildViewById(rootView, id);
            if (shopVignettesRoot == null) {
                break missingId;
            }
            ProductVignettesBinding shopVignettes = ProductVignettesBinding.bind(shopVignettesRoot);

            return new ShopSectionsBinding((LinearLayout) rootView, ribbonBanner, sellingPoints,
                    shopCategories, shopGroups, shopVignettes);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
