/*
 * Holds a flat table of named int values as public static fields of one final class with no
 * methods, so other code reads a value directly by its field name. Down the listed order, names
 * advance by character code, with the all-uppercase codes ahead of the lowercase names, and each
 * value is larger than the one above it, so no two fields start out with the same value. Values
 * run from 2132017152 to 2132019115, in unbroken runs separated by skipped stretches. The fields
 * are not final, so they are read when the program runs rather than folded into callers, and an
 * assignment from anywhere changes what every later reader sees.
 */
package app.resources2;

/**
 * Being final, the class cannot be subclassed. With no declared constructor, Java supplies a
 * public no-argument one, but an instance would carry nothing because every member is static, so
 * fields are reached through the class name.
 */
public final class StringIds {
  /**
   * AC001 holds the smallest value in the class. From here through VR008, the 27 uppercase-coded
   * names take the 27 consecutive values 2132017152 to 2132017178, so that range has no spare
   * value.
   */
  public static int AC001 = 2132017152;

  /**
   * These fields are not final, so they are not constant expressions. A switch statement cannot
   * use AC002 or any other field here as a case label, so a match on these values needs if/else
   * chains or a map keyed by the int.
   */
  public static int AC002 = 2132017153;

  /**
   * Assigning to a field such as AC003 changes the value seen by every reader in the same class
   * loader, and nothing here stops two fields from being made equal that way. The values are
   * distinct only as initialized.
   */
  public static int AC003 = 2132017154;

  public static int AD001 = 2132017155;

  /**
   * The three ALA_ names sort after AD001 because 'L' comes after 'D' in the second position.
   * Their values 2132017156 to 2132017158 continue the run without a break.
   */
  public static int ALA_restrictions_less = 2132017156;

  public static int ALA_restrictions_more = 2132017157;

  public static int ALA_restrictions_title = 2132017158;

  public static int BD001 = 2132017159;

  public static int BK001 = 2132017160;

  public static int BK002 = 2132017161;

  public static int FS001 = 2132017162;

  public static int GE001 = 2132017163;

  public static int GE002 = 2132017164;

  public static int LP001 = 2132017165;

  public static int PD001 = 2132017166;

  /**
   * PI010 takes 2132017167, one above PD001's 2132017166, so the jump in the name's suffix to 010
   * has no matching jump in the values.
   */
  public static int PI010 = 2132017167;

  public static int PI011 = 2132017168;

  public static int PI012 = 2132017169;

  public static int PI013 = 2132017170;

  /**
   * VR001 through VR008 take 2132017171 to 2132017178, eight names in eight values, and VR008 ends
   * the first unbroken run.
   */
  public static int VR001 = 2132017171;

  public static int VR002 = 2132017172;

  public static int VR003 = 2132017173;

  public static int VR004 = 2132017174;

  public static int VR005 = 2132017175;

  public static int VR006 = 2132017176;

  public static int VR007 = 2132017177;

  public static int VR008 = 2132017178;

  /**
   * active starts the lowercase names, which follow the uppercase codes because lowercase letters
   * have higher character codes. Its value 2132017213 leaves the 34 values 2132017179 to
   * 2132017212 with no field here.
   */
  public static int active = 2132017213;

  public static int active_voucher_find_experiences_button = 2132017214;

  public static int activity_details_call_partner = 2132017215;

  public static int activity_details_checkin_dates = 2132017216;

  public static int activity_details_covid_more = 2132017217;

  public static int activity_details_covid_text = 2132017218;

  public static int activity_details_getting_there = 2132017219;

  public static int activity_details_partner_information = 2132017220;

  public static int activity_list_covid_banner_more = 2132017221;

  public static int activity_list_covid_banner_text = 2132017222;

  public static int activity_list_covid_banner_title = 2132017223;

  public static int activity_list_covid_text = 2132017224;

  public static int activity_long_loading_text = 2132017225;

  public static int activity_map_action_sheet_title = 2132017226;

  /**
   * add_promo_code_apply_btn takes 2132017228, so 2132017227 is skipped after
   * activity_map_action_sheet_title, and the three add_promo_code_ names run 228 to 230 before 231
   * is skipped too.
   */
  public static int add_promo_code_apply_btn = 2132017228;

  public static int add_promo_code_error_msg = 2132017229;

  public static int add_promo_code_label = 2132017230;

  /**
   * additional_requirement sorts before address because the fourth characters are 'i' and 'r'. The
   * three names from here through address take 2132017232 to 2132017234 with no break.
   */
  public static int additional_requirement = 2132017232;

  public static int additional_requirement_empty = 2132017233;

  public static int address = 2132017234;

  /**
   * anywhere_label jumps to 2132017320, leaving the 85 values 2132017235 to 2132017319 without a
   * field in this class.
   */
  public static int anywhere_label = 2132017320;

  /**
   * After app_name at 2132017321, apply_filters_button skips 322, at skips the six values 324 to
   * 329, and authentication_deep_link skips the seven values 331 to 337, so neighbouring names are
   * not a fixed distance apart.
   */
  public static int app_name = 2132017321;

  public static int apply_filters_button = 2132017323;

  public static int at = 2132017330;

  public static int authentication_deep_link = 2132017338;

  /**
   * The five bed_banks_ names take 2132017364 to 2132017368 in order, after 25 skipped values (339
   * to 363) following authentication_deep_link.
   */
  public static int bed_banks_availability_warning_button = 2132017364;

  public static int bed_banks_availability_warning_text = 2132017365;

  public static int bed_banks_calendar_check_availability = 2132017366;

  public static int bed_banks_calendar_instant_label = 2132017367;

  public static int bed_banks_calendar_instant_warning = 2132017368;

  /**
   * The seven billing_form_ names run 2132017382 to 2132017388 unbroken. The 13 values 369 to 381
   * lie between the last bed_banks_ name and this one.
   */
  public static int billing_form_address1 = 2132017382;

  public static int billing_form_address2 = 2132017383;

  public static int billing_form_button = 2132017384;

  public static int billing_form_city = 2132017385;

  public static int billing_form_country = 2132017386;

  public static int billing_form_postal_code = 2132017387;

  public static int billing_form_title = 2132017388;

  /**
   * The twelve booking_ names take 2132017392 to 2132017403 unbroken, with 389 to 391 skipped
   * after billing_form_title.
   */
  public static int booking_availability_button = 2132017392;

  public static int booking_details_title = 2132017393;

  public static int booking_edit_date = 2132017394;

  public static int booking_home_deep_link = 2132017395;

  public static int booking_pending_message = 2132017396;

  public static int booking_review_button = 2132017397;

  public static int booking_review_title = 2132017398;

  public static int booking_select_experience = 2132017399;

  public static int booking_summary_confirmed_message = 2132017400;

  public static int booking_summary_confirmed_title = 2132017401;

  public static int booking_summary_pending_title = 2132017402;

  public static int booking_terms_and_conditions = 2132017403;

  /**
   * The four bottom_menu_tab_ names take 2132017408 to 2132017411, with the four values 404 to 407
   * skipped before them.
   */
  public static int bottom_menu_tab_more = 2132017408;

  public static int bottom_menu_tab_my_vouchers = 2132017409;

  public static int bottom_menu_tab_register_voucher = 2132017410;

  public static int bottom_menu_tab_shop = 2132017411;

  /**
   * From here to box_pass_voucher_info_page_title, 63 box_ names take the 63 consecutive values
   * 2132017418 to 2132017480. The six values 412 to 417 precede the run with no field.
   */
  public static int box_details_before_button_create_account = 2132017418;

  public static int box_details_before_button_login = 2132017419;

