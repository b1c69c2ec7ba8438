/*
 * Binds the inflated developer-settings layout to typed fields. inflate inflates the layout and
 * hands its root to bind, which looks up each required view by id and builds the binding only when
 * every one is found. Every field is public, final and set once by the private constructor, so a
 * binding either holds all its views or is never created. A missing view makes bind throw, naming
 * the first id it could not find.
 */
package devsettings.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.norvino.beneficiary.R;

/**
 * Binding for the developer settings activity: three collapsible sections (backend environment,
 * Torlero stories and feature toggles), each a card with a header and a content block, and the
 * button that applies the settings.
 */
public final class ActivityDevSettingsBinding implements ViewBinding {
  /**
   * The layout's root. bind casts the given view to CoordinatorLayout only after every child
   * lookup succeeds, and getRoot returns it.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * A Spinner shows entries only once an adapter is set on it; the binding sets none on any of its
   * spinners.
   */
  @NonNull
  public final Spinner devEndpointSpinner;

  /**
   * One of two CheckBoxes; their checked state lives in the views, not in the binding.
   */
  @NonNull
  public final CheckBox devSettingsCbFirebase;

  @NonNull
  public final CheckBox devSettingsCbAttestation;

  /**
   * The binding holds only the view; the entered text lives in the EditText itself.
   */
  @NonNull
  public final EditText devSettingsEditTextEmail;

  @NonNull
  public final EditText devSettingsEditTextPassword;

  /**
   * The binding attaches no listener to this button.
   */
  @NonNull
  public final FloatingActionButton devSettingsFloatingActionButton;

  @NonNull
  public final MaterialCardView benApiSettingsCard;

  @NonNull
  public final TextView benApiSettingsHeader;

  @NonNull
  public final LinearLayout benApiSettingsContent;

  /**
   * Field names follow the layout ids' own spelling, torle_ro for the card and the content but
   * torlero for the header, so each field matches its id.
   */
  @NonNull
  public final MaterialCardView torleRoSettingsCard;

  @NonNull
  public final TextView torleroSettingsHeader;

  @NonNull
  public final LinearLayout torleRoSettingsContent;

  /**
   * Like the endpoint spinner, this and the five spinners after it stay empty until they are given
   * an adapter.
   */
  @NonNull
  public final Spinner torleroVersionSpinner;

  @NonNull
  public final Spinner torleroHomeSpinner;

  @NonNull
  public final Spinner torleroRefineSearchBannerSpinner;

  @NonNull
  public final Spinner torleroRibbonSpinner;

  @NonNull
  public final Spinner torleroSellingPointsSpinner;

  @NonNull
  public final Spinner torleroShippingMethodsSpinner;

  @NonNull
  public final MaterialCardView featureToggleSettingsCard;

  @NonNull
  public final TextView featureToggleSettingsHeader;

  @NonNull
  public final LinearLayout featureToggleSettingsContent;

  /**
   * A LinearLayout, so views added to it show directly, without an adapter.
   */
  @NonNull
  public final LinearLayout featureToggleList;

  /**
   * A RecyclerView draws nothing until it has both an adapter and a layout manager; the binding
   * sets neither on this list or the next.
   */
  @NonNull
  public final RecyclerView favoriteOptionsList;

  @NonNull
  public final RecyclerView commonOptionsList;

