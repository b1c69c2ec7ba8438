/*
 * Gives typed access to every view of a booking-details layout rooted at a ConstraintLayout,
 * including four nested layouts wrapped in their own binding types. Only bind is offered, so the
 * caller supplies a view it has already inflated or found. bind looks up each required child id in
 * a fixed order and keeps the latest id in a local. At the first absent view it leaves the
 * labelled block and throws a NullPointerException naming that id. When every lookup succeeds, all
 * references go to the private constructor in one call and stay fixed in final fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds;

public final class UpsellBookingDetailsBinding implements ViewBinding {
  /**
   * Same object as container; getRoot hands it out.
   */
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group has no children of its own but references other widget ids, so a
   * visibility change on it applies to all of those widgets together.
   */
  public final Group addressGroup;

  public final ImageView addressIcon;

  public final TextView addressText;

  public final TextView name;

  public final View separatorDetails;

  public final TextView billingAddressLabel;

  public final TextView billingAddressValue;

  public final TextView billingEmailLabel;

  public final TextView billingEmailValue;

  /**
   * Another Group, which works the same way as addressGroup for its referenced widgets.
   */
  public final Group billingGroup;

  public final TextView billingLabel;

  public final TextView billingNameLabel;

  public final TextView billingNameValue;

  public final TextView billingPhoneLabel;

  public final TextView billingPhoneValue;

  public final ImageView calendarIcon;

  public final TextView checkInLabel;

  public final TextView checkInValue;

  public final TextView checkOutLabel;

  public final TextView checkOutValue;

  /**
   * Found by id only, with no adapter or layout manager set by this class, so it shows items only
   * after the caller assigns them.
   */
  public final RecyclerView contactsRecycler;

  /**
   * Not looked up by id; it is rootView cast to ConstraintLayout, so it and getRoot() return the
   * same object.
   */
  public final ConstraintLayout container;

  /**
   * A nested binding rather than a view: bind finds the included root by id and passes it to
   * FreeCancellationBinding.bind.
   */
  public final FreeCancellationBinding freeCancellationComponent;

  public final TextView guestsLabel;

  /**
   * Taken as found; this class adds no children to it.
   */
  public final LinearLayout includedComponents;

  public final TextView includedLabel;

  public final TextView personalEmailLabel;

  public final TextView personalEmailValue;

  public final TextView personalDetailsLabel;

  public final TextView personalNameLabel;

  public final TextView personalNameValue;

  public final TextView personalPhoneLabel;

  public final TextView personalPhoneValue;

  public final TextView specialRequestsLabel;

  public final TextView specialRequestsValue;

  /**
   * Nested binding built the same way as freeCancellationComponent, from the view found under the
   * plus-exchange-fees id.
   */
  public final PlusExchangeFeesBinding plusExchangeFees;

  /**
   * Nested binding wrapping the view found under the restrictions id.
   */
  public final ActivityDetailsRestrictionsBinding restrictions;

  public final View restrictionsBottomSeparator;

  public final View restrictionsTopSeparator;

  public final View separatorCheckIn;

  public final View separatorComponents;

  public final View separatorIncludedComponents;

  public final View separatorIncludedComponentsSeparator;

  public final View separatorPersonalDetails;

  /**
   * Group for the special-requests widgets; as with addressGroup, visibility set on it reaches
   * every widget it references.
   */
  public final Group specialRequestsGroup;

  public final ImageView specialRequestsInfoIcon;

  public final TextView specialRequestsPartnerText;

  /**
   * Last nested binding and the last lookup in bind, so its absence is reported only when all
   * earlier views exist.
   */
  public final ActivityDetailsSupplementalChargesBinding supplementalCharges;

  /**
   * Only bind calls this, and it stores each argument as given, with the nested layouts already
   * wrapped and the root passed twice, once as rootView and once as container.
   */
  private UpsellBookingDetailsBinding(@NonNull ConstraintLayout rootView, @NonNull Group addressGroup,
      @NonNull ImageView addressIcon, @NonNull TextView addressText,
      @NonNull TextView name, @NonNull View separatorDetails,
      @NonNull TextView billingAddressLabel, @NonNull TextView billingAddressValue,
      @NonNull TextView billingEmailLabel, @NonNull TextView billingEmailValue,
      @NonNull Group billingGroup, @NonNull TextView billingLabel,
      @NonNull TextView billingNameLabel, @NonNull TextView billingNameValue,
      @NonNull TextView billingPhoneLabel, @NonNull TextView billingPhoneValue,
      @NonNull ImageView calendarIcon, @NonNull TextView checkInLabel,
      @NonNull TextView checkInValue, @NonNull TextView checkOutLabel,
      @NonNull TextView checkOutValue, @NonNull RecyclerView contactsRecycler,
      @NonNull ConstraintLayout container,
      @NonNull FreeCancellationBinding freeCancellationComponent,
      @NonNull TextView guestsLabel, @NonNull LinearLayout includedComponents,
      @NonNull TextView includedLabel, @NonNull TextView personalEmailLabel,
      @NonNull TextView personalEmailValue, @NonNull TextView personalDetailsLabel,
      @NonNull TextView personalNameLabel, @NonNull TextView personalNameValue,
      @NonNull TextView personalPhoneLabel, @NonNull TextView personalPhoneValue,
      @NonNull TextView specialRequestsLabel, @NonNull TextView specialRequestsValue,
      @NonNull PlusExchangeFeesBinding plusExchangeFees,
      @NonNull ActivityDetailsRestrictionsBinding restrictions,
      @NonNull View restrictionsBottomSeparator, @NonNull View restrictionsTopSeparator,
      @NonNull View separatorCheckIn, @NonNull View separatorComponents,
      @NonNull View separatorIncludedComponents,
      @NonNull View separatorIncludedComponentsSeparator,
      @NonNull View separatorPersonalDetails, @NonNull Group specialRequestsGroup,
      @NonNull ImageView specialRequestsInfoIcon, @NonNull TextView specialRequestsPartnerText,
      @NonNull ActivityDetailsSupplementalChargesBinding supplementalCharges) {
    this.rootView = rootView;
    this.addressGroup = addressGroup;
    this.addressIcon = addressIcon;
    this.addressText = addressText;
    this.name = name;
    this.separatorDetails = separatorDetails;
    this.billingAddressLabel = billingAddressLabel;
    this.billingAddressValue = billingAddressValue;
    this.billingEmailLabel = billingEmailLabel;
    this.billingEmailValue = billingEmailValue;
    this.billingGroup = billingGroup;
    this.billingLabel = billingLabel;
    this.billingNameLabel = billingNameLabel;
    this.billingNameValue = billingNameValue;
    this.billingPhoneLabel = billingPhoneLabel;
    this.billingPhoneValue = billingPhoneValue;
    this.calendarIcon = calendarIcon;
    this.checkInLabel = checkInLabel;
    this.checkInValue = checkInValue;
    this.checkOutLabel = checkOutLabel;
    this.checkOutValue = checkOutValue;
    this.contactsRecycler = contactsRecycler;
    this.container = container;
    this.freeCancellationComponent = freeCancellationComponent;
    this.guestsLabel = guestsLabel;
    this.includedComponents = includedComponents;
    this.includedLabel = includedLabel;
    this.personalEmailLabel = personalEmailLabel;
    this.personalEmailValue = personalEmailValue;
    this.personalDetailsLabel = personalDetailsLabel;
    this.personalNameLabel = personalNameLabel;
    this.personalNameValue = personalNameValue;
    this.personalPhoneLabel = personalPhoneLabel;
    this.personalPhoneValue = personalPhoneValue;
    this.specialRequestsLabel = specialRequestsLabel;
    this.specialRequestsValue = specialRequestsValue;
    this.plusExchangeFees = plusExchangeFees;
    this.restrictions = restrictions;
    this.restrictionsBottomSeparator = restrictionsBottomSeparator;
    this.restrictionsTopSeparator = restrictionsTopSeparator;
    this.separatorCheckIn = separatorCheckIn;
    this.separatorComponents = separatorComponents;
    this.separatorIncludedComponents = separatorIncludedComponents;
    this.separatorIncludedComponentsSeparator = separatorIncludedComponentsSeparator;
    this.separatorPersonalDetails = separatorPersonalDetails;
    this.specialRequestsGroup = specialRequestsGroup;
    this.specialRequestsInfoIcon = specialRequestsInfoIcon;
    this.specialRequestsPartnerText = specialRequestsPartnerText;
    this.supplementalCharges = supplementalCharges;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same view bind received, already cast to ConstraintLayout.
    return rootView;
  }

  /**
   * rootView must be this layout's root; ViewBindings.findChildViewById searches only beneath it,
   * never matching rootView itself, so each id has to belong to a descendant.
   */
  @NonNull
  public static UpsellBookingDetailsBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = ResourceIds.upsell_booking_details_activity_address_group;
      // If a view exists under this id but has another class, the cast throws ClassCastException
      // before the null check, so the missing-id message is not produced.
      Group addressGroup = (Group) ViewBindings.findChildViewById(rootView, id);
      if (addressGroup == null) {
        break missingId;
      }

      // Example: if every view exists except the address icon, id still holds the icon's id when
      // this check breaks, and the thrown message names that icon rather than any later view.
      id = ResourceIds.upsell_booking_details_activity_address_icon;
      ImageView addressIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (addressIcon == null) {
        break missingId;
      }

      id = ResourceIds.upsell_booking_details_activity_address_text;
      TextView addressText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (addressText == null) {
        break missingId;
      }

      id = ResourceIds.upsell_booking_details_activity_name;
      TextView name = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = ResourceIds.upsell_booking_details_activity_separator_details;
      // A plain View, so only its presence is checked and no cast can fail.
      View separatorDetails = ViewBindings.findChildViewById(rootView, id);
      if (separatorDetails == null) {
        break missingId;
      }

      id = ResourceIds.upsell_booking_details_billing_details_address_label;
      TextView billingAddressLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (billingAddressLabel == null) {
        break missingId;
      }

      id = ResourceIds.upsell_booking_details_billing_details_address_value;
      TextView billingAddressValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (billingAddressValue == null) {
        break missingId;
      }

      id = ResourceIds.upsell_booking_details_billing_details_email_label;
      TextView billingEmailLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (billingEmailLabel == null) {
        break missingId;
      }

      id = ResourceIds.upsell_booking_details_billing_details_email_value;
      TextView billingEmailValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (billingEmailValue == null) {
        break missingId;
      }

      id = ResourceIds.upsell_booking_details_billing_details_group;
      // Group lookups go through the same child search as ordinary widgets, so a Group must be a
      // child of rootView to be found.
      Group billingGroup = (Group) ViewBindings.findChildViewById(rootView, id);
      if (billingGroup == null) {
        break missingId;
      }

      id = ResourceIds.upsell_booking_details_billing_details_label;
      TextView billingLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (billingLabel == null) {
        break missingId;
      }

      id = ResourceIds.upsell_booking_details_billing_details_name_label;
      TextView billingNameLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (billingNameLabel == null) {
        break missingId;
      }

      id = ResourceIds.upsell_booking_details_billing_details_name_value;
      TextView billingNameValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (billingNameValue == null) {
        break missingId;
      }

      id = ResourceIds.upsell_booking_details_billing_details_phone_label;
      TextView billingPhoneLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (billingPhoneLabel == null) {
        break missingId;
      }

      id = ResourceIds.upsell_booking_details_billing_details_phone_value;
      TextView billingPhoneValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (billingPhoneValue == null) {
        break missingId;
      }

      // Billing lookups are done; from here the check-in and check-out widgets follow, and the
      // first absent one stops the rest.
      id = ResourceIds.upsell_booking_details_calendar_icon;
      ImageView calendarIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (calendarIcon == null) {
        break missingId;
      }

      id = ResourceIds.upsell_booking_details_check_in_label;
      TextView checkInLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (checkInLabel == null) {
        break missingId;
      }

      id = ResourceIds.upsell_booking_details_check_in_value;
      TextView checkInValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (checkInValue == null) {
        break missingId;
      }

      id = ResourceIds.upsell_booking_details_check_out_label;
      TextView checkOutLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (checkOutLabel == null) {
        break missingId;
      }

      id = ResourceIds.upsell_booking_details_check_out_value;
      TextView checkOutValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (checkOutValue == null) {
        break missingId;
      }

      id = ResourceIds.upsell_booking_details_contacts_recycler;
      // Twenty-first lookup; the root cast on the next statement runs only after this one
      // succeeds.
      RecyclerView contactsRecycler = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (contactsRecycler == null) {
        break missingId;
      }

      // Because this cast comes after 21 successful lookups, a root of another class is reported
      // as ClassCastException here, never as a missing id, and only when those earlier views
      // exist.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = ResourceIds.upsell_booking_details_free_cancellation_component;
      // The included layout's root is found as a plain View, and its null check runs before it is
      // wrapped below.
      View freeCancellationComponent = ViewBindings.findChildViewById(rootView, id);
      if (freeCancellationComponent == null) {
        break missingId;
      }
      // Bound at once, before the later lookups: anything FreeCancellationBinding.bind throws
      // escapes this method unchanged, so later absent views go unreported.
      FreeCancellationBinding bindingfreeCancellationComponent = FreeCancellationBinding.bind(freeCancellationComponent);

      id = ResourceIds.upsell_booking_details_guests_label;
      TextView guestsLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (guestsLabel == null) {
        break missingId;
      }

      id = ResourceIds.upsell_booking_details_included_components;
      // A view with this id that is not a LinearLayout fails this cast with ClassCastException.
      LinearLayout includedComponents = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (includedComponents == null) {
        break missingId;
      }

      id = ResourceIds.upsell_booking_details_included_label;
      TextView includedLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (includedLabel == null) {
        break missingId;
      }

      id = ResourceIds.upsell_booking_details_personal_details_email_label;
      TextView personalEmailLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (personalEmailLabel == null) {
        break missingId;
      }

      id = ResourceIds.upsell_booking_details_personal_details_email_value;
      TextView personalEmailValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (personalEmailValue == null) {
        break missingId;
      }

      id = ResourceIds.upsell_booking_details_personal_details_label;
      TextView personalDetailsLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (personalDetailsLabel == null) {
        break missingId;
      }

      id = ResourceIds.upsell_booking_details_personal_details_name_label;
      TextView personalNameLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (personalNameLabel == null) {
        break missingId;
      }

      id = ResourceIds.upsell_booking_details_personal_details_name_value;
      TextView personalNameValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (personalNameValue == null) {
        break missingId;
      }

      id = ResourceIds.upsell_booking_details_personal_details_phone_label;
      TextView personalPhoneLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (personalPhoneLabel == null) {
        break missingId;
      }

      id = ResourceIds.upsell_booking_details_personal_details_phone_value;
      TextView personalPhoneValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (personalPhoneValue == null) {
        break missingId;
      }

      // The special-requests label and value are looked up here, well before the Group and icon
      // that belong with them further down.
      id = ResourceIds.upsell_booking_details_personal_details_special_requests_label;
      TextView specialRequestsLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (specialRequestsLabel == null) {
        break missingId;
      }

      id = ResourceIds.upsell_booking_details_personal_details_special_requests_value;
      TextView specialRequestsValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (specialRequestsValue == null) {
        break missingId;
      }

      id = ResourceIds.upsell_booking_details_plus_exchange_fees;
      View plusExchangeFees = ViewBindings.findChildViewById(rootView, id);
      if (plusExchangeFees == null) {
        break missingId;
      }
      // Same pattern as the free-cancellation binding: the found view is wrapped immediately, and
      // an exception from PlusExchangeFeesBinding.bind ends bind here.
      PlusExchangeFeesBinding bindingplusExchangeFees = PlusExchangeFeesBinding.bind(plusExchangeFees);

      id = ResourceIds.upsell_booking_details_restrictions;
      View restrictions = ViewBindings.findChildViewById(rootView, id);
      if (restrictions == null) {
        break missingId;
      }
      // Wrapped before the separators are looked up, so a failure inside
      // ActivityDetailsRestrictionsBinding.bind hides any missing separator below.
      ActivityDetailsRestrictionsBinding bindingrestrictions = ActivityDetailsRestrictionsBinding.bind(restrictions);

      id = ResourceIds.upsell_booking_details_restrictions_bottom_separator;
      // Separators are plain Views whose only requirement is that they exist under their ids.
      View restrictionsBottomSeparator = ViewBindings.findChildViewById(rootView, id);
      if (restrictionsBottomSeparator == null) {
        break missingId;
      }

      id = ResourceIds.upsell_booking_details_restrictions_top_separator;
      View restrictionsTopSeparator = ViewBindings.findChildViewById(rootView, id);
      if (restrictionsTopSeparator == null) {
        break missingId;
      }

      id = ResourceIds.upsell_booking_details_separator_check_in;
      View separatorCheckIn = ViewBindings.findChildViewById(rootView, id);
      if (separatorCheckIn == null) {
        break missingId;
      }

      id = ResourceIds.upsell_booking_details_separator_components;
      View separatorComponents = ViewBindings.findChildViewById(rootView, id);
      if (separatorComponents == null) {
        break missingId;
      }

      id = ResourceIds.upsell_booking_details_separator_included_components;
      View separatorIncludedComponents = ViewBindings.findChildViewById(rootView, id);
      if (separatorIncludedComponents == null) {
        break missingId;
      }

      id = ResourceIds.upsell_booking_details_separator_included_components_separator;
      // The field keeps the name separatorIncludedComponentsSeparator and is looked up under its
      // own id, separate from separatorIncludedComponents.
      View separatorIncludedComponentsSeparator = ViewBindings.findChildViewById(rootView, id);
      if (separatorIncludedComponentsSeparator == null) {
        break missingId;
      }

      id = ResourceIds.upsell_booking_details_separator_personal_details;
      View separatorPersonalDetails = ViewBindings.findChildViewById(rootView, id);
      if (separatorPersonalDetails == null) {
        break missingId;
      }

      id = ResourceIds.upsell_booking_details_special_requests_group;
      Group specialRequestsGroup = (Group) ViewBindings.findChildViewById(rootView, id);
      if (specialRequestsGroup == null) {
        break missingId;
      }

      id = ResourceIds.upsell_booking_details_special_requests_info_icon;
      ImageView specialRequestsInfoIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (specialRequestsInfoIcon == null) {
        break missingId;
      }

      id = ResourceIds.upsell_booking_details_special_requests_partner_text;
      // Second-to-last lookup; only the supplemental-charges view remains after it.
      TextView specialRequestsPartnerText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (specialRequestsPartnerText == null) {
        break missingId;
      }

      id = ResourceIds.upsell_booking_details_supplemental_charges;
      View supplementalCharges = ViewBindings.findChildViewById(rootView, id);
      if (supplementalCharges == null) {
        break missingId;
      }
      // The fourth and last nested binding, built after all 47 lookups have found a view, so
      // reaching the constructor also needs this bind call to return normally.
      ActivityDetailsSupplementalChargesBinding bindingsupplementalCharges = ActivityDetailsSupplementalChargesBinding.bind(supplementalCharges);

      // Reached only when every lookup succeeded; the argument order must match the constructor's
      // parameter list, since several neighbouring parameters share the same type and a swap would
      // still compile.
      return new UpsellBookingDetailsBinding((ConstraintLayout) rootView, addressGroup, addressIcon,
          addressText, name, separatorDetails, billingAddressLabel, billingAddressValue,
          billingEmailLabel, billingEmailValue, billingGroup, billingLabel, billingNameLabel,
          billingNameValue, billingPhoneLabel, billingPhoneValue, calendarIcon, checkInLabel,
          checkInValue, checkOutLabel, checkOutValue, contactsRecycler, container,
          bindingfreeCancellationComponent, guestsLabel, includedComponents, includedLabel,
          personalEmailLabel, personalEmailValue, personalDetailsLabel, personalNameLabel,
          personalNameValue, personalPhoneLabel, personalPhoneValue, specialRequestsLabel,
          specialRequestsValue, bindingplusExchangeFees, bindingrestrictions,
          restrictionsBottomSeparator, restrictionsTopSeparator, separatorCheckIn, separatorComponents,
          separatorIncludedComponents, separatorIncludedComponentsSeparator,
          separatorPersonalDetails, specialRequestsGroup, specialRequestsInfoIcon,
          specialRequestsPartnerText, bindingsupplementalCharges);
    }
    // Only a break reaches here, so id holds the first lookup that found nothing; getResourceName
    // turns it into package:type/entry text and would itself throw Resources.NotFoundException for
    // an id these resources do not know.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