  public static int box_details_before_existing_user_account_label = 2132017420;

  public static int box_details_before_new_user_account_label = 2132017421;

  public static int box_details_before_title = 2132017422;

  public static int box_details_book_online_now = 2132017423;

  public static int box_details_call_now_button = 2132017424;

  public static int box_details_discover_more_button = 2132017425;

  public static int box_details_no_results_cta = 2132017426;

  public static int box_details_no_results_description = 2132017427;

  public static int box_details_reserved_message_description = 2132017428;

  public static int box_details_reserved_message_title = 2132017429;

  public static int box_details_sort_by_rating = 2132017430;

  public static int box_details_sort_our_selection = 2132017431;

  public static int box_details_stay_message_title = 2132017432;

  public static int box_details_top_bar_date_default = 2132017433;

  public static int box_details_top_bar_location_default = 2132017434;

  public static int box_details_view_description = 2132017435;

  public static int box_details_view_online = 2132017436;

  public static int box_map_plus_map_tag = 2132017437;

  public static int box_map_swipe = 2132017438;

  /**
   * box_option_read_less and box_option_read_more sort before box_options because '_' (95) is
   * lower than 's' (115) at the tenth character. They take 439 and 440, and box_options takes 441.
   */
  public static int box_option_read_less = 2132017439;

  public static int box_option_read_more = 2132017440;

  public static int box_options = 2132017441;

  public static int box_options_exchange_item_subtitle = 2132017442;

  public static int box_options_exchange_item_title = 2132017443;

  public static int box_options_favourite_item_subtitle = 2132017444;

  public static int box_options_favourites_item_title = 2132017445;

  public static int box_options_find_experience_subtitle = 2132017446;

  public static int box_options_find_experience_title = 2132017447;

  public static int box_options_no_expiry_date_sentence = 2132017448;

  public static int box_options_renew_item_subtitle = 2132017449;

  public static int box_options_renew_item_title = 2132017450;

  public static int box_options_screen_title = 2132017451;

  /**
   * The uppercase P in this name does not affect its position, because it already differs from
   * box_options_screen_title at 'v' against 's'. Its value 452 follows 451 directly.
   */
  public static int box_options_viewPass_item_subtitle = 2132017452;

  public static int box_options_viewPass_item_title = 2132017453;

  public static int box_pass_arrival_label_text = 2132017454;

  public static int box_pass_box_label_text = 2132017455;

  public static int box_pass_close_button = 2132017456;

  public static int box_pass_confirmation_label_text = 2132017457;

  public static int box_pass_guests_label_text = 2132017458;

  public static int box_pass_missing_info = 2132017459;

  public static int box_pass_missing_info_text = 2132017460;

  public static int box_pass_non_admissible_voucher_info_text = 2132017461;

  /**
   * Within box_pass_partner_info_, character-code order puts answer1a, answer1b, answer2 to
   * answer4, then button_text, intro, question1 to question4 and title. They take 462 to 473
   * without a break.
   */
  public static int box_pass_partner_info_answer1a = 2132017462;

  public static int box_pass_partner_info_answer1b = 2132017463;

  public static int box_pass_partner_info_answer2 = 2132017464;

  public static int box_pass_partner_info_answer3 = 2132017465;

  public static int box_pass_partner_info_answer4 = 2132017466;

  public static int box_pass_partner_info_button_text = 2132017467;

  public static int box_pass_partner_info_intro = 2132017468;

  public static int box_pass_partner_info_question1 = 2132017469;

  public static int box_pass_partner_info_question2 = 2132017470;

  public static int box_pass_partner_info_question3 = 2132017471;

  public static int box_pass_partner_info_question4 = 2132017472;

  public static int box_pass_partner_info_title = 2132017473;

  public static int box_pass_partner_label_text = 2132017474;

  public static int box_pass_scan_label_text = 2132017475;

  public static int box_pass_self_redeem_info_text = 2132017476;

  public static int box_pass_share_subject = 2132017477;

  public static int box_pass_status_title = 2132017478;

  public static int box_pass_tutorial_back_to_pass = 2132017479;

  public static int box_pass_voucher_info_page_title = 2132017480;

  /**
   * The five btn_ names take 2132017486 to 2132017490. The five values 481 to 485 lie between
   * box_pass_voucher_info_page_title and btn_buy_now.
   */
  public static int btn_buy_now = 2132017486;

  public static int btn_go_to_details = 2132017487;

  public static int btn_go_to_payment = 2132017488;

  public static int btn_pay_now = 2132017489;

  public static int btn_review_summary = 2132017490;

  /**
   * buy_banner_button at 2132017497 starts an unbroken run of 22 names through
   * calendar_validate_minimum_nights at 2132017518. The six values 491 to 496 come before it.
   */
  public static int buy_banner_button = 2132017497;

  public static int buy_banner_title = 2132017498;

  public static int buy_box_promo_button = 2132017499;

  public static int buy_box_promo_text = 2132017500;

  /**
   * buyer_search_ names follow buy_box_ names because the fourth characters are '_' (95) and 'e'
   * (101). The twelve of them take 501 to 512.
   */
  public static int buyer_search_city_prop = 2132017501;

  public static int buyer_search_gift_boxes_title = 2132017502;

  public static int buyer_search_input_placeholder = 2132017503;

  public static int buyer_search_locations_title = 2132017504;

  public static int buyer_search_no_results = 2132017505;

  public static int buyer_search_no_results_desc = 2132017506;

  public static int buyer_search_no_results_title = 2132017507;

  public static int buyer_search_popular_locations_title = 2132017508;

  public static int buyer_search_recent_searches_title = 2132017509;

  public static int buyer_search_region_prop = 2132017510;

  public static int buyer_search_subregion_prop = 2132017511;

  public static int buyer_search_view_all_gift_boxes_btn = 2132017512;

  public static int calendar_apply_dates_button = 2132017513;

  public static int calendar_button = 2132017514;

  public static int calendar_clear_dates_button = 2132017515;

  public static int calendar_extra_nights = 2132017516;

  public static int calendar_included_nights = 2132017517;

  public static int calendar_validate_minimum_nights = 2132017518;

  /**
   * call_partner at 526 sorts before called at 527 because '_' is lower than 'e'. cancel then
   * skips to 534, leaving 528 to 533, and 519 to 525 are skipped before call_partner.
   */
  public static int call_partner = 2132017526;

  public static int called = 2132017527;

  public static int cancel = 2132017534;

  /**
   * check_in and check_out take 2132017550 and 2132017551, after the 15 values 535 to 549 that
   * follow cancel.
   */
  public static int check_in = 2132017550;

  public static int check_out = 2132017551;

  /**
   * clear sorts before clear_all_button and clear_recent_search because a name that is a prefix of
   * another comes first. The three take 558 to 560.
   */
  public static int clear = 2132017558;

  public static int clear_all_button = 2132017559;

  public static int clear_recent_search = 2132017560;

  /**
   * confirmed_status takes 2132017591, after the 30 values 561 to 590. contact_details_title at
   * 596 skips four more.
   */
  public static int confirmed_status = 2132017591;

  public static int contact_details_title = 2132017596;

  /**
   * continue_button jumps to 2132017692, leaving the 95 values 597 to 691 with no field here, the
   * largest skip among the early names.
   */
  public static int continue_button = 2132017692;

  public static int continue_subscribe_newsletter_button = 2132017693;

  /**
   * country_selector_title takes 702 after eight skipped values (694 to 701). The three
   * create_order_error_ names continue at 703 to 705.
   */
  public static int country_selector_title = 2132017702;

  public static int create_order_error_btn_back = 2132017703;

  public static int create_order_error_subtitle = 2132017704;

