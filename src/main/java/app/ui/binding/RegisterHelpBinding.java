/*
 * Exposes eleven required views of the fragment_register_help layout beneath a ConstraintLayout
 * root. These are a ScrollView, a Toolbar, and three numbered sets, each made of an image, a title
 * and a subtitle. inflate creates the tree from LayoutIds.fragment_register_help and delegates to
 * bind. bind searches the ids one at a time and builds the object only when all eleven are found;
 * the first absent id ends the search and is reported in a NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.LayoutIds;
import app.resources.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RegisterHelpBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ScrollView registerHelpContainer;

  /**
   * The numeric suffixes pair the fields by index. scanInfoImg1, scanInfoTitle1 and
   * scanInfoSubTitle1 are bound from ids ending in _1, and the same holds for 2 and 3.
   */
  @NonNull
  public final ImageView scanInfoImg1;

  @NonNull
  public final ImageView scanInfoImg2;

  @NonNull
  public final ImageView scanInfoImg3;

  @NonNull
  public final TextView scanInfoSubTitle1;

  @NonNull
  public final TextView scanInfoSubTitle2;

  @NonNull
  public final TextView scanInfoSubTitle3;

  @NonNull
  public final TextView scanInfoTitle1;

  @NonNull
  public final TextView scanInfoTitle2;

  @NonNull
  public final TextView scanInfoTitle3;

  @NonNull
  public final Toolbar scanInfoToolbar;

  /**
   * The constructor is private and only bind calls it, after every lookup has returned a view.
   */
  private RegisterHelpBinding(@NonNull ConstraintLayout rootView,
      @NonNull ScrollView registerHelpContainer, @NonNull ImageView scanInfoImg1,
      @NonNull ImageView scanInfoImg2, @NonNull ImageView scanInfoImg3,
      @NonNull TextView scanInfoSubTitle1, @NonNull TextView scanInfoSubTitle2,
      @NonNull TextView scanInfoSubTitle3, @NonNull TextView scanInfoTitle1,
      @NonNull TextView scanInfoTitle2, @NonNull TextView scanInfoTitle3,
      @NonNull Toolbar scanInfoToolbar) {
    this.rootView = rootView;
    this.registerHelpContainer = registerHelpContainer;
    this.scanInfoImg1 = scanInfoImg1;
    this.scanInfoImg2 = scanInfoImg2;
    this.scanInfoImg3 = scanInfoImg3;
    this.scanInfoSubTitle1 = scanInfoSubTitle1;
    this.scanInfoSubTitle2 = scanInfoSubTitle2;
    this.scanInfoSubTitle3 = scanInfoSubTitle3;
    this.scanInfoTitle1 = scanInfoTitle1;
    this.scanInfoTitle2 = scanInfoTitle2;
    this.scanInfoTitle3 = scanInfoTitle3;
    this.scanInfoToolbar = scanInfoToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegisterHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false, inflate returns the layout root itself, which bind requires. The
    // caller's attachToParent flag is honoured afterwards through addView, which needs a non-null
    // parent.
    View root = inflater.inflate(LayoutIds.fragment_register_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegisterHelpBinding bind(@NonNull View rootView) {
    int id;
    // This block exits early with id still set to the id being searched, which the code after the
    // block uses for the error message.
    missingId: {
      id = ResourceIds.register_help_container;
      // The found view is cast to ScrollView. A view with this id but another class throws a
      // ClassCastException here instead of breaking out of the block.
      ScrollView registerHelpContainer = ViewBindings.findChildViewById(rootView, id);
      if (registerHelpContainer == null) {
        break missingId;
      }

      // The lookups are grouped by kind and not by number: images first, then subtitles, then
      // titles. If both scan_info_img_3 and scan_info_title_1 are missing, the error names
      // scan_info_img_3 because the images are checked first.
      id = ResourceIds.scan_info_img_1;
      ImageView scanInfoImg1 = ViewBindings.findChildViewById(rootView, id);
      if (scanInfoImg1 == null) {
        break missingId;
      }

      id = ResourceIds.scan_info_img_2;
      ImageView scanInfoImg2 = ViewBindings.findChildViewById(rootView, id);
      if (scanInfoImg2 == null) {
        break missingId;
      }

      id = ResourceIds.scan_info_img_3;
      ImageView scanInfoImg3 = ViewBindings.findChildViewById(rootView, id);
      if (scanInfoImg3 == null) {
        break missingId;
      }

      id = ResourceIds.scan_info_sub_title_1;
      TextView scanInfoSubTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (scanInfoSubTitle1 == null) {
        break missingId;
      }

      id = ResourceIds.scan_info_sub_title_2;
      TextView scanInfoSubTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (scanInfoSubTitle2 == null) {
        break missingId;
      }

      id = ResourceIds.scan_info_sub_title_3;
      TextView scanInfoSubTitle3 = ViewBindings.findChildViewById(rootView, id);
      if (scanInfoSubTitle3 == null) {
        break missingId;
      }

      id = ResourceIds.scan_info_title_1;
      TextView scanInfoTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (scanInfoTitle1 == null) {
        break missingId;
      }

      id = ResourceIds.scan_info_title_2;
      TextView scanInfoTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (scanInfoTitle2 == null) {
        break missingId;
      }

      id = ResourceIds.scan_info_title_3;
      TextView scanInfoTitle3 = ViewBindings.findChildViewById(rootView, id);
      if (scanInfoTitle3 == null) {
        break missingId;
      }

      // The toolbar is checked last, so its absence is reported only when all ten earlier views
      // are present.
      id = ResourceIds.scan_info_toolbar;
      Toolbar scanInfoToolbar = ViewBindings.findChildViewById(rootView, id);
      if (scanInfoToolbar == null) {
        break missingId;
      }

      // The root cast happens only here, after all eleven children have been found. A root that is
      // not a ConstraintLayout throws a ClassCastException.
      return new RegisterHelpBinding((ConstraintLayout) rootView, registerHelpContainer,
          scanInfoImg1, scanInfoImg2, scanInfoImg3, scanInfoSubTitle1, scanInfoSubTitle2,
          scanInfoSubTitle3, scanInfoTitle1, scanInfoTitle2, scanInfoTitle3, scanInfoToolbar);
    }
    // getResourceName expands the numeric id to its package:type/entry form, so the exception
    // message names the exact missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
