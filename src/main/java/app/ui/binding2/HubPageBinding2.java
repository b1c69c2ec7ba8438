/*
 * Binds a hub page view tree whose root is a LinearLayout, collecting six nested bindings for
 * included sections plus one FragmentContainerView. There is no inflate here, so the caller must
 * pass an already inflated view to bind. bind walks the seven IDs in a fixed order. For each
 * included section it finds the child view and immediately wraps it in that section's own binding
 * class before moving to the next ID. The result holds every section binding, or bind throws
 * naming the first ID not found.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentContainerView;

import app.di4.IdRes;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class HubPageBinding2 implements ViewBinding {
  private final LinearLayout root;

  @NonNull
  public final ButtonBannerBinding banner;

  @NonNull
  public final ProductCarouselBinding carousel;

  @NonNull
  public final CarouselHeaderBinding columnCategory;

  @NonNull
  public final SimpleRecyclerBinding horizontalCategories;

  @NonNull
  public final CarouselHeaderBinding rowCategory;

  @NonNull
  public final ProductVignettesBinding vignettes;

  @NonNull
  public final FragmentContainerView ribbonBanner;

  private HubPageBinding2(@NonNull LinearLayout root, @NonNull ButtonBannerBinding banner,
      @NonNull ProductCarouselBinding carousel, @NonNull CarouselHeaderBinding columnCategory,
      @NonNull SimpleRecyclerBinding horizontalCategories,
      @NonNull CarouselHeaderBinding rowCategory, @NonNull ProductVignettesBinding vignettes,
      @NonNull FragmentContainerView ribbonBanner) {
    this.root = root;
    this.banner = banner;
    this.carousel = carousel;
    this.columnCategory = columnCategory;
    this.horizontalCategories = horizontalCategories;
    this.rowCategory = rowCategory;
    this.vignettes = vignettes;
    this.ribbonBanner = ribbonBanner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static HubPageBinding2 bind(@NonNull View rootView) {
    // Binds each required child in order; the first missing one is reported by its resource name.
    int id;
    // Each step assigns id before its lookup, so when a lookup returns null and breaks out, the
    // code after the block reports exactly that ID.
    missingId: {
      id = IdRes.hub_page_banner;
      View banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }
      // The nested bind runs before the next sibling is searched, so anything it throws surfaces
      // before the later IDs are checked.
      ButtonBannerBinding bannerBinding = ButtonBannerBinding.bind(banner);

      id = IdRes.hub_page_carousel;
      View carousel = ViewBindings.findChildViewById(rootView, id);
      if (carousel == null) {
        break missingId;
      }
      ProductCarouselBinding carouselBinding = ProductCarouselBinding.bind(carousel);

      id = IdRes.hub_page_column_category;
      View columnCategory = ViewBindings.findChildViewById(rootView, id);
      if (columnCategory == null) {
        break missingId;
      }
      // columnCategory and rowCategory both use CarouselHeaderBinding, but they are separate
      // instances over different child views.
      CarouselHeaderBinding columnCategoryBinding = CarouselHeaderBinding.bind(columnCategory);

      id = IdRes.hub_page_horizontal_categories;
      View horizontalCategories = ViewBindings.findChildViewById(rootView, id);
      if (horizontalCategories == null) {
        break missingId;
      }
      SimpleRecyclerBinding horizontalCategoriesBinding = SimpleRecyclerBinding.bind(horizontalCategories);

      id = IdRes.hub_page_row_category;
      View rowCategory = ViewBindings.findChildViewById(rootView, id);
      if (rowCategory == null) {
        break missingId;
      }
      CarouselHeaderBinding rowCategoryBinding = CarouselHeaderBinding.bind(rowCategory);

      id = IdRes.hub_page_vignettes;
      View vignettes = ViewBindings.findChildViewById(rootView, id);
      if (vignettes == null) {
        break missingId;
      }
      ProductVignettesBinding vignettesBinding = ProductVignettesBinding.bind(vignettes);

      id = IdRes.ribbon_banner;
      // ribbonBanner is kept as the raw FragmentContainerView, with no nested binding around it.
      FragmentContainerView ribbonBanner = ViewBindings.findChildViewById(rootView, id);
      if (ribbonBanner == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the view passed in is not a LinearLayout.
      return new HubPageBinding2((LinearLayout) rootView, bannerBinding, carouselBinding,
          columnCategoryBinding, horizontalCategoriesBinding, rowCategoryBinding, vignettesBinding,
          ribbonBanner);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name for the message,
    // and it throws Resources.NotFoundException if the ID is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