  public static int create_order_error_title = 2132017705;

  /**
   * The three cross_sell_ names and three cta_toolbar_ names fill 708 to 713 without a break,
   * after 706 and 707 are skipped.
   */
  public static int cross_sell_top_exp_no_results_btn = 2132017708;

  public static int cross_sell_top_exp_no_results_desc = 2132017709;

  public static int cross_sell_top_exp_no_results_title = 2132017710;

  public static int cta_toolbar_email = 2132017711;

  public static int cta_toolbar_phone = 2132017712;

  public static int cta_toolbar_website = 2132017713;

  /**
   * The 28 customer_ names from here to customer_favourite_modal_title take the 28 consecutive
   * values 2132017718 to 2132017745.
   */
  public static int customer_details_invalid_postal_address = 2132017718;

  public static int customer_details_page_address_num = 2132017719;

  public static int customer_details_page_address_num_placeholder = 2132017720;

  public static int customer_details_page_billing_checkbox_text = 2132017721;

  public static int customer_details_page_city = 2132017722;

  public static int customer_details_page_country = 2132017723;

  public static int customer_details_page_email = 2132017724;

  public static int customer_details_page_email_billing_section_title = 2132017725;

  public static int customer_details_page_first_name = 2132017726;

  public static int customer_details_page_full_address = 2132017727;

  public static int customer_details_page_have_account = 2132017728;

  public static int customer_details_page_last_name = 2132017729;

  public static int customer_details_page_mr = 2132017730;

  public static int customer_details_page_mrs = 2132017731;

  public static int customer_details_page_ms = 2132017732;

  public static int customer_details_page_phone_number = 2132017733;

  public static int customer_details_page_post_code = 2132017734;

  public static int customer_details_page_province = 2132017735;

  public static int customer_details_page_province_invalid = 2132017736;

  public static int customer_details_page_shipping_section_title = 2132017737;

  public static int customer_details_page_sign_in_link = 2132017738;

  public static int customer_details_page_title = 2132017739;

  public static int customer_details_page_validate_phone_number_8_to_12 = 2132017740;

  public static int customer_details_receive_emails_checkbox_text = 2132017741;

  public static int customer_details_receive_emails_message = 2132017742;

  public static int customer_favourite_modal_btn_dismiss = 2132017743;

  public static int customer_favourite_modal_paragraph = 2132017744;

  public static int customer_favourite_modal_title = 2132017745;

  /**
   * dates takes 754 after 746 to 753 are skipped. The 19 delete_account_ names then fill 758 to
   * 776 without a break, with 755 to 757 skipped between them.
   */
  public static int dates = 2132017754;

  public static int delete_account_confirm_btn = 2132017758;

  public static int delete_account_copy_email = 2132017759;

  public static int delete_account_discard_btn = 2132017760;

  public static int delete_account_email_message = 2132017761;

  public static int delete_account_email_recipient = 2132017762;

  public static int delete_account_email_subject = 2132017763;

  public static int delete_account_error_body = 2132017764;

  public static int delete_account_error_cta = 2132017765;

  public static int delete_account_error_title = 2132017766;

  public static int delete_account_loading = 2132017767;

  public static int delete_account_modal_body = 2132017768;

  public static int delete_account_modal_cta = 2132017769;

  public static int delete_account_modal_footer = 2132017770;

  public static int delete_account_modal_footer_link = 2132017771;

  public static int delete_account_modal_title = 2132017772;

  public static int delete_account_question = 2132017773;

  public static int delete_account_success_body = 2132017774;

  public static int delete_account_success_cta = 2132017775;

  public static int delete_account_success_title = 2132017776;

  /**
   * Between delivered_by_email_label at 779 and done at 798, values are skipped in four places:
   * 777 and 778, 780 and 781, 783 to 787, and 791 to 797.
   */
  public static int delivered_by_email_label = 2132017779;

  public static int deprecated_message = 2132017782;

  public static int digits_alphabet = 2132017788;

  public static int discount_ribbon_fixed_amount = 2132017789;

  public static int discount_ribbon_percentage = 2132017790;

  public static int done = 2132017798;

  /**
   * email takes 807, email_label skips to 809, and empty_data_cta skips to 811, so the names
   * around here take every other value.
   */
  public static int email = 2132017807;

  public static int email_label = 2132017809;

  public static int empty_data_cta = 2132017811;

  /**
   * The 16 error_ names span 818 to 834, 17 values, because 821 is skipped between
   * error_fetch_info_title and error_pull_to_refresh.
   */
  public static int error_fetch_info = 2132017818;

  public static int error_fetch_info_desc = 2132017819;

  public static int error_fetch_info_title = 2132017820;

  public static int error_pull_to_refresh = 2132017822;

  public static int error_pull_to_refresh_desc = 2132017823;

  public static int error_pull_to_refresh_title = 2132017824;

  public static int error_service_unavailable = 2132017825;

  public static int error_title = 2132017826;

  public static int error_title_auth = 2132017827;

  public static int error_title_booking_availability = 2132017828;

  public static int error_title_boxes = 2132017829;

  public static int error_title_registerBeneficiary = 2132017830;

  public static int error_title_voucher_code = 2132017831;

  public static int error_title_voucher_confirmation_code = 2132017832;

  public static int error_unexpected_network = 2132017833;

  public static int error_unknown_message = 2132017834;

  /**
   * expired and expires_on take 840 and 841. express_checkout_sheet_discount_lbl then starts at
   * 845 an unbroken run of 22 names ending at extra_nights_tab_title, 866.
   */
  public static int expired = 2132017840;

  public static int expires_on = 2132017841;

  public static int express_checkout_sheet_discount_lbl = 2132017845;

  public static int express_checkout_sheet_first_name_error = 2132017846;

  public static int express_checkout_sheet_last_name_error = 2132017847;

  public static int express_checkout_sheet_shipping_lbl = 2132017848;

  public static int express_checkout_sheet_subtotal_lbl = 2132017849;

  public static int extra_night_badge_price = 2132017850;

  public static int extra_night_badge_text = 2132017851;

  public static int extra_night_banner_message = 2132017852;

  public static int extra_night_banner_title = 2132017853;

  public static int extra_night_popup_button = 2132017854;

  public static int extra_night_popup_message = 2132017855;

  public static int extra_night_popup_title = 2132017856;

  /**
   * extra_night_purchase_plural precedes extra_night_purchase_singular because 'p' is lower than
   * 's'. They take 857 and 858.
   */
  public static int extra_night_purchase_plural = 2132017857;

  public static int extra_night_purchase_singular = 2132017858;

  /**
   * Every extra_night_ name comes before extra_nights because the twelfth characters are '_' (95)
   * and 's' (115). That is why this name at 859 follows the purchase names.
   */
  public static int extra_nights = 2132017859;

  public static int extra_nights_list_teaser = 2132017860;

  public static int extra_nights_list_title = 2132017861;

  public static int extra_nights_show_more = 2132017862;

  public static int extra_nights_tab_empty_cta = 2132017863;

  public static int extra_nights_tab_empty_desc = 2132017864;

  public static int extra_nights_tab_empty_title = 2132017865;

  public static int extra_nights_tab_title = 2132017866;

  /**
   * favourite_undo_action at 876 and the ten favourites_ names fill 876 to 886 unbroken. The nine
   * values 867 to 875 lie before them.
   */
  public static int favourite_undo_action = 2132017876;

  public static int favourites_empty_sentence = 2132017877;

  public static int favourites_empty_title = 2132017878;

  public static int favourites_error_bar_add_message = 2132017879;

  public static int favourites_error_bar_remove_message = 2132017880;

