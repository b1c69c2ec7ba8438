/*
 * Holds a flat table of named int values, one public static field per name, with no methods and no
 * logic; other code reads a field by name to get its number. Fields are declared in ASCII order of
 * their names, with uppercase and camel-case letters sorting before the underscore, and the values
 * climb strictly in that same order, from 2131165184 on the first field to 2131167247 on the last,
 * so no two fields share a value. No field is final, so every value is stored and read at runtime,
 * and any code that can see the class can reassign a field and change what every later reader
 * gets.
 */
package app.resources2;

/**
 * Declared final so it cannot be subclassed, but with no explicit constructor Java still supplies
 * a public no-argument one; no instance is needed because every member is static. All fields are
 * set during the class's static initialization, which runs the first time any of them is accessed.
 */
public final class Dimen {
    /**
     * These three values run consecutively, 2131165184 to 2131165186, and they are the only fields
     * below 2131166028. Because the fields are not final they are not constant expressions, so
     * none of them can appear as a case label in a switch, and callers must compare them with ==
     * or equals-style checks instead.
     */
    public static int LoadingDots_dots_size_default = 2131165184;
    public static int LoadingDots_dots_space_default = 2131165185;
    public static int LoadingDots_jump_height_default = 2131165186;
    /**
     * Values jump by 842 here, from 2131165186 to 2131166028, and 2131166029 is then skipped
     * before the next field. Neighbouring fields are therefore not reliably one apart, so one
     * field's value cannot be derived from another by adding an offset.
     */
    public static int activities_detail_date_picker_selected_date_height = 2131166028;
    public static int activity_map_bottom_bar_elevation = 2131166030;
    /**
     * From activity_rating_count_margin_start at 2131166031 through
     * activity_webview_payment_upsell_webview_countdown_display_margin_top at 2131166045 the
     * values step by exactly one, 15 fields for 15 values.
     */
    public static int activity_rating_count_margin_start = 2131166031;
    public static int activity_row_card_view_corner_radius = 2131166032;
    public static int activity_row_card_view_height = 2131166033;
    public static int activity_row_details_status_mark_height = 2131166034;
    public static int activity_row_details_status_mark_padding_end = 2131166035;
    public static int activity_row_details_status_mark_padding_start = 2131166036;
    public static int activity_row_image_height = 2131166037;
    public static int activity_row_image_width = 2131166038;
    public static int activity_row_location_icon_height = 2131166039;
    public static int activity_row_rating_count_height = 2131166040;
    public static int activity_row_rating_height = 2131166041;
    public static int activity_voucher_on_boarding_image_view_margin_bottom = 2131166042;
    public static int activity_webview_payment_upsell_countdown_text_size = 2131166043;
    public static int activity_webview_payment_upsell_webview_countdown_display_margin_bottom = 2131166044;
    public static int activity_webview_payment_upsell_webview_countdown_display_margin_top = 2131166045;
    /**
     * 2131166046 is skipped before this field, and 2131166050 and 2131166051 are skipped before
     * booking_personal_details_terms_conditions_margin_top. A gap can therefore be a single value
     * or several.
     */
    public static int arrival_date_text_size = 2131166047;
    public static int authentication_error_height = 2131166048;
    public static int award_badge_size = 2131166049;
    public static int booking_personal_details_terms_conditions_margin_top = 2131166052;
    /**
     * This starts the longest unbroken run in the table: 63 fields, from
     * bottom_sheet_extra_nights_badge_height at 2131166053 through box_map_plus_marker_padding at
     * 2131166115, each exactly one above the previous.
     */
    public static int bottom_sheet_extra_nights_badge_height = 2131166053;
    public static int bottom_sheet_extra_nights_badge_margin_top = 2131166054;
    public static int bottom_sheet_extra_nights_description_text_size = 2131166055;
    public static int bottom_sheet_extra_nights_title_text_size = 2131166056;
    public static int box_active_title_text = 2131166057;
    public static int box_button_height = 2131166058;
    public static int box_button_padding = 2131166059;
    public static int box_button_width = 2131166060;
    /**
     * box_datails_stay_message_top sorts before box_description_labels_text_size because its fifth
     * character, a, comes before d; position in the table follows the spelling exactly as written.
     */
    public static int box_datails_stay_message_top = 2131166061;
    public static int box_description_labels_text_size = 2131166062;
    public static int box_description_message_text_size = 2131166063;
    public static int box_description_title_text_size = 2131166064;
    public static int box_description_values_text_size = 2131166065;
    public static int box_details_before_already_have_an_account_margin_top = 2131166066;
    public static int box_details_before_already_have_an_account_padding_bottom = 2131166067;
    public static int box_details_before_already_have_an_account_text = 2131166068;
    public static int box_details_before_box_image_height = 2131166069;
    public static int box_details_before_buttons_text_size = 2131166070;
    public static int box_details_before_create_an_account_margin_top = 2131166071;
    public static int box_details_before_create_an_account_padding_bottom = 2131166072;
    public static int box_details_before_create_an_account_text = 2131166073;
    public static int box_details_before_input_title_margin_top = 2131166074;
    public static int box_details_before_input_title_text = 2131166075;
    public static int box_details_before_line_separator_margin_top = 2131166076;
    public static int box_details_before_or_text = 2131166077;
    public static int box_details_book_online_margin_top = 2131166078;
    public static int box_details_container_padding_top = 2131166079;
    public static int box_details_description = 2131166080;
    public static int box_details_empty_image_margin_top = 2131166081;
    public static int box_details_expire_layout_margin_top = 2131166082;
    public static int box_details_image = 2131166083;
    public static int box_details_image_margin_top = 2131166084;
    public static int box_details_info = 2131166085;
    public static int box_details_info_title = 2131166086;
    public static int box_details_inner_toolbar_height = 2131166087;
    public static int box_details_message_size = 2131166088;
    public static int box_details_pass = 2131166089;
    public static int box_details_plus_bar_height = 2131166090;
    public static int box_details_plus_header_dot_size = 2131166091;
    public static int box_details_plus_header_filter_max_width = 2131166092;
    public static int box_details_plus_header_filter_min_width = 2131166093;
    public static int box_details_plus_header_tab_layout_height = 2131166094;
    public static int box_details_plus_line_height = 2131166095;
    public static int box_details_plus_no_results_description_margin = 2131166096;
    public static int box_details_plus_sort_and_map_button_half_width = 2131166097;
    public static int box_details_plus_sort_and_map_button_height = 2131166098;
    public static int box_details_plus_sort_and_map_button_width = 2131166099;
    public static int box_details_plus_sort_and_map_scrollview_padding = 2131166100;
    public static int box_details_search_bar_margin_top = 2131166101;
    public static int box_details_search_height = 2131166102;
    public static int box_details_search_margin_bottom = 2131166103;
    public static int box_details_search_margin_top = 2131166104;
    public static int box_details_sort_text_size = 2131166105;
    public static int box_details_spacing_multiplyer = 2131166106;
    public static int box_details_stay_title_size = 2131166107;
    public static int box_details_title = 2131166108;
    public static int box_details_tooltip_corners = 2131166109;
    public static int box_details_tooltip_text_size = 2131166110;
    public static int box_details_view_description = 2131166111;
    public static int box_details_voucher_btn_margin = 2131166112;
    public static int box_details_voucher_layout_margin_top = 2131166113;
    public static int box_labels = 2131166114;
    public static int box_map_plus_marker_padding = 2131166115;
    /**
     * Nine values, 2131166116 through 2131166124, are skipped before this field. The run that
     * follows continues without a break to box_title_text at 2131166159, 35 fields in all.
     */
    public static int box_pass_back_title_size = 2131166125;
    public static int box_pass_barcode_height = 2131166126;
    public static int box_pass_barcode_width = 2131166127;
    public static int box_pass_box_label_margin_top = 2131166128;
    public static int box_pass_codes_text_size = 2131166129;
    public static int box_pass_expires_label_margin_top = 2131166130;
    public static int box_pass_info_background_height = 2131166131;
    public static int box_pass_info_text_extra_spacing = 2131166132;
    public static int box_pass_label_bigger_size = 2131166133;
    public static int box_pass_label_lower_size = 2131166134;
    public static int box_pass_label_regular_size = 2131166135;
    public static int box_pass_logo_height = 2131166136;
    public static int box_pass_logo_margin_start = 2131166137;
    public static int box_pass_logo_width = 2131166138;
    public static int box_pass_missing_info_box_dashed_height = 2131166139;
    public static int box_pass_missing_info_button_drawable_padding = 2131166140;
    public static int box_pass_missing_info_button_padding_start = 2131166141;
    public static int box_pass_missing_info_components_margin_top = 2131166142;
    public static int box_pass_missing_info_container_margin_top = 2131166143;
    public static int box_pass_missing_info_message_text_size = 2131166144;
    public static int box_pass_missing_info_text_size = 2131166145;
    public static int box_pass_partner_grid_margin_top = 2131166146;
    public static int box_pass_partner_info_button_text_size = 2131166147;
    public static int box_pass_partner_info_container_margin_top = 2131166148;
    public static int box_pass_partner_parent_margin_top = 2131166149;
    public static int box_pass_tab_container_margin_top = 2131166150;
    public static int box_pass_tab_text_size = 2131166151;
    public static int box_pass_text_bigger_size = 2131166152;
    public static int box_pass_text_info_margins = 2131166153;
    public static int box_pass_text_lower_size = 2131166154;
    public static int box_pass_text_regular_size = 2131166155;
    public static int box_pass_voucher_text_size = 2131166156;
    public static int box_text = 2131166157;
    public static int box_title_error_text = 2131166158;
    public static int box_title_text = 2131166159;
    /**
     * Two values, 2131166160 and 2131166161, are skipped here. The next run of 21 consecutive
     * fields ends at cancelled_reservation_title_text_size with 2131166182.
     */
    public static int bundle_success_screen_box_image_margin_top = 2131166162;
    public static int bundle_success_screen_box_image_size = 2131166163;
    public static int bundle_success_screen_box_image_success_height_half_size = 2131166164;
    public static int bundle_success_screen_box_image_success_image_size = 2131166165;
    public static int bundle_success_screen_message_margin_top = 2131166166;
    public static int bundle_success_screen_title_margin_top = 2131166167;
    public static int buy_box_image_size = 2131166168;
    /**
     * calendarExtraSize comes before calendar_big_day_text_size because uppercase E sorts before
     * the underscore in ASCII, not because of what either name means.
     */
    public static int calendarExtraSize = 2131166169;
    public static int calendar_big_day_text_size = 2131166170;
    public static int calendar_day_included_margin_bottom = 2131166171;
    public static int calendar_day_included_margin_top = 2131166172;
    public static int calendar_marker_size = 2131166173;
    public static int calendar_marker_size_minus_margin = 2131166174;
    public static int calendar_month_text_size = 2131166175;
    public static int calendar_small_day_text_size = 2131166176;
    public static int cancel_reservation_description_text_size = 2131166177;
    public static int cancel_reservation_image_size = 2131166178;
    public static int cancel_reservation_title_text_size = 2131166179;
    public static int cancelled_reservation_message_text_size = 2131166180;
    public static int cancelled_reservation_screen_success_image_size = 2131166181;
    public static int cancelled_reservation_title_text_size = 2131166182;
    /**
     * After 2131166182 the values jump by eight to card_padding at 2131166190. They then jump by
     * fourteen to content_default_padding at 2131166205.
     */
    public static int card_padding = 2131166190;
    public static int card_title_height = 2131166191;
    public static int content_default_padding = 2131166205;
    public static int content_default_spacing = 2131166206;
    public static int content_extra_large_padding = 2131166207;
    public static int content_large_padding = 2131166208;
    /**
     * date_picker_elevation at 2131166220 is followed by a one-value gap. Eight consecutive
     * default_ fields then run from 2131166222 to default_margin at 2131166229.
     */
    public static int date_picker_elevation = 2131166220;
    public static int default_button_height = 2131166222;
    public static int default_button_text_size = 2131166223;
    public static int default_button_width = 2131166224;
    public static int default_card_elevation = 2131166225;
    public static int default_corner_radius = 2131166226;
    public static int default_elevation = 2131166227;
    public static int default_icon_size = 2131166228;
    public static int default_margin = 2131166229;
    /**
     * The two design_bottom_navigation fields sit nine apart, at 2131166234 and 2131166243. The
     * following field, double_icon_size, jumps forty further to 2131166283.
     */
    public static int design_bottom_navigation_active_text_size = 2131166234;
    public static int design_bottom_navigation_text_size = 2131166243;
    public static int double_icon_size = 2131166283;
    public static int double_margin = 2131166284;
    public static int drawable_see_all_color_height = 2131166285;
    public static int drawable_see_all_color_icon_height = 2131166286;
    public static int drawable_see_all_color_icon_width = 2131166287;
    public static int drawable_see_all_color_width = 2131166288;
    /**
     * Fields that share the _margin suffix with a size word in front, such as eighth, quarter,
     * half, three_quarter, one_and_quarter, one_and_a_half, double, two_and_a_half, triple and
     * quadruple, are scattered through the table by alphabetical position rather than grouped.
     * Their values give no ordering by size.
     */
    public static int eighth_margin = 2131166289;
    public static int empty_state_image_height = 2131166290;
    public static int empty_state_image_margin_top = 2131166291;
    public static int empty_state_text_margin_top = 2131166292;
    public static int empty_state_text_size = 2131166293;
    public static int experience_component_image_height = 2131166294;
    /**
     * The favourites_error_snackbar and favourites_undo_snackbar groups hold the same seven
     * suffixes each, 2131166306 to 2131166312 and 2131166313 to 2131166319. Each value is still
     * distinct, so one group's field cannot stand in for the other's.
     */
    public static int favourites_error_snackbar_height = 2131166306;
    public static int favourites_error_snackbar_padding_bottom = 2131166307;
    public static int favourites_error_snackbar_padding_end = 2131166308;
    public static int favourites_error_snackbar_padding_start = 2131166309;
    public static int favourites_error_snackbar_padding_top = 2131166310;
    public static int favourites_error_snackbar_success_icon_size = 2131166311;
    public static int favourites_error_snackbar_text_size = 2131166312;
    public static int favourites_undo_snackbar_height = 2131166313;
    public static int favourites_undo_snackbar_padding_bottom = 2131166314;
    public static int favourites_undo_snackbar_padding_end = 2131166315;
    public static int favourites_undo_snackbar_padding_start = 2131166316;
    public static int favourites_undo_snackbar_padding_top = 2131166317;
    public static int favourites_undo_snackbar_success_icon_size = 2131166318;
    public static int favourites_undo_snackbar_text_size = 2131166319;
    public static int form_margin_start = 2131166320;
    public static int form_personal_details_space_between_items = 2131166321;
    public static int full_native_message_margin = 2131166322;
    public static int global_calendar_margin = 2131166323;
    public static int global_calendar_text_size_button = 2131166324;
    public static int global_calendar_text_size_label = 2131166325;
    public static int global_calendar_text_size_title = 2131166326;
    public static int global_calendar_toolbar_height = 2131166327;
    /**
     * 2131166328 is skipped before half_card_elevation. After half_margin at 2131166331, seven
     * more values are skipped before icon_size_large at 2131166339.
     */
    public static int half_card_elevation = 2131166329;
    public static int half_elevation = 2131166330;
    public static int half_margin = 2131166331;
    public static int icon_size_large = 2131166339;
    public static int icon_size_medium = 2131166340;
    public static int icon_size_small = 2131166341;
    public static int landing_box_image = 2131166345;
    public static int landing_fragment_box_image_margin_top = 2131166346;
    public static int landing_fragment_location_label_margin_top = 2131166347;
    public static int landing_fragment_stay_location_label_margin_top = 2131166348;
    public static int landing_location_input_text_size = 2131166349;
    public static int landing_location_label_text_size = 2131166350;
    public static int landing_location_search_text_size = 2131166351;
    public static int landing_title_text_size = 2131166352;
    public static int large_corner_radius = 2131166353;
    public static int loading_elevation = 2131166354;
    public static int login_button_margin_top = 2131166355;
    public static int login_input_height = 2131166356;
    public static int login_margin_bottom = 2131166357;
    public static int login_terms_and_conditions_text_size = 2131166358;
    public static int logo_top = 2131166359;
    /**
     * Values jump by 400 here, from logo_top at 2131166359 to 2131166759, the widest gap in the
     * table. Two more values, 2131166761 and 2131166762, are skipped before miniscule_text_size.
     */
    public static int menu_item_container_size = 2131166759;
    public static int menu_item_size = 2131166760;
    public static int miniscule_text_size = 2131166763;
    /**
     * A name ending in _new sits right after the same name without it, one value higher here at
     * 2131166764 against 2131166763. Both fields hold their own distinct values.
     */
    public static int miniscule_text_size_new = 2131166764;
    /**
     * The values jump by 197 from 2131166764 to 2131166961. The run then continues one by one to
     * new_account_title_margin_top at 2131166972.
     */
    public static int nav_header_layout_height = 2131166961;
    public static int nav_header_username_margin_top = 2131166962;
    public static int navigation_bar_height = 2131166963;
    public static int network_availability_margin_top = 2131166964;
    public static int network_availability_message_margin_start_end = 2131166965;
    public static int network_availability_message_margin_top = 2131166966;
    public static int network_availability_message_text_size = 2131166967;
    public static int network_availability_title_margin_top = 2131166968;
    public static int network_availability_title_text_size = 2131166969;
    public static int new_account_space_between_views = 2131166970;
    public static int new_account_terms_and_conditions_text_size = 2131166971;
    public static int new_account_title_margin_top = 2131166972;
    /**
     * Sixteen values are skipped before onboarding_margin_top at 2131166988.
     * one_and_a_half_and_a_quarter_margin then precedes one_and_a_half_margin because a sorts
     * before m at the first point where the names differ.
     */
    public static int onboarding_margin_top = 2131166988;
    public static int one_and_a_half_and_a_quarter_margin = 2131166989;
    public static int one_and_a_half_margin = 2131166990;
    public static int one_and_quarter_margin = 2131166991;
    public static int one_dp = 2131166992;
    public static int options_container_margin_bottom = 2131166993;
    public static int options_container_margin_top = 2131166994;
    /**
     * 2131166995 is skipped before partner_calendar_toolbar_height. payment_details_icon_size
     * follows immediately at 2131166997.
     */
    public static int partner_calendar_toolbar_height = 2131166996;
    public static int payment_details_icon_size = 2131166997;
    /**
     * Values jump by 22 to 2131167019. A run of 35 consecutive fields then lasts through
     * scan_auto_text_size at 2131167053.
     */
    public static int price_breakdown_cell_heigth = 2131167019;
    public static int price_breakdown_people_component_height = 2131167020;
    public static int price_breakdown_total_component_height = 2131167021;
    public static int push_notification_banner_margin_top = 2131167022;
    public static int push_notification_header_height = 2131167023;
    public static int push_notification_margin_end = 2131167024;
    public static int quadruple_icon_size = 2131167025;
    public static int quadruple_margin = 2131167026;
    public static int quarter_margin = 2131167027;
    public static int rating_default_width = 2131167028;
    public static int ratings_recycler_margin_top = 2131167029;
    public static int refine_search_input_label_text_size = 2131167030;
    public static int refine_search_input_text_size = 2131167031;
    public static int regular_text_size = 2131167032;
    public static int regular_text_size_new = 2131167033;
    public static int retail_image_margin_top = 2131167034;
    public static int review_default_width = 2131167035;
    public static int reviews_sort_text_size = 2131167036;
    public static int reviews_sort_title_vertical_margin = 2131167037;
    public static int rv_box_active_row_image_size = 2131167038;
    public static int rv_box_row_booked_label_margin_bottom = 2131167039;
    public static int rv_box_row_image_size = 2131167040;
    public static int rv_box_view_pass_paddingBottom = 2131167041;
    public static int rv_review_see_all_icon_size = 2131167042;
    public static int rv_review_see_all_image_height = 2131167043;
    public static int rv_review_see_all_image_width = 2131167044;
    public static int rv_review_see_all_layout_height = 2131167045;
    public static int rv_search_text_result_text_size = 2131167046;
    public static int scan_auto_info_height = 2131167047;
    public static int scan_auto_info_margin = 2131167048;
    public static int scan_auto_info_margin_top = 2131167049;
    public static int scan_auto_info_text_size = 2131167050;
    public static int scan_auto_text_height = 2131167051;
    public static int scan_auto_text_margin_top = 2131167052;
    public static int scan_auto_text_size = 2131167053;
    /**
     * searchExtraSize at 2131167062 comes after the scan_auto_ fields, nine values on, and before
     * search_criteria_height because uppercase E precedes the underscore.
     */
    public static int searchExtraSize = 2131167062;
    public static int search_criteria_height = 2131167063;
    public static int search_criteria_padding = 2131167064;
    public static int search_criteria_text_size = 2131167065;
    public static int search_end_margin_with_clear = 2131167066;
    /**
     * sef_redeem_conf_ fields sort before self_redeem_ fields because f comes before l in the
     * third character. The two groups are therefore separate entries with consecutive values,
     * 2131167067 to 2131167081.
     */
    public static int sef_redeem_conf_confirm_button_height = 2131167067;
    public static int sef_redeem_conf_confirm_button_text_size = 2131167068;
    public static int self_redeem_activities_list_near_activities_text_size = 2131167069;
    public static int self_redeem_activity_card_image_height = 2131167070;
    public static int self_redeem_conf_box_title_text_size = 2131167071;
    public static int self_redeem_conf_message_text_size = 2131167072;
    public static int self_redeem_conf_question_text_size = 2131167073;
    public static int self_redeem_permissions_message_text_size = 2131167074;
    public static int self_redeem_permissions_title_text_size = 2131167075;
    public static int self_redeem_success_address_text_size = 2131167076;
    public static int self_redeem_success_experience_details_title_text_size = 2131167077;
    public static int self_redeem_success_message_text_size = 2131167078;
    public static int self_redeem_success_people_number_text_size = 2131167079;
    public static int self_redeem_success_thank_you_text_size = 2131167080;
    public static int self_redeem_success_title_text_size = 2131167081;
    public static int shipping_bullet_size = 2131167082;
    public static int shipping_option_bullet_size = 2131167083;
    /**
     * 2131167084 is skipped before slightly_higher_elevation. Eleven consecutive fields follow,
     * ending at stay_button_margin with 2131167095.
     */
    public static int slightly_higher_elevation = 2131167085;
    public static int small_dot = 2131167086;
    public static int small_margin = 2131167087;
    public static int small_text_size = 2131167088;
    public static int small_text_size_new = 2131167089;
    public static int soft_keyboard_height = 2131167090;
    public static int spinner_arrow_height = 2131167091;
    public static int spinner_arrow_right = 2131167092;
    public static int spinner_arrow_width = 2131167093;
    public static int status_bar_height = 2131167094;
    public static int stay_button_margin = 2131167095;
    /**
     * Values jump by 93 here, from 2131167095 to 2131167188. The run then continues one by one to
     * title_text_size_new at 2131167200.
     */
    public static int subtitle_text_size = 2131167188;
    public static int subtitle_text_size_new = 2131167189;
    public static int success_account_button_text_size = 2131167190;
    public static int success_screen_horizontal_margin = 2131167191;
    public static int success_screen_margin_top = 2131167192;
    public static int success_screen_message_text_size = 2131167193;
    public static int success_screen_success_image_margin_top = 2131167194;
    public static int success_screen_success_image_size = 2131167195;
    public static int success_screen_title_text_size = 2131167196;
    public static int tagline_size = 2131167197;
    public static int three_quarter_margin = 2131167198;
    public static int title_text_size = 2131167199;
    public static int title_text_size_new = 2131167200;
    /**
     * Inside the tooltip_ group single and multi-value gaps alternate: 2131167201, 2131167203 and
     * 2131167204, and then 2131167208 and 2131167209 are all skipped.
     */
    public static int tooltip_estimated_height = 2131167202;
    public static int tooltip_popup_arrow_height = 2131167205;
    public static int tooltip_popup_arrow_width = 2131167206;
    public static int tooltip_popup_width = 2131167207;
    public static int tooltip_touch_area_increase_default = 2131167210;
    /**
     * Three values, 2131167211 to 2131167213, are skipped before triple_corner_radius. A run of 21
     * consecutive fields then reaches upsell_details_activity_rating_height at 2131167234.
     */
    public static int triple_corner_radius = 2131167214;
    public static int triple_icon_size = 2131167215;
    public static int triple_margin = 2131167216;
    public static int two_and_a_half_margin = 2131167217;
    public static int upcoming_actions_separator_margin_top = 2131167218;
    public static int upsell_activity_bottom_padding = 2131167219;
    public static int upsell_activity_details_action_bar_height = 2131167220;
    public static int upsell_activity_details_banner_height = 2131167221;
    public static int upsell_activity_details_divider_width = 2131167222;
    public static int upsell_activity_details_gradient_height = 2131167223;
    public static int upsell_activity_details_location_icon_height = 2131167224;
    public static int upsell_activity_details_location_icon_width = 2131167225;
    public static int upsell_activity_details_location_top_margin = 2131167226;
    public static int upsell_activity_details_map_height = 2131167227;
    public static int upsell_activity_details_person_icon_width = 2131167228;
    public static int upsell_activity_details_ratings_height = 2131167229;
    public static int upsell_activity_details_title_top_margin = 2131167230;
    public static int upsell_activity_details_total_pay_padding = 2131167231;
    public static int upsell_activity_details_viewpager_height = 2131167232;
    public static int upsell_calendar_month_text_size = 2131167233;
    public static int upsell_details_activity_rating_height = 2131167234;
    /**
     * Eight values are skipped before the welcome_ fields. The welcome_ and zoom_level_ fields
     * then run one by one to the end of the table.
     */
    public static int welcome_text = 2131167243;
    public static int welcome_text_top = 2131167244;
    public static int welcome_title_top = 2131167245;
    public static int zoom_level_max = 2131167246;
    /**
     * zoom_level_min holds 2131167247, the largest value in the table. zoom_level_max comes just
     * before it at 2131167246 only because max sorts before min, not because of either value.
     */
    public static int zoom_level_min = 2131167247;
}
