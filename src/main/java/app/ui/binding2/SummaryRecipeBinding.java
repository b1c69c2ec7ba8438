/*
 * Binds a summary card, rooted in a CardView, that shows an address and contact block: name, full
 * address, city, province, postal code, country, phone number, a title and subtitle, plus a Group.
 * inflate builds the tree from the layout and calls bind, which resolves ten ids in a fixed order
 * and throws a NullPointerException naming the first absent one, so every field of a returned
 * binding is set.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import app.di4.IdRes;
import app.di4.LayoutRes;

public final class SummaryRecipeBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * A ConstraintLayout Group is not drawn; setting its visibility applies to each view it
   * references, so all the views it lists can be shown or hidden with one call.
   */
  @NonNull
  public final Group fullAddressGroup;

  @NonNull
  public final MaterialTextView viewSummaryAddressCity;

  @NonNull
  public final MaterialTextView viewSummaryAddressFullAddress;

  @NonNull
  public final MaterialTextView viewSummaryAddressName;

  @NonNull
  public final MaterialTextView viewSummaryAddressSubtitle;

  @NonNull
  public final MaterialTextView viewSummaryAddressTitle;

  @NonNull
  public final MaterialTextView viewSummaryCountry;

  @NonNull
  public final MaterialTextView viewSummaryPhoneNumber;

  @NonNull
  public final MaterialTextView viewSummaryPostalCode;

  @NonNull
  public final MaterialTextView viewSummaryProvince;

  private SummaryRecipeBinding(@NonNull CardView rootView, @NonNull Group fullAddressGroup,
      @NonNull MaterialTextView viewSummaryAddressCity,
      @NonNull MaterialTextView viewSummaryAddressFullAddress,
      @NonNull MaterialTextView viewSummaryAddressName,
      @NonNull MaterialTextView viewSummaryAddressSubtitle,
      @NonNull MaterialTextView viewSummaryAddressTitle,
      @NonNull MaterialTextView viewSummaryCountry,
      @NonNull MaterialTextView viewSummaryPhoneNumber,
      @NonNull MaterialTextView viewSummaryPostalCode,
      @NonNull MaterialTextView viewSummaryProvince) {
    this.rootView = rootView;
    this.fullAddressGroup = fullAddressGroup;
    this.viewSummaryAddressCity = viewSummaryAddressCity;
    this.viewSummaryAddressFullAddress = viewSummaryAddressFullAddress;
    this.viewSummaryAddressName = viewSummaryAddressName;
    this.viewSummaryAddressSubtitle = viewSummaryAddressSubtitle;
    this.viewSummaryAddressTitle = viewSummaryAddressTitle;
    this.viewSummaryCountry = viewSummaryCountry;
    this.viewSummaryPhoneNumber = viewSummaryPhoneNumber;
    this.viewSummaryPostalCode = viewSummaryPostalCode;
    this.viewSummaryProvince = viewSummaryProvince;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SummaryRecipeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attachToParent true adds the root by hand and
    // needs a non-null parent.
    View root = inflater.inflate(LayoutRes.fragment_summary_recipe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SummaryRecipeBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Lookups follow the order below; for example, with the group and city present but
    // view_summary_address_fulladdress absent, id still holds that constant when the block is
    // left, so it is the name reported and the seven later ids are never searched.
    missingId: {
      id = IdRes.full_address_group;
      Group fullAddressGroup = ViewBindings.findChildViewById(rootView, id);
      if (fullAddressGroup == null) {
        break missingId;
      }

      id = IdRes.view_summary_address_city;
      MaterialTextView viewSummaryAddressCity = ViewBindings.findChildViewById(rootView, id);
      if (viewSummaryAddressCity == null) {
        break missingId;
      }

      id = IdRes.view_summary_address_fulladdress;
      MaterialTextView viewSummaryAddressFullAddress = ViewBindings.findChildViewById(rootView, id);
      if (viewSummaryAddressFullAddress == null) {
        break missingId;
      }

      id = IdRes.view_summary_address_name;
      MaterialTextView viewSummaryAddressName = ViewBindings.findChildViewById(rootView, id);
      if (viewSummaryAddressName == null) {
        break missingId;
      }

      id = IdRes.view_summary_address_subtitle;
      MaterialTextView viewSummaryAddressSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (viewSummaryAddressSubtitle == null) {
        break missingId;
      }

      id = IdRes.view_summary_address_title;
      MaterialTextView viewSummaryAddressTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewSummaryAddressTitle == null) {
        break missingId;
      }

      id = IdRes.view_summary_country;
      MaterialTextView viewSummaryCountry = ViewBindings.findChildViewById(rootView, id);
      if (viewSummaryCountry == null) {
        break missingId;
      }

      id = IdRes.view_summary_phone_number;
      MaterialTextView viewSummaryPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (viewSummaryPhoneNumber == null) {
        break missingId;
      }

      id = IdRes.view_summary_postal_code;
      MaterialTextView viewSummaryPostalCode = ViewBindings.findChildViewById(rootView, id);
      if (viewSummaryPostalCode == null) {
        break missingId;
      }

      id = IdRes.view_summary_province;
      MaterialTextView viewSummaryProvince = ViewBindings.findChildViewById(rootView, id);
      if (viewSummaryProvince == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed; a root that is not a CardView then fails the
      // cast with ClassCastException.
      return new SummaryRecipeBinding((CardView) rootView, fullAddressGroup, viewSummaryAddressCity,
          viewSummaryAddressFullAddress, viewSummaryAddressName, viewSummaryAddressSubtitle,
          viewSummaryAddressTitle, viewSummaryCountry, viewSummaryPhoneNumber, viewSummaryPostalCode,
          viewSummaryProvince);
    }
    // getResourceName turns the stored int id into its full resource name, so the message reads as
    // package:id/name rather than as a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