  public static int favourites_error_message = 2132017881;

  public static int favourites_error_title = 2132017882;

  public static int favourites_exploring_button = 2132017883;

  public static int favourites_general_message = 2132017884;

  public static int favourites_title = 2132017885;

  public static int favourites_undo_message = 2132017886;

  /**
   * The ten filter_ and filters_ names take 892 to 901 without a break, after the five values 887
   * to 891.
   */
  public static int filter_btn_online_categories = 2132017892;

  public static int filter_info_extra_nights = 2132017893;

  public static int filter_online_categories_modal_apply_btn = 2132017894;

  public static int filter_online_categories_modal_clear_btn = 2132017895;

  public static int filter_online_categories_modal_title = 2132017896;

  public static int filter_online_categories_sort_section = 2132017897;

  public static int filter_ta_above = 2132017898;

  public static int filter_ta_any = 2132017899;

  public static int filter_ta_title = 2132017900;

  public static int filters_modal_title = 2132017901;

  /**
   * From first_night at 905 to form_title at 921, 16 names cover 17 values, because 917 is
   * skipped.
   */
  public static int first_night = 2132017905;

  public static int first_night_only = 2132017906;

  public static int first_nights = 2132017907;

  public static int first_nights_only = 2132017908;

  public static int for_1_guest = 2132017909;

  public static int for_amount_guest = 2132017910;

  public static int for_people_amount = 2132017911;

  public static int form_additional_requirement_placeholder = 2132017912;

  public static int form_cancel_policy = 2132017913;

  public static int form_email_placeholder = 2132017914;

  public static int form_first_name = 2132017915;

  public static int form_first_name_placeholder = 2132017916;

  /**
   * form_last_name takes 918, so 917 lies between form_first_name_placeholder and form_last_name,
   * the one value skipped in the run from 905 to 921.
   */
  public static int form_last_name = 2132017918;

  public static int form_last_name_placeholder = 2132017919;

  public static int form_step = 2132017920;

  public static int form_title = 2132017921;

  /**
   * Among free_cancelling_message at 925 and hello at 974, single names or pairs sit apart from
   * each other: friday_ takes 930 and 931, get_directions 941, got_it_button 950 and guests 965.
   */
  public static int free_cancelling_message = 2132017925;

  public static int friday_timeout_cta = 2132017930;

  public static int friday_timeout_text = 2132017931;

  public static int get_directions = 2132017941;

  public static int got_it_button = 2132017950;

  public static int guests = 2132017965;

  public static int hello = 2132017974;

  /**
   * The four hint_message_ names come before hint_title because 'm' is lower than 't'. The five
   * take 976 to 980.
   */
  public static int hint_message_1 = 2132017976;

  public static int hint_message_2 = 2132017977;

  public static int hint_message_3 = 2132017978;

  public static int hint_message_4 = 2132017979;

  public static int hint_title = 2132017980;

  /**
   * home_delivery_label at 982 starts 17 unbroken values through 998. home_ names precede
   * homepage_ names because '_' (95) is lower than 'p' (112).
   */
  public static int home_delivery_label = 2132017982;

  public static int home_screen_empty_state_buy_a_box = 2132017983;

  public static int home_screen_empty_state_register_new_box = 2132017984;

  public static int home_screen_empty_state_text = 2132017985;

  public static int home_screen_section_active = 2132017986;

  public static int home_screen_section_next_experience = 2132017987;

  public static int home_screen_title = 2132017988;

  public static int homepage_banner_promo_code_copied = 2132017989;

  public static int homepage_banner_promo_code_lbl = 2132017990;

  public static int homepage_section_title_active = 2132017991;

  public static int homepage_section_title_expired = 2132017992;

  public static int homepage_section_title_inactive = 2132017993;

  public static int homepage_section_title_redeemed = 2132017994;

  public static int homepage_section_title_upcoming = 2132017995;

  public static int homepage_unavailable_boxes_go_button = 2132017996;

  public static int homepage_unavailable_boxes_message = 2132017997;

  public static int homepage_unavailable_boxes_title = 2132017998;

  /**
   * The 27 hourglass_ names take 2132018003 to 2132018029 with no break, after the four values
   * 2132017999 to 2132018002 are skipped.
   */
  public static int hourglass_message_expire_in_day = 2132018003;

  public static int hourglass_message_expire_in_days = 2132018004;

  public static int hourglass_message_expire_in_hour = 2132018005;

  public static int hourglass_message_expire_in_hour_minute = 2132018006;

  public static int hourglass_message_expire_in_hour_minutes = 2132018007;

  public static int hourglass_message_expire_in_hours = 2132018008;

  public static int hourglass_message_expire_in_hours_minute = 2132018009;

  public static int hourglass_message_expire_in_hours_minutes = 2132018010;

  public static int hourglass_message_expire_in_minute = 2132018011;

  public static int hourglass_message_expire_in_minutes = 2132018012;

  public static int hourglass_message_expire_in_month = 2132018013;

  public static int hourglass_message_expire_in_month_week = 2132018014;

  public static int hourglass_message_expire_in_month_weeks = 2132018015;

  public static int hourglass_message_expire_in_months = 2132018016;

  public static int hourglass_message_expire_in_months_week = 2132018017;

  public static int hourglass_message_expire_in_months_weeks = 2132018018;

  public static int hourglass_message_expire_in_week = 2132018019;

  public static int hourglass_message_expire_in_week_day = 2132018020;

  public static int hourglass_message_expire_in_week_days = 2132018021;

  public static int hourglass_message_expire_in_weeks = 2132018022;

  public static int hourglass_message_expire_in_weeks_day = 2132018023;

  public static int hourglass_message_expire_in_weeks_days = 2132018024;

  public static int hourglass_message_expire_in_year = 2132018025;

  public static int hourglass_message_expire_in_year_month = 2132018026;

  public static int hourglass_message_expire_in_year_months = 2132018027;

  public static int hourglass_message_expire_in_years = 2132018028;

  /**
   * expired_no_remaining_minute sorts after every expire_in_ name because the characters after
   * "expire" are 'd' (100) here and '_' (95) there. It takes 029, the end of the run.
   */
  public static int hourglass_message_expired_no_remaining_minute = 2132018029;

  /**
   * hubpage_slider_see_all_btn at 030 is followed by single names with skipped values between
   * them: hyphen 033, impossible_to_cancel 042, inactive 044, and included 045.
   */
  public static int hubpage_slider_see_all_btn = 2132018030;

  public static int hyphen = 2132018033;

  public static int impossible_to_cancel = 2132018042;

  public static int inactive = 2132018044;

  public static int included = 2132018045;

  public static int included_experiences_page_subtitle = 2132018046;

  public static int included_experiences_page_title = 2132018047;

  /**
   * The three instant_ names take 055 to 057, then the two invalid_ names take 063 and 064, so 058
   * to 062 are skipped.
   */
  public static int instant_booking_badge = 2132018055;

  public static int instant_label = 2132018056;

  public static int instant_subtitle = 2132018057;

  public static int invalid_payment_intent = 2132018063;

  public static int invalid_promo_code_for_app = 2132018064;

  /**
   * less_than_label jumps to 2132018108, leaving the 43 values 065 to 107 with no field here.
   */
  public static int less_than_label = 2132018108;

  /**
   * The ten names from loading_message through low_storage_error take 126 to 135 without a break.
   * The login_ names sit inside that run at 129 to 134.
   */
  public static int loading_message = 2132018126;

  public static int loading_screen = 2132018127;

  public static int locations_count_label = 2132018128;

  public static int login_forgot_credential = 2132018129;

  public static int login_password = 2132018130;

