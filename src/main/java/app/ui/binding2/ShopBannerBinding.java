/*
 * Binds a shop banner block whose ConstraintLayout root holds a gradient and an image, a title and
 * subtitle, two MaterialButtons and a Group. bind takes an already built root, such as the view
 * ShopBinding finds under shop_banner, checks all seven required children by id in a fixed order,
 * and throws a NullPointerException naming the first absent one.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import app.di4.IdRes;

public final class ShopBannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView shopBannerGradient;

  @NonNull
  public final ImageView shopBannerImage;

  /**
   * A ConstraintLayout Group is a helper rather than a drawn widget; changing its visibility
   * applies to every view it references, so one call shows or hides all of them together.
   */
  @NonNull
  public final Group shopBannerInfo;

  @NonNull
  public final TextView shopBannerSubtitle;

  @NonNull
  public final TextView shopBannerTitle;

  @NonNull
  public final MaterialButton shopButtonBanner;

  @NonNull
  public final MaterialButton shopPromoCode;

  private ShopBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView shopBannerGradient, @NonNull ImageView shopBannerImage,
      @NonNull Group shopBannerInfo, @NonNull TextView shopBannerSubtitle,
      @NonNull TextView shopBannerTitle, @NonNull MaterialButton shopButtonBanner,
      @NonNull MaterialButton shopPromoCode) {
    this.rootView = rootView;
    this.shopBannerGradient = shopBannerGradient;
    this.shopBannerImage = shopBannerImage;
    this.shopBannerInfo = shopBannerInfo;
    this.shopBannerSubtitle = shopBannerSubtitle;
    this.shopBannerTitle = shopBannerTitle;
    this.shopButtonBanner = shopButtonBanner;
    this.shopPromoCode = shopPromoCode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShopBannerBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Every check shares the one id variable, so the order here decides which view is reported:
    // with shop_banner_title and shop_promo_code both absent, the error names shop_banner_title,
    // since the lookup stops before reaching the promo code.
    missingId: {
      id = IdRes.shop_banner_gradient;
      ImageView shopBannerGradient = ViewBindings.findChildViewById(rootView, id);
      if (shopBannerGradient == null) {
        break missingId;
      }

      id = IdRes.shop_banner_image;
      ImageView shopBannerImage = ViewBindings.findChildViewById(rootView, id);
      if (shopBannerImage == null) {
        break missingId;
      }

      id = IdRes.shop_banner_info;
      Group shopBannerInfo = ViewBindings.findChildViewById(rootView, id);
      if (shopBannerInfo == null) {
        break missingId;
      }

      id = IdRes.shop_banner_subtitle;
      TextView shopBannerSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (shopBannerSubtitle == null) {
        break missingId;
      }

      id = IdRes.shop_banner_title;
      TextView shopBannerTitle = ViewBindings.findChildViewById(rootView, id);
      if (shopBannerTitle == null) {
        break missingId;
      }

      id = IdRes.shop_button_banner;
      MaterialButton shopButtonBanner = ViewBindings.findChildViewById(rootView, id);
      if (shopButtonBanner == null) {
        break missingId;
      }

      id = IdRes.shop_promo_code;
      MaterialButton shopPromoCode = ViewBindings.findChildViewById(rootView, id);
      if (shopPromoCode == null) {
        break missingId;
      }

      // Only reached when all seven lookups succeed; the cast then throws ClassCastException if
      // the root is not a ConstraintLayout.
      return new ShopBannerBinding((ConstraintLayout) rootView, shopBannerGradient, shopBannerImage,
          shopBannerInfo, shopBannerSubtitle, shopBannerTitle, shopButtonBanner, shopPromoCode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
