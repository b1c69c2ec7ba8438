/*
 * Binds a large ConstraintLayout-rooted layout made of an app bar with a collapsing toolbar, an
 * image pager with an indicator, text and button views, two lists with labels, an empty-state view
 * and four included sub-layouts. inflate builds the hierarchy, with the one-argument form giving
 * no parent. bind resolves all 23 children in field order and wraps each included sub-layout in
 * its own binding class through that class's bind. A missing child produces no partial binding,
 * only a NullPointerException naming the first absent id.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.norvino.beneficiary.core.ui.components.ExpandableTextView;
import com.norvino.beneficiary.core.view.EmptyStateView;

import app.bindings.BottomBarBinding;
import app.bindings.ExperienceLabelBinding;
import app.di4.IdRes;
import app.di4.LayoutRes;
import me.relex.circleindicator.CircleIndicator3;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ProductDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomBarBinding bottomBar;

  @NonNull
  public final EmptyStateView emptyState;

  @NonNull
  public final MaterialButton experiences;

  /**
   * One of four fields, with bottomBar, peopleValidity and productInfo, that holds what another
   * binding class's bind returned for the view under its id; the other fields hold the views
   * themselves.
   */
  @NonNull
  public final ShimmerPlaceholderBinding loadingShimmer;

  @NonNull
  public final MaterialButton locations;

  @NonNull
  public final AppBarLayout mainBar;

  @NonNull
  public final CollapsingToolbarLayout mainCollapsing;

  /**
   * A CoordinatorLayout found by id beneath the root; it is a different object from rootView, the
   * ConstraintLayout returned by getRoot.
   */
  @NonNull
  public final CoordinatorLayout mainLayout;

  @NonNull
  public final ConstraintLayout peopleInfo;

  @NonNull
  public final ExperienceLabelBinding peopleValidity;

  @NonNull
  public final ExpandableTextView productDescription;

  @NonNull
  public final ProductPriceBinding productInfo;

  @NonNull
  public final TextView productName;

  @NonNull
  public final TextView seeMoreWhatNeedToKnow;

  @NonNull
  public final MaterialButton seeMoreWhatsIncluded;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Found like any other view; bind does not connect it to viewPager.
   */
  @NonNull
  public final CircleIndicator3 viewPagerIndicator;

  @NonNull
  public final RecyclerView whatNeedToKnow;

  @NonNull
  public final TextView whatNeedToKnowLabel;

  @NonNull
  public final RecyclerView whatsIncluded;

  @NonNull
  public final TextView whatsIncludedLabel;

  @NonNull
  public final ImageButton wishListIcon;

  private ProductDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomBarBinding bottomBar, @NonNull EmptyStateView emptyState,
      @NonNull MaterialButton experiences, @NonNull ShimmerPlaceholderBinding loadingShimmer,
      @NonNull MaterialButton locations, @NonNull AppBarLayout mainBar,
      @NonNull CollapsingToolbarLayout mainCollapsing, @NonNull CoordinatorLayout mainLayout,
      @NonNull ConstraintLayout peopleInfo, @NonNull ExperienceLabelBinding peopleValidity,
      @NonNull ExpandableTextView productDescription, @NonNull ProductPriceBinding productInfo,
      @NonNull TextView productName, @NonNull TextView seeMoreWhatNeedToKnow,
      @NonNull MaterialButton seeMoreWhatsIncluded, @NonNull MaterialToolbar toolbar,
      @NonNull ViewPager2 viewPager, @NonNull CircleIndicator3 viewPagerIndicator,
      @NonNull RecyclerView whatNeedToKnow, @NonNull TextView whatNeedToKnowLabel,
      @NonNull RecyclerView whatsIncluded, @NonNull TextView whatsIncludedLabel,
      @NonNull ImageButton wishListIcon) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.emptyState = emptyState;
    this.experiences = experiences;
    this.loadingShimmer = loadingShimmer;
    this.locations = locations;
    this.mainBar = mainBar;
    this.mainCollapsing = mainCollapsing;
    this.mainLayout = mainLayout;
    this.peopleInfo = peopleInfo;
    this.peopleValidity = peopleValidity;
    this.productDescription = productDescription;
    this.productInfo = productInfo;
    this.productName = productName;
    this.seeMoreWhatNeedToKnow = seeMoreWhatNeedToKnow;
    this.seeMoreWhatsIncluded = seeMoreWhatsIncluded;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
    this.viewPagerIndicator = viewPagerIndicator;
    this.whatNeedToKnow = whatNeedToKnow;
    this.whatNeedToKnowLabel = whatNeedToKnowLabel;
    this.whatsIncluded = whatsIncluded;
    this.whatsIncludedLabel = whatsIncludedLabel;
    this.wishListIcon = wishListIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent nothing is attached, and no parent supplies layout parameters for the
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflater from attaching while parent still supplies layout parameters;
    // addView below attaches instead, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(LayoutRes.activity_product_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductDetailsBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to report its resource name.
    int id;
    // The labeled block and the shared id let all 23 lookups share one error path: each failed
    // check only breaks, and the code after the block turns whichever id was assigned last into
    // the message.
    missingId: {
      id = IdRes.bottom_bar;
      // Included layouts are found as plain View and handed to their binding class's bind; the
      // null check must come first, because that call receives the found view.
      View bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so anything it throws ends this method
      // before empty_state and the later ids are checked.
      BottomBarBinding binding_bottomBar = BottomBarBinding.bind(bottomBar);

      id = IdRes.empty_state;
      EmptyStateView emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }

      id = IdRes.experiences;
      MaterialButton experiences = ViewBindings.findChildViewById(rootView, id);
      if (experiences == null) {
        break missingId;
      }

      id = IdRes.loading_shimmer;
      View loadingShimmer = ViewBindings.findChildViewById(rootView, id);
      if (loadingShimmer == null) {
        break missingId;
      }
      ShimmerPlaceholderBinding binding_loadingShimmer = ShimmerPlaceholderBinding.bind(loadingShimmer);

      id = IdRes.locations;
      MaterialButton locations = ViewBindings.findChildViewById(rootView, id);
      if (locations == null) {
        break missingId;
      }

      id = IdRes.main_bar;
      AppBarLayout mainBar = ViewBindings.findChildViewById(rootView, id);
      if (mainBar == null) {
        break missingId;
      }

      id = IdRes.main_collapsing;
      CollapsingToolbarLayout mainCollapsing = ViewBindings.findChildViewById(rootView, id);
      if (mainCollapsing == null) {
        break missingId;
      }

      id = IdRes.main_layout;
      CoordinatorLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = IdRes.people_info;
      ConstraintLayout peopleInfo = ViewBindings.findChildViewById(rootView, id);
      if (peopleInfo == null) {
        break missingId;
      }

      id = IdRes.people_validity;
      View peopleValidity = ViewBindings.findChildViewById(rootView, id);
      if (peopleValidity == null) {
        break missingId;
      }
      // Example: if people_info is found but nothing is under people_validity, id holds the
      // people_validity id when the block is left. ExperienceLabelBinding.bind is then never
      // called, and neither product_description nor any later id is searched.
      ExperienceLabelBinding binding_peopleValidity = ExperienceLabelBinding.bind(peopleValidity);

      id = IdRes.product_description;
      ExpandableTextView productDescription = ViewBindings.findChildViewById(rootView, id);
      if (productDescription == null) {
        break missingId;
      }

      id = IdRes.product_info;
      View productInfo = ViewBindings.findChildViewById(rootView, id);
      if (productInfo == null) {
        break missingId;
      }
      ProductPriceBinding binding_productInfo = ProductPriceBinding.bind(productInfo);

      id = IdRes.product_name;
      TextView productName = ViewBindings.findChildViewById(rootView, id);
      if (productName == null) {
        break missingId;
      }

      id = IdRes.see_more_what_need_to_know;
      TextView seeMoreWhatNeedToKnow = ViewBindings.findChildViewById(rootView, id);
      if (seeMoreWhatNeedToKnow == null) {
        break missingId;
      }

      id = IdRes.see_more_whats_included;
      MaterialButton seeMoreWhatsIncluded = ViewBindings.findChildViewById(rootView, id);
      if (seeMoreWhatsIncluded == null) {
        break missingId;
      }

      id = IdRes.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Field and id names differ here: IdRes.viewpager fills viewPager and
      // IdRes.viewpager_indicator fills viewPagerIndicator, so only the id decides which view is
      // found.
      id = IdRes.viewpager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = IdRes.viewpager_indicator;
      CircleIndicator3 viewPagerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerIndicator == null) {
        break missingId;
      }

      id = IdRes.what_need_to_know;
      RecyclerView whatNeedToKnow = ViewBindings.findChildViewById(rootView, id);
      if (whatNeedToKnow == null) {
        break missingId;
      }

      id = IdRes.what_need_to_know_label;
      TextView whatNeedToKnowLabel = ViewBindings.findChildViewById(rootView, id);
      if (whatNeedToKnowLabel == null) {
        break missingId;
      }

      id = IdRes.whats_included;
      RecyclerView whatsIncluded = ViewBindings.findChildViewById(rootView, id);
      if (whatsIncluded == null) {
        break missingId;
      }

      id = IdRes.whats_included_label;
      TextView whatsIncludedLabel = ViewBindings.findChildViewById(rootView, id);
      if (whatsIncludedLabel == null) {
        break missingId;
      }

      id = IdRes.wish_list_icon;
      ImageButton wishListIcon = ViewBindings.findChildViewById(rootView, id);
      if (wishListIcon == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order; neighbours share types such as
      // TextView, MaterialButton and RecyclerView, so a swap would still compile and put the wrong
      // view in a field. The root is cast only here, after every lookup.
      return new ProductDetailsBinding((ConstraintLayout) rootView, binding_bottomBar, emptyState,
          experiences, binding_loadingShimmer, locations, mainBar, mainCollapsing, mainLayout,
          peopleInfo, binding_peopleValidity, productDescription, binding_productInfo, productName,
          seeMoreWhatNeedToKnow, seeMoreWhatsIncluded, toolbar, viewPager, viewPagerIndicator,
          whatNeedToKnow, whatNeedToKnowLabel, whatsIncluded, whatsIncludedLabel, wishListIcon);
    }
    // getResourceName returns the package:type/entry form, so a missing wish_list_icon reads
    // "Missing required view with ID: <package>:id/wish_list_icon".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