  public static int login_terms_and_conditions_label = 2132018131;

  public static int login_terms_and_conditions_policy = 2132018132;

  public static int login_terms_and_conditions_toc = 2132018133;

  public static int login_username = 2132018134;

  public static int low_storage_error = 2132018135;

  /**
   * magazine_button takes 2132018213, after the 77 values 136 to 212, which have no field here.
   */
  public static int magazine_button = 2132018213;

  public static int mandatory_field = 2132018224;

  public static int map = 2132018225;

  public static int map_list_view_btn = 2132018227;

  public static int map_message = 2132018228;

  /**
   * min_max_nights_partner_cal_banner sorts before min_nights_partner_cal_banner because 'm' is
   * lower than 'n'. They take 268 and 269, seven above max_nights_partner_cal_banner at 261.
   */
  public static int max_nights_partner_cal_banner = 2132018261;

  public static int min_max_nights_partner_cal_banner = 2132018268;

  public static int min_nights_partner_cal_banner = 2132018269;

  public static int more_filters = 2132018282;

  public static int more_filters_selected = 2132018283;

  public static int more_than_label = 2132018284;

  /**
   * The ten multi_voucher_ and my_vouchers_ names take 349 to 358 unbroken, after the 64 values
   * 285 to 348 that follow more_than_label.
   */
  public static int multi_voucher_account_registered_success_message = 2132018349;

  public static int multi_voucher_encouragement = 2132018350;

  public static int multi_voucher_explanation = 2132018351;

  public static int multi_voucher_registered_continue = 2132018352;

  public static int multi_voucher_registered_success_message = 2132018353;

  public static int multi_voucher_registered_success_title = 2132018354;

  public static int my_vouchers_no_registered_boxes_hint = 2132018355;

  public static int my_vouchers_no_registered_boxes_title = 2132018356;

  public static int my_vouchers_page_title = 2132018357;

  public static int my_vouchers_unauthenticated_hint = 2132018358;

  public static int name = 2132018361;

  /**
   * The five network_ names and ten new_account_ names fill 373 to 387 without a break. The two
   * new_voucher_ names skip to 390 and 391.
   */
  public static int network_availability_message = 2132018373;

  public static int network_availability_title = 2132018374;

  public static int network_notification_availability_message = 2132018375;

  public static int network_unavailable = 2132018376;

  public static int network_unavailable_description = 2132018377;

  public static int new_account_allow_newsletter = 2132018378;

  public static int new_account_confirm_email = 2132018379;

  public static int new_account_created_success_message = 2132018380;

  public static int new_account_created_success_title = 2132018381;

  public static int new_account_email = 2132018382;

  public static int new_account_password = 2132018383;

  public static int new_account_submit_button = 2132018384;

  public static int new_account_subtitle = 2132018385;

  public static int new_account_terms_and_conditions = 2132018386;

  public static int new_account_title = 2132018387;

  public static int new_voucher_registered_success_message = 2132018390;

  public static int new_voucher_registered_success_title = 2132018391;

  public static int next = 2132018394;

  /**
   * no and the ten no_ names after it take 402 to 412 with no break. no_results_found then skips
   * to 414.
   */
  public static int no = 2132018402;

  public static int no_boxes_returned_string = 2132018403;

  public static int no_boxes_returned_string_desc = 2132018404;

  public static int no_boxes_returned_string_title = 2132018405;

  public static int no_camera_permission = 2132018406;

  public static int no_experiences_available_msg = 2132018407;

  public static int no_experiences_exchange_btn = 2132018408;

  public static int no_need_to_book = 2132018409;

  public static int no_nights_selected = 2132018410;

  public static int no_payment_method_configured = 2132018411;

  public static int no_payment_method_configured_title = 2132018412;

  public static int no_results_found = 2132018414;

  /**
   * The 19 notification_popup_ names take 427 to 445 unbroken, after the twelve values 415 to 426.
   */
  public static int notification_popup_booking_enable_button = 2132018427;

  public static int notification_popup_box_details_message = 2132018428;

  public static int notification_popup_box_details_title = 2132018429;

  public static int notification_popup_confirmed_booking_message = 2132018430;

  public static int notification_popup_confirmed_booking_subtitle = 2132018431;

  public static int notification_popup_confirmed_booking_title = 2132018432;

  public static int notification_popup_dismiss_button = 2132018433;

  public static int notification_popup_empty_home_message = 2132018434;

  public static int notification_popup_empty_home_title = 2132018435;

  public static int notification_popup_enable_button = 2132018436;

  public static int notification_popup_experience_home_message = 2132018437;

  public static int notification_popup_home_default_message = 2132018438;

  public static int notification_popup_home_title = 2132018439;

  public static int notification_popup_pending_booking_message = 2132018440;

  public static int notification_popup_pending_booking_subtitle = 2132018441;

  public static int notification_popup_pending_booking_title = 2132018442;

  public static int notification_popup_settings_confirmed_message = 2132018443;

  public static int notification_popup_settings_enable_button = 2132018444;

  public static int notification_popup_settings_pending_message = 2132018445;

  /**
   * The two offer_ names take 447 and 448 after 446 is skipped. The eight ogone_ names and ok then
   * run 449 to 457.
   */
  public static int offer_extra_night_breakfast = 2132018447;

  public static int offer_extra_nights_breakfast = 2132018448;

  public static int ogone_count_down = 2132018449;

  public static int ogone_count_down_minute = 2132018450;

  public static int ogone_count_down_minutes = 2132018451;

  public static int ogone_time_out_error_dialog = 2132018452;

  public static int ogone_time_out_error_dialog_button = 2132018453;

  public static int ogone_time_out_error_dialog_title = 2132018454;

  public static int ogone_webview_loading_message = 2132018455;

  public static int ogone_webview_title = 2132018456;

  public static int ok = 2132018457;

  /**
   * on_request_badge at 461 starts an unbroken run of 39 names through order_summary_title at 499,
   * covering the on_request_, onboarding_, optimise_, or and order_ names.
   */
  public static int on_request_badge = 2132018461;

  public static int on_request_subtitle = 2132018462;

  public static int onboarding_have_an_account = 2132018463;

  public static int onboarding_log_in = 2132018464;

  public static int onboarding_notification_dismiss_button = 2132018465;

  public static int onboarding_notification_enable_button = 2132018466;

  public static int onboarding_notification_message = 2132018467;

  public static int onboarding_notification_title = 2132018468;

  public static int onboarding_opening_message = 2132018469;

  public static int onboarding_register_my_box = 2132018470;

  public static int onboarding_step1_buyer_flow_description = 2132018471;

  public static int onboarding_step1_buyer_flow_title = 2132018472;

  public static int onboarding_step1_description = 2132018473;

  public static int onboarding_step1_title = 2132018474;

  public static int onboarding_step2_buyer_flow_description = 2132018475;

  public static int onboarding_step2_buyer_flow_title = 2132018476;

  public static int onboarding_step2_description = 2132018477;

  public static int onboarding_step2_title = 2132018478;

  public static int onboarding_step3_description = 2132018479;

  public static int onboarding_step3_title = 2132018480;

  public static int onboarding_step4_description = 2132018481;

  public static int onboarding_step4_title = 2132018482;

  public static int onboarding_step5_description = 2132018483;

  public static int onboarding_step5_title = 2132018484;

  public static int optimise_extra_nights_advert_cta_btn = 2132018485;

  public static int optimise_extra_nights_advert_text = 2132018486;

  public static int optimise_extra_nights_advert_title = 2132018487;

  public static int optimise_extra_nights_banner_cta_btn = 2132018488;

  public static int optimise_extra_nights_banner_secondary_btn = 2132018489;

