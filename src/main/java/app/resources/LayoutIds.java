/*
 * Maps layout names to int resource ids as public static fields, listed alphabetically with values
 * rising in the same order. The fields are not final, so they are not compile-time constants. That
 * means they cannot be case labels in a switch, and any code can reassign them at runtime.
 */
package app.resources;

public final class LayoutIds {
  /**
   * Values are fixed hex literals, not looked up at runtime; a lookup through this field gets
   * whatever resource carries that id in the packaged app.
   */
  public static int activity_activity_details_box_information = 0x7f0d001c;

  public static int activity_activity_details_restrictions = 0x7f0d001d;

  public static int activity_activity_details_restrictions_item = 0x7f0d001e;

  public static int activity_activity_details_supplemental_charges = 0x7f0d001f;

  /**
   * Ids are not contiguous: no field here holds 0x7f0d0020, which falls between
   * activity_activity_details_supplemental_charges and activity_booking.
   */
  public static int activity_booking = 0x7f0d0021;

  public static int activity_booking_payment_methods = 0x7f0d0022;

  public static int activity_booking_webview = 0x7f0d0023;

  public static int activity_cancellation_policy = 0x7f0d0024;

  public static int activity_price_breakdown = 0x7f0d0030;

  public static int activity_upsell_billing_details = 0x7f0d0036;

  public static int activity_upsell_personal_details = 0x7f0d0037;

  public static int activity_upsell_review_details = 0x7f0d0038;

  public static int activity_upsell_success_details = 0x7f0d0039;

  public static int activity_voucher_register = 0x7f0d003a;

  public static int base_activity_behaviour_layout = 0x7f0d004a;

  public static int booking_loading_container = 0x7f0d004c;

  public static int bottom_sheet_source_box_info = 0x7f0d004d;

  public static int country_picker_bottom_sheet = 0x7f0d0066;

  public static int country_picker_item = 0x7f0d0067;

  public static int digit_input = 0x7f0d007f;

  public static int experience_partner_contact_item = 0x7f0d0084;

  public static int experience_separator = 0x7f0d0085;

  public static int form_inputs = 0x7f0d0088;

  public static int fragment_activities_map_cluster_icon = 0x7f0d008a;

  public static int fragment_activities_map_cluster_item_icon = 0x7f0d008b;

  public static int fragment_activities_map_xml = 0x7f0d008c;

  public static int fragment_maps_temp = 0x7f0d0098;

  /**
   * Another gap: nothing is declared for 0x7f0d00a4 between fragment_register and
   * fragment_register_help.
   */
  public static int fragment_register = 0x7f0d00a3;

  public static int fragment_register_help = 0x7f0d00a5;

  public static int fragment_register_success_bundle_view = 0x7f0d00a6;

  public static int fragment_register_success_screen = 0x7f0d00a7;

  public static int fragment_register_success_single_view = 0x7f0d00a8;

  public static int fragment_voucher_auth_user = 0x7f0d00b0;

  public static int fragment_voucher_register_automatic = 0x7f0d00b1;

  public static int fragment_voucher_register_confirmation = 0x7f0d00b2;

  public static int fragment_voucher_register_manual = 0x7f0d00b3;

  public static int free_cancellation_component = 0x7f0d00b6;

  public static int map_cluster_icon = 0x7f0d00e5;

  public static int map_pin_multiple_activities = 0x7f0d00e6;

  public static int map_pin_plus_selected_with_price = 0x7f0d00e7;

  public static int map_pin_selected_with_price = 0x7f0d00e8;

  public static int map_pin_with_price = 0x7f0d00e9;

  public static int map_plus_cluster_icon = 0x7f0d00ea;

  public static int map_plus_pin = 0x7f0d00eb;

  /**
   * The values jump from 0x7f0d00eb to 0x7f0d012e here, so adjacent fields need not be close in
   * value.
   */
  public static int offline_bottom_bar = 0x7f0d012e;

  public static int plus_exchange_fees = 0x7f0d013c;

  public static int push_notification_dialog = 0x7f0d0153;

  public static int register_bundle_item = 0x7f0d0155;

  public static int rv_experience_component = 0x7f0d0156;

  public static int rv_upsell_extra_nights_included = 0x7f0d0157;

  public static int upsell_activity_details_bottom_action_bar = 0x7f0d0182;

  /**
   * Ends the list; as with every field here, an assignment anywhere changes the id that all later
   * readers see.
   */
  public static int upsell_booking_details = 0x7f0d0183;
  }