  /**
   * Private: instances come only from bind, which passes the views in the order the fields are
   * declared.
   */
  private ActivityDevSettingsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Spinner devEndpointSpinner,
      @NonNull CheckBox devSettingsCbFirebase,
      @NonNull CheckBox devSettingsCbAttestation,
      @NonNull EditText devSettingsEditTextEmail,
      @NonNull EditText devSettingsEditTextPassword,
      @NonNull FloatingActionButton devSettingsFloatingActionButton,
      @NonNull MaterialCardView benApiSettingsCard,
      @NonNull TextView benApiSettingsHeader,
      @NonNull LinearLayout benApiSettingsContent,
      @NonNull MaterialCardView torleRoSettingsCard,
      @NonNull TextView torleroSettingsHeader,
      @NonNull LinearLayout torleRoSettingsContent,
      @NonNull Spinner torleroVersionSpinner,
      @NonNull Spinner torleroHomeSpinner,
      @NonNull Spinner torleroRefineSearchBannerSpinner,
      @NonNull Spinner torleroRibbonSpinner,
      @NonNull Spinner torleroSellingPointsSpinner,
      @NonNull Spinner torleroShippingMethodsSpinner,
      @NonNull MaterialCardView featureToggleSettingsCard,
      @NonNull TextView featureToggleSettingsHeader,
      @NonNull LinearLayout featureToggleSettingsContent,
      @NonNull LinearLayout featureToggleList,
      @NonNull RecyclerView favoriteOptionsList,
      @NonNull RecyclerView commonOptionsList) {
    this.rootView = rootView;
    this.devEndpointSpinner = devEndpointSpinner;
    this.devSettingsCbFirebase = devSettingsCbFirebase;
    this.devSettingsCbAttestation = devSettingsCbAttestation;
    this.devSettingsEditTextEmail = devSettingsEditTextEmail;
    this.devSettingsEditTextPassword = devSettingsEditTextPassword;
    this.devSettingsFloatingActionButton = devSettingsFloatingActionButton;
    this.benApiSettingsCard = benApiSettingsCard;
    this.benApiSettingsHeader = benApiSettingsHeader;
    this.benApiSettingsContent = benApiSettingsContent;
    this.torleRoSettingsCard = torleRoSettingsCard;
    this.torleroSettingsHeader = torleroSettingsHeader;
    this.torleRoSettingsContent = torleRoSettingsContent;
    this.torleroVersionSpinner = torleroVersionSpinner;
    this.torleroHomeSpinner = torleroHomeSpinner;
    this.torleroRefineSearchBannerSpinner = torleroRefineSearchBannerSpinner;
    this.torleroRibbonSpinner = torleroRibbonSpinner;
    this.torleroSellingPointsSpinner = torleroSellingPointsSpinner;
    this.torleroShippingMethodsSpinner = torleroShippingMethodsSpinner;
    this.featureToggleSettingsCard = featureToggleSettingsCard;
    this.featureToggleSettingsHeader = featureToggleSettingsHeader;
    this.featureToggleSettingsContent = featureToggleSettingsContent;
    this.featureToggleList = featureToggleList;
    this.favoriteOptionsList = favoriteOptionsList;
    this.commonOptionsList = commonOptionsList;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDevSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated without a parent; the activity sets the root as its content view.
    View root = inflater.inflate(R.layout.activity_dev_settings, null, false);
    // bind throws NullPointerException if the inflated layout lacks any of the required ids.
    return bind(root);
  }

  /**
   * Lookups run in field order and stop at the first missing view, so when two ids are missing
   * only the earlier one is reported.
   */
  @NonNull
  public static ActivityDevSettingsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // The block's only normal exit is the return at its end; every break lands on the code after
    // it, which builds the error.
    missingId: {
      // id is reassigned before each lookup, not after, so at a break it names the view that was
      // just searched for.
      id = R.id.dev_endpoint_spinner;
      // findChildViewById searches rootView's descendants, not rootView itself. A view of another
      // type under the id throws ClassCastException at the assignment instead of being reported as
      // missing.
      Spinner devEndpointSpinner = ViewBindings.findChildViewById(rootView, id);
      if (devEndpointSpinner == null) {
        break missingId;
      }

      id = R.id.dev_settings_cb_firebase;
      CheckBox devSettingsCbFirebase = ViewBindings.findChildViewById(rootView, id);
      if (devSettingsCbFirebase == null) {
        break missingId;
      }

      id = R.id.dev_settings_cb_attestation;
      CheckBox devSettingsCbAttestation = ViewBindings.findChildViewById(rootView, id);
      if (devSettingsCbAttestation == null) {
        break missingId;
      }

      id = R.id.dev_settings_edit_text_email;
      EditText devSettingsEditTextEmail = ViewBindings.findChildViewById(rootView, id);
      if (devSettingsEditTextEmail == null) {
        break missingId;
      }

      id = R.id.dev_settings_edit_text_password;
      EditText devSettingsEditTextPassword = ViewBindings.findChildViewById(rootView, id);
      if (devSettingsEditTextPassword == null) {
        break missingId;
      }

      id = R.id.dev_settings_floating_action_button;
      FloatingActionButton devSettingsFloatingActionButton = ViewBindings.findChildViewById(rootView, id);
      if (devSettingsFloatingActionButton == null) {
        break missingId;
      }

      id = R.id.ben_api_settings_card;
      MaterialCardView benApiSettingsCard = ViewBindings.findChildViewById(rootView, id);
      if (benApiSettingsCard == null) {
        break missingId;
      }

      id = R.id.ben_api_settings_header;
      TextView benApiSettingsHeader = ViewBindings.findChildViewById(rootView, id);
      if (benApiSettingsHeader == null) {
        break missingId;
      }

      id = R.id.ben_api_settings_content;
      LinearLayout benApiSettingsContent = ViewBindings.findChildViewById(rootView, id);
      if (benApiSettingsContent == null) {
        break missingId;
      }

      id = R.id.torle_ro_settings_card;
      MaterialCardView torleRoSettingsCard = ViewBindings.findChildViewById(rootView, id);
      if (torleRoSettingsCard == null) {
        break missingId;
      }

      id = R.id.torlero_settings_header;
      TextView torleroSettingsHeader = ViewBindings.findChildViewById(rootView, id);
      if (torleroSettingsHeader == null) {
        break missingId;
      }

      id = R.id.torle_ro_settings_content;
      LinearLayout torleRoSettingsContent = ViewBindings.findChildViewById(rootView, id);
      if (torleRoSettingsContent == null) {
        break missingId;
      }

      id = R.id.torlero_version_spinner;
      Spinner torleroVersionSpinner = ViewBindings.findChildViewById(rootView, id);
      if (torleroVersionSpinner == null) {
        break missingId;
      }

      id = R.id.torlero_home_spinner;
      Spinner torleroHomeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (torleroHomeSpinner == null) {
        break missingId;
      }

      id = R.id.torlero_refine_search_banner_spinner;
      Spinner torleroRefineSearchBannerSpinner = ViewBindings.findChildViewById(rootView, id);
      if (torleroRefineSearchBannerSpinner == null) {
        break missingId;
      }

      id = R.id.torlero_ribbon_spinner;
      Spinner torleroRibbonSpinner = ViewBindings.findChildViewById(rootView, id);
      if (torleroRibbonSpinner == null) {
        break missingId;
      }

      id = R.id.torlero_selling_points_spinner;
      Spinner torleroSellingPointsSpinner = ViewBindings.findChildViewById(rootView, id);
      if (torleroSellingPointsSpinner == null) {
        break missingId;
      }

      id = R.id.torlero_shipping_methods_spinner;
      Spinner torleroShippingMethodsSpinner = ViewBindings.findChildViewById(rootView, id);
      if (torleroShippingMethodsSpinner == null) {
        break missingId;
      }

      id = R.id.feature_toggle_settings_card;
      MaterialCardView featureToggleSettingsCard = ViewBindings.findChildViewById(rootView, id);
      if (featureToggleSettingsCard == null) {
        break missingId;
      }

      id = R.id.feature_toggle_settings_header;
      TextView featureToggleSettingsHeader = ViewBindings.findChildViewById(rootView, id);
      if (featureToggleSettingsHeader == null) {
        break missingId;
      }

      id = R.id.feature_toggle_settings_content;
      LinearLayout featureToggleSettingsContent = ViewBindings.findChildViewById(rootView, id);
      if (featureToggleSettingsContent == null) {
        break missingId;
      }

      id = R.id.feature_toggle_list;
      LinearLayout featureToggleList = ViewBindings.findChildViewById(rootView, id);
      if (featureToggleList == null) {
        break missingId;
      }

      id = R.id.favorite_options_list;
      RecyclerView favoriteOptionsList = ViewBindings.findChildViewById(rootView, id);
      if (favoriteOptionsList == null) {
        break missingId;
      }

      // The last lookup; once it succeeds, every local holds a non-null view.
      id = R.id.common_options_list;
      RecyclerView commonOptionsList = ViewBindings.findChildViewById(rootView, id);
      if (commonOptionsList == null) {
        break missingId;
      }

      // A root that is not a CoordinatorLayout throws ClassCastException here, and only after all
      // the lookups have passed.
      return new ActivityDevSettingsBinding((CoordinatorLayout) rootView, devEndpointSpinner,
          devSettingsCbFirebase, devSettingsCbAttestation, devSettingsEditTextEmail,
          devSettingsEditTextPassword, devSettingsFloatingActionButton, benApiSettingsCard,
          benApiSettingsHeader, benApiSettingsContent, torleRoSettingsCard, torleroSettingsHeader,
          torleRoSettingsContent, torleroVersionSpinner, torleroHomeSpinner,
          torleroRefineSearchBannerSpinner, torleroRibbonSpinner, torleroSellingPointsSpinner,
          torleroShippingMethodsSpinner, featureToggleSettingsCard, featureToggleSettingsHeader,
          featureToggleSettingsContent, featureToggleList, favoriteOptionsList, commonOptionsList);
    }
    // Reached only through a break; the resource name makes the failure readable in logs.
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name, in package:type/entry form, of the id that
    // failed.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