  public static int optimise_extra_nights_banner_text = 2132018490;

  public static int optimise_extra_nights_banner_title = 2132018491;

  /**
   * or sorts before or_cancel as a prefix, and or_experiences sorts before order_confirmation_desc
   * because '_' is lower than 'd'. The four take 492 to 495.
   */
  public static int or = 2132018492;

  public static int or_cancel = 2132018493;

  public static int or_experiences = 2132018494;

  public static int order_confirmation_desc = 2132018495;

  public static int order_confirmation_title = 2132018496;

  public static int order_number_label = 2132018497;

  public static int order_summary_native_payment_title = 2132018498;

  public static int order_summary_title = 2132018499;

  /**
   * The two partner_calendar_ names take 511 and 512 after eleven skipped values (500 to 510).
   * pay_amount then skips 513 to 517.
   */
  public static int partner_calendar_button = 2132018511;

  public static int partner_calendar_included = 2132018512;

  public static int pay_amount = 2132018518;

  public static int pay_with_apple_pay = 2132018519;

  public static int pay_with_card = 2132018520;

  public static int pay_with_card_subtitle = 2132018521;

  public static int pay_with_google_pay = 2132018522;

  public static int payment_incomplete_error_dialog = 2132018523;

  public static int payment_incomplete_error_title = 2132018524;

  /**
   * The 15 payment_method_, payment_service_ and payment_type_ names take 527 to 541 unbroken. The
   * payment_incomplete_ pair above ends at 524, so 525 and 526 are skipped.
   */
  public static int payment_method_apple = 2132018527;

  public static int payment_method_cc = 2132018528;

  public static int payment_method_google = 2132018529;

  public static int payment_method_label = 2132018530;

  public static int payment_method_popover = 2132018531;

  public static int payment_method_title = 2132018532;

  public static int payment_method_type = 2132018533;

  public static int payment_service_billing_phone_number_error = 2132018534;

  public static int payment_service_billing_shipping_phone_number_error = 2132018535;

  public static int payment_service_invalid_shipping_country = 2132018536;

  public static int payment_service_phone_number_error = 2132018537;

  public static int payment_service_unable_get_details_error = 2132018538;

  public static int payment_type_dialog_button = 2132018539;

  public static int payment_type_dialog_error_message = 2132018540;

  public static int payment_type_dialog_error_title = 2132018541;

  /**
   * pending_status takes 543, skipping 542. The permission and person_count names continue at 544
   * to 546, phone skips to 551, and the five pill_universe_ names take 552 to 556.
   */
  public static int pending_status = 2132018543;

  public static int permission_camera_rationale = 2132018544;

  public static int person_count_label_plural = 2132018545;

  public static int person_count_label_singular = 2132018546;

  public static int phone = 2132018551;

  public static int pill_universe_adventure = 2132018552;

  public static int pill_universe_gastro = 2132018553;

  public static int pill_universe_mygift = 2132018554;

  public static int pill_universe_stays = 2132018555;

  public static int pill_universe_wellness = 2132018556;

  /**
   * From please_contact_to_book_title to plus_source_box_retrieval_error, 21 names take 568 to 588
   * unbroken, after the eleven values 557 to 567.
   */
  public static int please_contact_to_book_title = 2132018568;

  public static int plus_all_tab = 2132018569;

  public static int plus_all_tab_plus_intro_text = 2132018570;

  public static int plus_all_tab_plus_intro_title = 2132018571;

  public static int plus_all_tab_plus_link_text = 2132018572;

  public static int plus_all_tab_plus_no_results = 2132018573;

  public static int plus_all_tab_plus_promo_text = 2132018574;

  public static int plus_all_tab_show_more = 2132018575;

  public static int plus_included_price_description = 2132018576;

  public static int plus_included_price_title = 2132018577;

  public static int plus_indicator_free = 2132018578;

  public static int plus_indicator_price = 2132018579;

  public static int plus_indicator_title = 2132018580;

  public static int plus_intro_text = 2132018581;

  public static int plus_intro_title = 2132018582;

  public static int plus_no_filters_description = 2132018583;

  public static int plus_plus_tab = 2132018584;

  public static int plus_source_box = 2132018585;

  public static int plus_source_box_details = 2132018586;

  public static int plus_source_box_details_link = 2132018587;

  public static int plus_source_box_retrieval_error = 2132018588;

  /**
   * The five popover_ names take 594 to 598. The six predictive_search_ names skip 599 and 600 and
   * take 601 to 606.
   */
  public static int popover_instant_booking_message = 2132018594;

  public static int popover_multiple_date_available_message = 2132018595;

  public static int popover_multiple_date_provisional_message = 2132018596;

  public static int popover_multiple_date_unavailable_message = 2132018597;

  public static int popover_provisional_booking_message = 2132018598;

  public static int predictive_search_empty_message = 2132018601;

  public static int predictive_search_no_results = 2132018602;

  public static int predictive_search_no_results_desc = 2132018603;

  public static int predictive_search_no_results_title = 2132018604;

  public static int predictive_search_recent_searches_title = 2132018605;

  public static int predictive_search_title_list = 2132018606;

  /**
   * The 18 price_breakdown_ names take 608 to 625 without a break, with 607 skipped before them.
   */
  public static int price_breakdown_booked_request = 2132018608;

  public static int price_breakdown_checkin_text = 2132018609;

  public static int price_breakdown_checkout_text = 2132018610;

  public static int price_breakdown_included_night = 2132018611;

  public static int price_breakdown_included_nights = 2132018612;

  public static int price_breakdown_included_title = 2132018613;

  public static int price_breakdown_instant_booking = 2132018614;

  public static int price_breakdown_night_text = 2132018615;

  public static int price_breakdown_nights_text = 2132018616;

  public static int price_breakdown_people_text = 2132018617;

  public static int price_breakdown_plus_details = 2132018618;

  public static int price_breakdown_plus_title = 2132018619;

  public static int price_breakdown_title = 2132018620;

  public static int price_breakdown_total_stay_text = 2132018621;

  public static int price_breakdown_total_to_pay = 2132018622;

  public static int price_breakdown_upsell_night = 2132018623;

  public static int price_breakdown_upsell_nights = 2132018624;

  public static int price_breakdown_upsell_title = 2132018625;

  public static int processing_payment_msg = 2132018627;

  public static int promo_code_label = 2132018629;

  public static int provisional_message = 2132018630;

  /**
   * ratings at 637 starts an unbroken run of 32 names through register_box_tutorial_title at 668,
   * covering read_, recent_search, redeem, redeemed, refine_search_ and register_box_ names.
   */
  public static int ratings = 2132018637;

  public static int read_less = 2132018638;

  public static int read_more = 2132018639;

  public static int recent_search = 2132018640;

  public static int redeem = 2132018641;

  public static int redeemed = 2132018642;

  public static int redeemed_pass_redeemed_at = 2132018643;

  public static int redeemed_pass_redemption_date = 2132018644;

  public static int redeemed_pass_voucher_redeemed = 2132018645;

  public static int refine_search_date = 2132018646;

  public static int refine_search_date_default = 2132018647;

  public static int refine_search_location = 2132018648;

  public static int refine_search_location_default = 2132018649;

  public static int refine_search_submit = 2132018650;

  public static int refine_search_title = 2132018651;

  public static int register_box_auto_hint = 2132018652;

  public static int register_box_confirmation_hint = 2132018653;

  public static int register_box_hint_e_box = 2132018654;

  public static int register_box_hint_gift_card = 2132018655;

  public static int register_box_hint_info_e_box_auto = 2132018656;

  public static int register_box_hint_info_e_box_manual = 2132018657;

  public static int register_box_hint_info_gift_card_auto = 2132018658;

  public static int register_box_hint_info_gift_card_manual = 2132018659;

  public static int register_box_hint_info_physical_auto = 2132018660;

  public static int register_box_hint_info_physical_manual = 2132018661;

  public static int register_box_hint_physical_box = 2132018662;

  public static int register_box_info_label = 2132018663;

  public static int register_box_manual_hint = 2132018664;

  public static int register_box_manually_button = 2132018665;

  public static int register_box_tutorial_button = 2132018666;

  public static int register_box_tutorial_info = 2132018667;

  public static int register_box_tutorial_title = 2132018668;

  /**
   * reserved skips to 671 after 669 and 670. results, results_singular, the four retail_assistant_
   * names and retry then fill 672 to 678.
   */
  public static int reserved = 2132018671;

  public static int results = 2132018672;

  public static int results_singular = 2132018673;

  public static int retail_assistant_auth_title = 2132018674;

  public static int retail_assistant_explanation_message = 2132018675;

  public static int retail_assistant_home_scan_new_box = 2132018676;

  public static int retail_assistant_store_id_placeholder = 2132018677;

  public static int retry = 2132018678;

  /**
   * review sorts first as a prefix, and review_android comes before reviews because '_' is lower
   * than 's'. The seven review names take 681 to 687 after 679 and 680 are skipped.
   */
  public static int review = 2132018681;

  public static int review_android = 2132018682;

  public static int reviews = 2132018683;

  public static int reviews_android = 2132018684;

  public static int reviews_link_action = 2132018685;

  public static int reviews_title = 2132018686;

  public static int reviews_title_overlay = 2132018687;

  /**
   * search takes 2132018718 after the 30 values 688 to 717. The search_ names continue to 722,
   * skip 723, and take 724 and 725.
   */
  public static int search = 2132018718;

  public static int search_arrival_date = 2132018719;

  public static int search_experience_button = 2132018720;

  public static int search_experience_title = 2132018721;

  public static int search_for_anywhere_label = 2132018722;

  public static int search_landing_extra_night_banner_desc = 2132018724;

  public static int search_landing_extra_night_banner_title = 2132018725;

  /**
   * search_text_placeholder skips to 728. see_less then skips four values to 733, and see_more and
   * see_more_btn follow at 734 and 735.
   */
  public static int search_text_placeholder = 2132018728;

  public static int see_less = 2132018733;

  public static int see_more = 2132018734;

  public static int see_more_btn = 2132018735;

  /**
   * select_payment_method_title and select_your_dates take 737 and 738, and they sort before
   * selected_nights_partner_cal_banner because '_' is lower than 'e'. That name skips 739 and
   * takes 740.
   */
  public static int select_payment_method_title = 2132018737;

  public static int select_your_dates = 2132018738;

  public static int selected_nights_partner_cal_banner = 2132018740;

  /**
   * The 19 self_redeem_ names take 741 to 759 without a break, directly after
   * selected_nights_partner_cal_banner.
   */
  public static int self_redeem_card_cell_explanation_label = 2132018741;

  public static int self_redeem_confirmation_view_content_box_title = 2132018742;

  public static int self_redeem_confirmation_view_default_text = 2132018743;

  public static int self_redeem_confirmation_view_default_text_2 = 2132018744;

  public static int self_redeem_email_subject = 2132018745;

  public static int self_redeem_find_near_me_label = 2132018746;

  public static int self_redeem_map_first_sentence = 2132018747;

  public static int self_redeem_map_second_sentence = 2132018748;

  public static int self_redeem_no_location_access_description = 2132018749;

  public static int self_redeem_no_location_access_settings = 2132018750;

  public static int self_redeem_no_location_access_title = 2132018751;

  public static int self_redeem_success_conclusion_text = 2132018752;

  public static int self_redeem_success_details_title = 2132018753;

  public static int self_redeem_success_introduction_text = 2132018754;

  public static int self_redeem_success_partner_title = 2132018755;

  public static int self_redeem_success_view_done = 2132018756;

  public static int self_redeem_success_view_people_number_singular_text = 2132018757;

  public static int self_redeem_success_view_people_number_text = 2132018758;

  public static int self_redeem_success_view_thank_you = 2132018759;

  /**
   * server_maintenance takes 765 after 760 to 764 are skipped. The six settings_ names follow
   * through 771.
   */
  public static int server_maintenance = 2132018765;

  public static int settings_change_country_language = 2132018766;

  public static int settings_delete_account = 2132018767;

  public static int settings_my_account_title = 2132018768;

  public static int settings_permission_button = 2132018769;

  public static int settings_push_notifications_subtitle = 2132018770;

  public static int settings_push_notifications_title = 2132018771;

  /**
   * The four shipping_ names take 774 to 777 after 772 and 773 are skipped. The eight side_menu_
   * names continue unbroken to 785.
   */
  public static int shipping_free_label = 2132018774;

  public static int shipping_methods_costs_webview_title = 2132018775;

  public static int shipping_methods_hint = 2132018776;

  public static int shipping_methods_title = 2132018777;

  public static int side_menu_boxes = 2132018778;

  public static int side_menu_help = 2132018779;

  public static int side_menu_log_out = 2132018780;

  public static int side_menu_log_out_message = 2132018781;

  public static int side_menu_login = 2132018782;

  public static int side_menu_register_box = 2132018783;

  public static int side_menu_settings = 2132018784;

  public static int side_menu_terms_and_conditions = 2132018785;

  /**
   * signup_link takes 795 after nine skipped values. The eight sort_ names then take 810 to 817,
   * skipping 796 to 809.
   */
  public static int signup_link = 2132018795;

  public static int sort = 2132018810;

  public static int sort_best_reviews = 2132018811;

  public static int sort_by_category_filter_title = 2132018812;

  public static int sort_by_price_asc = 2132018813;

  public static int sort_by_price_desc = 2132018814;

  public static int sort_by_reviews = 2132018815;

  public static int sort_most_recent = 2132018816;

  public static int sort_most_relevant = 2132018817;

  /**
   * The three special_ names take 826 to 828. subtotal_label then jumps to 894, leaving the 65
   * values 829 to 893 with no field.
   */
  public static int special_requirement_extra_info = 2132018826;

  public static int special_vouchers_message = 2132018827;

  public static int special_vouchers_orange_button = 2132018828;

  public static int subtotal_label = 2132018894;

  /**
   * The four supplemental_charges_ names take 898 to 901. tagline then skips twelve values to 914.
   */
  public static int supplemental_charges_details_hide = 2132018898;

  public static int supplemental_charges_details_view = 2132018899;

  public static int supplemental_charges_intro = 2132018900;

  public static int supplemental_charges_title = 2132018901;

  public static int tagline = 2132018914;

  /**
   * The three toast_message_ names and today fill 931 to 934. tomorrow skips to 939, and the five
   * total_ names take 944 to 948.
   */
  public static int toast_message_multiple_partners_around = 2132018931;

  public static int toast_message_no_partner_around = 2132018932;

  public static int toast_message_single_partner_around = 2132018933;

  public static int today = 2132018934;

  public static int tomorrow = 2132018939;

  public static int total_amount_label = 2132018944;

  public static int total_cost_label = 2132018945;

  public static int total_gift_boxes_string = 2132018946;

  public static int total_gift_boxes_string_cross_sell_pop_locat = 2132018947;

  public static int total_gift_boxes_string_cross_sell_top_exp = 2132018948;

  /**
   * unauthenticated_question takes 965 after the 16 values 949 to 964. The five unavailable_ names
   * follow through 970, and the unsubscribe_ pair skips to 978.
   */
  public static int unauthenticated_question = 2132018965;

  public static int unavailable_option = 2132018966;

  public static int unavailable_upcoming_message = 2132018967;

  public static int unavailable_upcoming_modal_message = 2132018968;

  public static int unavailable_upcoming_modal_title = 2132018969;

  public static int unavailable_upcoming_title = 2132018970;

  public static int unsubscribe_error_message = 2132018978;

  public static int unsubscribe_push_system_fails = 2132018979;

  /**
   * upcoming_cancel_description at 2132018980 starts an unbroken run of 51 names through
   * upsell_success_screen_note_title at 2132019030, covering the upcoming_, update_, upgrade_ and
   * upsell_ names.
   */
  public static int upcoming_cancel_description = 2132018980;

  public static int upcoming_cancel_title = 2132018981;

  public static int upcoming_confirm_cancelation_button = 2132018982;

  public static int upcoming_confirm_cancelation_description = 2132018983;

  public static int upcoming_confirm_cancelation_title = 2132018984;

  public static int upcoming_details_option = 2132018985;

  public static int upcoming_details_pass_button = 2132018986;

  public static int upcoming_details_pass_message = 2132018987;

  public static int upcoming_dropdown_placeholder = 2132018988;

  public static int upcoming_dropdown_title = 2132018989;

  public static int upcoming_policy_option = 2132018990;

  public static int upcoming_policy_title = 2132018991;

  public static int upcoming_summary_message = 2132018992;

  public static int upcoming_summary_title = 2132018993;

  public static int update_force_text = 2132018994;

  public static int update_info_button = 2132018995;

  public static int update_soft_text = 2132018996;

  public static int update_title = 2132018997;

  public static int update_update_button = 2132018998;

  /**
   * upgrade_price_map_card at 2132018999 and upsell_booking_summary_confirmed_title at 2132019000
   * are adjacent, so a run can cross a round decimal boundary, and the leading digits of a value
   * do not mark its name group.
   */
  public static int upgrade_price_map_card = 2132018999;

  public static int upsell_booking_summary_confirmed_title = 2132019000;

  public static int upsell_cancellation_dialog = 2132019001;

  public static int upsell_cancellation_dialog_leave_button = 2132019002;

  public static int upsell_from_accept_share_data_toggle = 2132019003;

  public static int upsell_personal_form_email = 2132019004;

  public static int upsell_personal_form_phone = 2132019005;

  public static int upsell_personal_form_phone_no = 2132019006;

  public static int upsell_popover_confirmed_status_date_message = 2132019007;

  public static int upsell_popover_minimum_booking_date_message = 2132019008;

  public static int upsell_popover_next_continuous_availability = 2132019009;

  public static int upsell_popover_pending_status_date_message = 2132019010;

  public static int upsell_popover_select_checkout = 2132019011;

  /**
   * Names with digits sort ahead of status_date_message because '2' to '5' (50 to 53) are lower
   * than 'd' (100). These five take 012 to 016.
   */
  public static int upsell_popover_unavailable_status_2_dates_message = 2132019012;

  public static int upsell_popover_unavailable_status_3_dates_message = 2132019013;

  public static int upsell_popover_unavailable_status_4_dates_message = 2132019014;

  public static int upsell_popover_unavailable_status_5_dates_message = 2132019015;

  public static int upsell_popover_unavailable_status_date_message = 2132019016;

  public static int upsell_review_billing_details_title_section = 2132019017;

  public static int upsell_review_button = 2132019018;

  public static int upsell_review_confirmation_required_message = 2132019019;

  public static int upsell_review_confirmation_required_title = 2132019020;

  public static int upsell_review_confirmed_message = 2132019021;

  public static int upsell_review_confirmed_title = 2132019022;

  public static int upsell_review_personal_details_title_section = 2132019023;

  public static int upsell_review_title = 2132019024;

  public static int upsell_success_confirmed_message = 2132019025;

  public static int upsell_success_confirmed_tile = 2132019026;

  public static int upsell_success_pending_message = 2132019027;

  public static int upsell_success_pending_tile = 2132019028;

  public static int upsell_success_screen_note_message = 2132019029;

  public static int upsell_success_screen_note_title = 2132019030;

  /**
   * The five validation_ names take 2132019037 to 2132019041, after the six values 031 to 036.
   */
  public static int validation_emails_should_be_equal = 2132019037;

  public static int validation_enter_valid_email = 2132019038;

  public static int validation_enter_valid_pass = 2132019039;

  public static int validation_enter_valid_phone_number = 2132019040;

  public static int validation_enter_valid_post_code = 2132019041;

  /**
   * view_included_experiences_label skips 14 values to 056. view_pass and viewed follow at 057 and
   * 058, and voucher skips to 062.
   */
  public static int view_included_experiences_label = 2132019056;

  public static int view_pass = 2132019057;

  public static int viewed = 2132019058;

  /**
   * From voucher at 062 through voucher_validity_unlimited at 079, 18 names take 18 consecutive
   * values. The ten voucher_landing_ names sit inside that run at 063 to 072.
   */
  public static int voucher = 2132019062;

  public static int voucher_landing_date = 2132019063;

  public static int voucher_landing_date_default = 2132019064;

  public static int voucher_landing_instant_booking = 2132019065;

  public static int voucher_landing_instant_booking_description = 2132019066;

  public static int voucher_landing_location = 2132019067;

  public static int voucher_landing_location_default = 2132019068;

  public static int voucher_landing_people = 2132019069;

  public static int voucher_landing_people_interval_max = 2132019070;

  public static int voucher_landing_people_max = 2132019071;

  public static int voucher_landing_submit = 2132019072;

  public static int voucher_n = 2132019073;

  public static int voucher_registered_same_account = 2132019074;

  public static int voucher_upcoming_error_cta = 2132019075;

  public static int voucher_upcoming_error_desc = 2132019076;

  public static int voucher_validity_date = 2132019077;

  public static int voucher_validity_months_plural = 2132019078;

  public static int voucher_validity_unlimited = 2132019079;

  /**
   * webView_spinner_description takes 092 after twelve skipped values. From here through
   * wishlist_vignette_buy_now_button, 20 names fill 092 to 111 without a break.
   */
  public static int webView_spinner_description = 2132019092;

  public static int welcome = 2132019093;

  public static int welcome_button = 2132019094;

  public static int welcome_msg = 2132019095;

  public static int welcome_picker_title = 2132019096;

  public static int what_need_to_know_string = 2132019097;

  public static int whats_included_label = 2132019098;

  public static int whats_included_string = 2132019099;

  public static int wishlist_box_deleted = 2132019100;

  public static int wishlist_box_deleted_undo = 2132019101;

  public static int wishlist_boxes_counter = 2132019102;

  public static int wishlist_browse_boxes_button = 2132019103;

  public static int wishlist_empty_desc_push_disabled = 2132019104;

  public static int wishlist_empty_desc_push_enabled = 2132019105;

  public static int wishlist_empty_title = 2132019106;

  public static int wishlist_enable_push_button = 2132019107;

  public static int wishlist_header_title = 2132019108;

  public static int wishlist_not_available = 2132019109;

  public static int wishlist_out_of_stock = 2132019110;

  public static int wishlist_vignette_buy_now_button = 2132019111;

  /**
   * yes skips 112 and 113 and takes 2132019114, and yesterday at 2132019115 is the largest value
   * in the class. It stays below Integer.MAX_VALUE, 2147483647, by 15464532, so every value here
   * fits in an int.
   */
  public static int yes = 2132019114;

  public static int yesterday = 2132019115;
}
