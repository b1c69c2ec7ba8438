/*
 * Holds a flat table of named int identifiers as public static fields, with no methods or logic,
 * for other code to read by field name. The values are all distinct. The fields are declared in
 * strictly increasing value order, from 2131361921 at the top to 2131363673 at the end. Names that
 * start with action_ join a source part and a destination part with _to_, and several of those
 * parts also exist here as fields of their own, such as activityDetailsFragment. The fields are
 * not final, so a reader gets the value stored here at run time rather than a copy fixed when the
 * reader was compiled.
 */
package app.resources;

/**
 * Declared final, so it can't be subclassed. Every member is static, so no instance is needed to
 * read a value.
 */
public final class ResourceIds {

    /**
     * Because these fields are not final, Java does not treat them as constant expressions. None
     * of them can serve as a case label in a switch, so comparisons against them must use if and
     * else chains or similar tests.
     */
    public static int action_activityDetailsFragment_to_activityDetailsMapFragment = 2131361921;

    /**
     * Values here rise by one per field, from 2131361921 to 2131361926. A new entry must take a
     * value that no other field in this class holds, or one value would map back to two names.
     */
    public static int action_activityDetailsFragment_to_activityReviewsListFragment = 2131361922;

    public static int action_activityDetailsFragment_to_partnerCalendarFragment = 2131361923;

    public static int action_activityDetailsFragment_to_priceBreakdownFragment = 2131361924;

    public static int action_activityDetailsFragment_to_specialActivityWebViewFragment = 2131361925;

    public static int action_activityDetailsFragment_to_userDetailsFormFragment = 2131361926;

    /**
     * The value jumps from 2131361926 to 2131361934, so 2131361927 through 2131361933 belong to no
     * field in this class. The ascending order still holds across the jump.
     */
    public static int action_billingDetailsFormFragment_to_priceBreakdownFragment = 2131361934;

    /**
     * The source part reads experienceListRaldeTiaFragment, matching the field of that spelling
     * further down. The entries valued 2131361945 and 2131361946 instead write
     * experienceRaldeTiaListFragment, which has no field here, so search both word orders when
     * tracing these names.
     */
    public static int action_experienceListRaldeTiaFragment_to_favoriteActivitiesFragment = 2131361939;

    public static int action_experienceListRaldeTiaFragment_to_mapFragment = 2131361940;

    public static int action_experienceListStayFragment_to_activityDetailsFragment = 2131361941;

    public static int action_experienceListStayFragment_to_favoriteActivitiesFragment = 2131361942;

    public static int action_experienceListStayFragment_to_mapFragment = 2131361943;

    public static int action_experienceMapFragment_to_activityDetailsFragment = 2131361944;

    /**
     * Same list under the word order RaldeTiaList. A text search for experienceListRaldeTia alone
     * will not find this entry or the one after it.
     */
    public static int action_experienceRaldeTiaListFragment_to_activityDetailsFragment = 2131361945;

    public static int action_experienceRaldeTiaListFragment_to_filterBooking = 2131361946;

    /**
     * This name and the ones after it use short forms such as experienceRaldeTiaList and
     * brasaRex rather than the full fragment names seen elsewhere. Refer to these exact
     * spellings. A name built from the fuller pattern has no field here and won't compile.
     */
    public static int action_experienceRaldeTiaList_to_brasaRex = 2131361947;

    /**
     * Together with its neighbours, this entry forms a set of three destinations, brasaRex,
     * cymeTec and taltaRa, valued 2131361947 to 2131361949. The experienceStayList entries repeat
     * the same three destinations at 2131361950 to 2131361952.
     */
    public static int action_experienceRaldeTiaList_to_cymeTec = 2131361948;

    public static int action_experienceRaldeTiaList_to_taltaRa = 2131361949;

    public static int action_experienceStayList_to_brasaRex = 2131361950;

    public static int action_experienceStayList_to_cymeTec = 2131361951;

    public static int action_experienceStayList_to_taltaRa = 2131361952;

    public static int action_favoriteActivitiesFragment_to_activityDetailsFragment = 2131361953;

    public static int action_favoriteActivitiesFragment_to_experienceRaldeTiaListFragment = 2131361954;

    public static int action_favoriteActivitiesFragment_to_landingPageFragment = 2131361955;

    /**
     * The value jumps from 2131361955 to 2131361960 here. The landingPage source part has no
     * Fragment suffix, unlike the landingPageFragment field and the destination in the entry
     * valued 2131361955.
     */
    public static int action_landingPage_to_experienceListRaldeTia = 2131361960;

    public static int action_landingPage_to_experienceListStay = 2131361961;

    public static int action_landingPage_to_brasaRex = 2131361962;

    public static int action_landingPage_to_cymeTec = 2131361963;

    public static int action_mapsFragment_to_favoriteActivitiesFragment = 2131361964;

    public static int action_mapsFragment_to_filterBooking = 2131361965;

    /**
     * These two destinations carry the Fragment suffix and so match the fields brasaRexFragment
     * (2131362602) and cymeTecFragment (2131363059). The next entry ends in plain taltaRa, which
     * matches the taltaRa field.
     */
    public static int action_mapsFragment_to_brasaRexFragment = 2131361966;

    public static int action_mapsFragment_to_cymeTecFragment = 2131361967;

    public static int action_mapsFragment_to_taltaRa = 2131361968;

    public static int action_partnerCalendarFragment_to_priceBreakdownFragment = 2131361975;

    /**
     * Both brateLor parts here match fields of the same spelling, valued 2131363339 and
     * 2131363340. The entry after this one reuses brateLorOptionsFragment as its source with
     * taltaRa as its destination.
     */
    public static int action_brateLorOptionsFragment_to_brateLorWebViewFragment = 2131361979;

    public static int action_brateLorOptionsFragment_to_taltaRa = 2131361980;

    public static int action_stayActivities_to_filterBooking = 2131361981;

    public static int action_upcomingActivityDetailsFragment_to_cancellationPolicyFragment = 2131361983;

    public static int action_upcomingActivityDetailsFragment_to_cancellationWebViewFragment = 2131361984;

    public static int action_upcomingActivityDetailsFragment_to_voucherTicket = 2131361985;

    public static int action_userDetailsFormFragment_to_billingDetailsFormFragment = 2131361986;

    public static int action_userDetailsFormFragment_to_priceBreakdownFragment = 2131361987;

    /**
     * The taltaRa source part matches the taltaRa field exactly. Its five entries run without a
     * gap from 2131361988 to 2131361992.
     */
    public static int action_taltaRa_to_exchangeWebViewFragment = 2131361988;

    public static int action_taltaRa_to_favoriteActivitiesFragment = 2131361989;

    public static int action_taltaRa_to_landingPageFragment = 2131361990;

    /**
     * The destination part reads raldeTiaExperienceList, a third word order beside
     * experienceListRaldeTia and experienceRaldeTiaList. A rename or search across these list
     * names has to cover all three.
     */
    public static int action_taltaRa_to_raldeTiaExperienceList = 2131361991;

    public static int action_taltaRa_to_voucherTicket = 2131361992;

    public static int action_vouchersListFragment_to_buyBoxWebViewFragment = 2131361993;

    /**
     * This is the first entry without the action_ prefix. Its value 2131361995 leaves 2131361994,
     * between the last action_ entry and this one, unused by any field here.
     */
    public static int activities_loading_element = 2131361995;

    /**
     * The action_ entries valued 2131361921 to 2131361926 use this name as their source part.
     * Those names are separate fields, so renaming this one leaves them unchanged.
     */
    public static int activityDetailsFragment = 2131361996;

    public static int activityDetailsMapFragment = 2131361997;

    public static int activityReviewsListFragment = 2131361998;

    public static int activity_activity_details_restrictions_item_bullet = 2131361999;

    public static int activity_activity_details_restrictions_item_text = 2131362000;

    public static int activity_activity_details_restrictions_recycler_view = 2131362001;

    public static int activity_activity_details_restrictions_title = 2131362002;

    public static int activity_bundle_success_item = 2131362003;

    public static int activity_details_box_information_box_image = 2131362005;

    public static int activity_details_box_information_cta_read_more = 2131362006;

    public static int activity_details_box_information_text = 2131362007;

    public static int activity_details_restrictions_button = 2131362008;

    public static int activity_details_supplemental_charges_button = 2131362009;

    public static int activity_details_supplemental_charges_details = 2131362010;

    public static int activity_details_supplemental_charges_intro = 2131362011;

    public static int activity_details_supplemental_charges_title = 2131362012;

    /**
     * The value jumps from 2131362012 to 2131362055, so the 42 values 2131362013 to 2131362054
     * belong to no field in this class.
     */
    public static int authentication_views = 2131362055;

    /**
     * The name follows the source_to_destination pattern without the action_ prefix, as do
     * manual_register_to_activity_list, home_to_voucher_vouchers_list and
     * voucher_list_to_booking_activity. A search for action_ alone misses these four.
     */
    public static int auto_register_to_activity_list = 2131362060;

    public static int backBtn = 2131362062;

    public static int base_layout_container = 2131362070;

    public static int billingDetailsFormFragment = 2131362081;

    public static int bookingActivity = 2131362088;

    public static int bookingHomeFragment = 2131362089;

    public static int bookingPaymentMethodsFragment = 2131362090;

    public static int bookingPaymentsWebViewFragment = 2131362091;

    public static int booking_location = 2131362092;

    public static int booking_map = 2131362093;

    public static int booking_nav_host = 2131362094;

    public static int booking_payment_methods_nav_graph = 2131362095;

    public static int booking_personal_details_checkbox_terms = 2131362096;

    public static int booking_voucher = 2131362097;

    public static int bottom_action_bar_container = 2131362101;

    public static int bottom_action_bar_included = 2131362102;

    public static int bottom_sheet_source_box_info_background = 2131362110;

    public static int bottom_sheet_source_box_info_button = 2131362111;

    public static int bottom_sheet_source_box_info_description = 2131362112;

    public static int bottom_sheet_source_box_info_guideline = 2131362113;

    public static int bottom_sheet_source_box_info_image = 2131362114;

    public static int bottom_sheet_source_box_info_root_layout = 2131362115;

    public static int bundle_info_done_button = 2131362132;

    public static int bundle_info_greeting = 2131362133;

    public static int bundle_info_message = 2131362134;

    public static int bundle_info_products_recycler_view = 2131362135;

    public static int bundle_info_sub_message = 2131362136;

    public static int bundle_info_title = 2131362137;

    public static int bundle_info_voucher_image = 2131362138;

    public static int bundle_info_voucher_image_margin_bottom = 2131362139;

    public static int bundle_info_voucher_image_success = 2131362140;

    public static int buyBoxWebViewFragment = 2131362146;

    /**
     * cancellationPolicy and cancellationPolicyFragment are two distinct fields with adjacent
     * values, 2131362205 and 2131362206. The entry valued 2131361983 ends in
     * cancellationPolicyFragment, so pick the exact name.
     */
    public static int cancellationPolicy = 2131362205;

    public static int cancellationPolicyFragment = 2131362206;

    public static int cancellationWebViewFragment = 2131362207;

    public static int card_element = 2131362212;

    public static int click_interceptor = 2131362260;

    public static int cluster_image = 2131362268;

    /**
     * Short generic names such as container, icon, text and toolbar are single fields. Prefixed
     * names like fragment_container and base_layout_container are separate fields with values of
     * their own.
     */
    public static int container = 2131362292;

    public static int country_picker_item_text = 2131362312;

    public static int country_picker_recycler_view = 2131362313;

    /**
     * The name uses picket, while its two neighbours use picker. A search for country_picker finds
     * only those two and not this field.
     */
    public static int country_picket_container = 2131362314;

    public static int dialog_loading_element = 2131362395;

    public static int dialog_session_expired_element = 2131362398;

    public static int exchangeWebViewFragment = 2131362473;

    public static int experienceListRaldeTiaFragment = 2131362481;

    public static int experienceListStayFragment = 2131362482;

    public static int experience_component_bullet = 2131362483;

    public static int experience_component_included_label = 2131362484;

    public static int experience_component_text = 2131362485;

    public static int experience_info_separator = 2131362486;

    public static int experience_info_text = 2131362487;

    public static int favoriteActivitiesFragment = 2131362496;

    /**
     * Entries that end in _to_filterBooking, valued 2131361946, 2131361965 and 2131361981, name a
     * destination with no Fragment suffix. This class has only filterBookingFragment under that
     * word.
     */
    public static int filterBookingFragment = 2131362513;

    public static int filter_and_list_button_element = 2131362514;

    public static int form_personal_details_container = 2131362544;

    public static int form_personal_details_email_input = 2131362545;

    public static int form_personal_details_email_layout = 2131362546;

    public static int form_personal_details_first_name_input = 2131362547;

    public static int form_personal_details_first_name_layout = 2131362548;

    public static int form_personal_details_last_name_input = 2131362549;

    public static int form_personal_details_last_name_layout = 2131362550;

    public static int form_personal_details_phone_country_code_input = 2131362551;

    public static int form_personal_details_phone_country_code_underline = 2131362552;

    public static int form_personal_details_phone_input = 2131362553;

    public static int form_personal_details_phone_layout = 2131362554;

    public static int form_personal_details_special_request = 2131362555;

    public static int form_personal_details_special_request_layout = 2131362556;

    public static int form_personal_details_step = 2131362557;

    public static int form_personal_details_title = 2131362558;

    public static int fragment_container = 2131362559;

    public static int free_cancellation_info_icon = 2131362585;

    public static int free_cancellation_loading = 2131362586;

    public static int free_cancellation_policy = 2131362587;

    public static int free_cancellation_text = 2131362588;

    public static int full_native_message = 2131362591;

    public static int full_width_button = 2131362592;

    /**
     * Placement follows value, not alphabet. This field (2131362602) sits between
     * full_width_button (2131362592) and go_to_auto (2131362603), away from the other b names.
     * Find fields by name rather than by position.
     */
    public static int brasaRexFragment = 2131362602;

    /**
     * The go_to_ values step unevenly: 2131362603, 2131362605, 2131362607, 2131362608, 2131362612
     * and 2131362614. Nothing here depends on them being consecutive.
     */
    public static int go_to_auto = 2131362603;

    public static int go_to_confirmation = 2131362605;

    public static int go_to_help = 2131362607;

    public static int go_to_manual = 2131362608;

    public static int go_to_success = 2131362612;

    public static int go_to_user_auth = 2131362614;

    public static int home_booking = 2131362650;

    public static int home_to_voucher_vouchers_list = 2131362656;

    public static int icon = 2131362671;

    public static int infoLabel = 2131362701;

    public static int inputContainer = 2131362703;

    public static int input_digit = 2131362704;

    public static int input_layout_digit = 2131362705;

    public static int input_layout_voucher_code = 2131362706;

    public static int item_image = 2131362715;

    public static int item_text = 2131362716;

    public static int landingPageFragment = 2131362728;

    public static int line_left = 2131362763;

    public static int line_right = 2131362764;

    public static int login_button = 2131362794;

    public static int login_label = 2131362796;

    public static int main_label = 2131362804;

    public static int manualScanInfoContainer = 2131362809;

    public static int manual_input_button = 2131362810;

    public static int manual_register_to_activity_list = 2131362811;

    /**
     * map, booking_map, map_view_container and mapsFragment are four distinct fields. The
     * action_mapsFragment_ entries use only the last of these as their source part.
     */
    public static int map = 2131362812;

    public static int map_view_container = 2131362814;

    public static int mapsFragment = 2131362815;

    /**
     * The nav entries have gaps as well: 2131362891, 2131362894, 2131362896, 2131362902,
     * 2131362903 and 2131362907.
     */
    public static int navAutoRegister = 2131362891;

    public static int navConfirmationCode = 2131362894;

    public static int navManualRegister = 2131362896;

    public static int navRegisterHelp = 2131362902;

    public static int navRegisterSuccess = 2131362903;

    public static int navVoucherAuthUser = 2131362907;

    public static int offline_container = 2131362940;

    public static int offline_container_dismiss = 2131362941;

    public static int offline_container_left_image = 2131362942;

    public static int offline_container_text = 2131362943;

    public static int offline_container_title = 2131362944;

    public static int or_text = 2131362961;

    public static int partnerCalendarFragment = 2131362976;

    public static int pin_image = 2131362993;

    /**
     * The three plus_exchange_fees_ entries take consecutive values, 2131363048 to 2131363050. The
     * separate upsell_booking_details_plus_exchange_fees field sits at 2131363574.
     */
    public static int plus_exchange_fees_icon = 2131363048;

    public static int plus_exchange_fees_price = 2131363049;

    public static int plus_exchange_fees_title = 2131363050;

    /**
     * As with brasaRexFragment, this field's value, 2131363059, places it between
     * plus_exchange_fees_title and priceBreakdownFragment rather than among the c names.
     */
    public static int cymeTecFragment = 2131363059;

    public static int priceBreakdownFragment = 2131363066;

    public static int product_image = 2131363076;

    public static int product_title = 2131363086;

    public static int push_notification_background_color = 2131363098;

    public static int push_notification_banner = 2131363099;

    public static int push_notification_cancel_button = 2131363100;

    public static int push_notification_confirmed_label = 2131363101;

    public static int push_notification_phone_frame = 2131363102;

    public static int push_notification_settings_button = 2131363103;

    public static int push_notification_state_icon = 2131363104;

    public static int push_notification_state_text = 2131363105;

    public static int push_notification_text = 2131363106;

    public static int push_notification_title = 2131363107;

    public static int refine_search_element = 2131363123;

    public static int register_button = 2131363125;

    public static int register_help_container = 2131363126;

    public static int register_label = 2131363127;

    public static int register_next_button = 2131363128;

    public static int register_pre_image = 2131363129;

    public static int register_pre_text = 2131363130;

    public static int register_title = 2131363131;

    public static int rv_upsell_extra_nights_included_image = 2131363171;

    public static int rv_upsell_extra_nights_included_price = 2131363172;

    public static int rv_upsell_extra_nights_included_text = 2131363173;

    public static int scan_auto_info = 2131363180;

    public static int scan_auto_info_image = 2131363181;

    public static int scan_auto_info_text = 2131363182;

    public static int scan_auto_manual = 2131363183;

    public static int scan_auto_preview = 2131363184;

    public static int scan_auto_target = 2131363185;

    public static int scan_auto_toplayout = 2131363186;

    /**
     * The numbered scan_info_ entries come in runs of three, img, then sub_title, then title, each
     * numbered 1 to 3. They take the nine consecutive values 2131363187 to 2131363195.
     */
    public static int scan_info_img_1 = 2131363187;

    public static int scan_info_img_2 = 2131363188;

    public static int scan_info_img_3 = 2131363189;

    public static int scan_info_sub_title_1 = 2131363190;

    public static int scan_info_sub_title_2 = 2131363191;

    public static int scan_info_sub_title_3 = 2131363192;

    public static int scan_info_title_1 = 2131363193;

    public static int scan_info_title_2 = 2131363194;

    public static int scan_info_title_3 = 2131363195;

    public static int scan_info_toolbar = 2131363196;

    public static int scan_manual_info_image = 2131363197;

    public static int scan_manual_info_text = 2131363198;

    public static int scan_manual_title = 2131363199;

    public static int scan_manual_toolbar = 2131363200;

    public static int selectable_items_list_header_text = 2131363251;

    public static int single_info_box_success = 2131363305;

    public static int single_info_done_button = 2131363306;

    public static int single_info_message = 2131363307;

    public static int single_info_title = 2131363308;

    public static int specialActivityWebViewFragment = 2131363338;

    /**
     * The two brateLor fields follow specialActivityWebViewFragment directly at 2131363339 and
     * 2131363340. Both are destinations of the action_brateLorOptionsFragment_ entries.
     */
    public static int brateLorOptionsFragment = 2131363339;

    public static int brateLorWebViewFragment = 2131363340;

    public static int success_screen_scroll = 2131363398;

    public static int success_screen_toolbar = 2131363399;

    public static int text = 2131363422;

    public static int toolbar = 2131363475;

    public static int top_bar_element = 2131363481;

    public static int upcomingActivityDetailsFragment = 2131363503;

    /**
     * From here the upsell_activity_details_, upsell_billing_details_ and upsell_booking_details_
     * entries run without a gap from 2131363504 to 2131363586, 83 values in all.
     */
    public static int upsell_activity_details_action_bar = 2131363504;

    public static int upsell_activity_details_action_bar_loading = 2131363505;

    public static int upsell_activity_details_action_bar_non_stay_group = 2131363506;

    public static int upsell_activity_details_action_bar_stay_group = 2131363507;

    public static int upsell_activity_details_cta_guideline = 2131363508;

    public static int upsell_activity_details_non_stay_button_left = 2131363509;

    public static int upsell_activity_details_non_stay_button_right = 2131363510;

    public static int upsell_activity_details_price_breakdown_open_button = 2131363511;

    public static int upsell_activity_details_stay_button = 2131363512;

    public static int upsell_activity_details_total_pay_value_label = 2131363513;

    public static int upsell_activity_details_total_to_pay_label = 2131363514;

    public static int upsell_billing_details_action_bar_included = 2131363515;

    public static int upsell_billing_details_address1_input = 2131363516;

    public static int upsell_billing_details_address1_layout = 2131363517;

    public static int upsell_billing_details_address2_input = 2131363518;

    public static int upsell_billing_details_address2_layout = 2131363519;

    public static int upsell_billing_details_bottom_bar_container = 2131363520;

    public static int upsell_billing_details_city_input = 2131363521;

    public static int upsell_billing_details_city_layout = 2131363522;

    public static int upsell_billing_details_container = 2131363523;

    public static int upsell_billing_details_first_name_input = 2131363524;

    public static int upsell_billing_details_first_name_layout = 2131363525;

    public static int upsell_billing_details_fragment_container = 2131363526;

    public static int upsell_billing_details_last_name_input = 2131363527;

    public static int upsell_billing_details_last_name_layout = 2131363528;

    public static int upsell_billing_details_postal_code_input = 2131363529;

    public static int upsell_billing_details_postal_code_layout = 2131363530;

    public static int upsell_billing_details_scrollview = 2131363531;

    public static int upsell_billing_details_select_country = 2131363532;

    public static int upsell_billing_details_select_country_error = 2131363533;

    public static int upsell_billing_details_selection_text = 2131363534;

    public static int upsell_billing_details_separator = 2131363535;

    public static int upsell_billing_details_subtitle = 2131363536;

    public static int upsell_billing_details_title = 2131363537;

    public static int upsell_billing_details_toolbar = 2131363538;

    public static int upsell_booking_details_activity_address_group = 2131363539;

    public static int upsell_booking_details_activity_address_icon = 2131363540;

    public static int upsell_booking_details_activity_address_text = 2131363541;

    public static int upsell_booking_details_activity_name = 2131363542;

    public static int upsell_booking_details_activity_separator_details = 2131363543;

    public static int upsell_booking_details_billing_details_address_label = 2131363544;

    public static int upsell_booking_details_billing_details_address_value = 2131363545;

    public static int upsell_booking_details_billing_details_email_label = 2131363546;

    public static int upsell_booking_details_billing_details_email_value = 2131363547;

    public static int upsell_booking_details_billing_details_group = 2131363548;

    public static int upsell_booking_details_billing_details_label = 2131363549;

    public static int upsell_booking_details_billing_details_name_label = 2131363550;

    public static int upsell_booking_details_billing_details_name_value = 2131363551;

    public static int upsell_booking_details_billing_details_phone_label = 2131363552;

    public static int upsell_booking_details_billing_details_phone_value = 2131363553;

    public static int upsell_booking_details_calendar_icon = 2131363554;

    public static int upsell_booking_details_check_in_label = 2131363555;

    public static int upsell_booking_details_check_in_value = 2131363556;

    public static int upsell_booking_details_check_out_label = 2131363557;

    public static int upsell_booking_details_check_out_value = 2131363558;

    public static int upsell_booking_details_contacts_recycler = 2131363559;

    public static int upsell_booking_details_container = 2131363560;

    public static int upsell_booking_details_free_cancellation_component = 2131363561;

    public static int upsell_booking_details_guests_label = 2131363562;

    public static int upsell_booking_details_included_components = 2131363563;

    public static int upsell_booking_details_included_label = 2131363564;

    public static int upsell_booking_details_personal_details_email_label = 2131363565;

    public static int upsell_booking_details_personal_details_email_value = 2131363566;

    public static int upsell_booking_details_personal_details_label = 2131363567;

    public static int upsell_booking_details_personal_details_name_label = 2131363568;

    public static int upsell_booking_details_personal_details_name_value = 2131363569;

    public static int upsell_booking_details_personal_details_phone_label = 2131363570;

    public static int upsell_booking_details_personal_details_phone_value = 2131363571;

    public static int upsell_booking_details_personal_details_special_requests_label = 2131363572;

    public static int upsell_booking_details_personal_details_special_requests_value = 2131363573;

    public static int upsell_booking_details_plus_exchange_fees = 2131363574;

    public static int upsell_booking_details_restrictions = 2131363575;

    public static int upsell_booking_details_restrictions_bottom_separator = 2131363576;

    public static int upsell_booking_details_restrictions_top_separator = 2131363577;

    public static int upsell_booking_details_separator_check_in = 2131363578;

    public static int upsell_booking_details_separator_components = 2131363579;

    public static int upsell_booking_details_separator_included_components = 2131363580;

    public static int upsell_booking_details_separator_included_components_separator = 2131363581;

    public static int upsell_booking_details_separator_personal_details = 2131363582;

    public static int upsell_booking_details_special_requests_group = 2131363583;

    public static int upsell_booking_details_special_requests_info_icon = 2131363584;

    public static int upsell_booking_details_special_requests_partner_text = 2131363585;

    public static int upsell_booking_details_supplemental_charges = 2131363586;

    /**
     * The value jumps from 2131363586 to 2131363594, so 2131363587 to 2131363593 belong to no
     * field here.
     */
    public static int upsell_form_inputs = 2131363594;

    public static int upsell_personal_details_bottom_bar_container = 2131363595;

    public static int upsell_personal_details_contact_text = 2131363596;

    public static int upsell_personal_details_contact_toggle = 2131363597;

    public static int upsell_personal_details_fragment_container = 2131363598;

    public static int upsell_personal_details_scrollview = 2131363599;

    public static int upsell_personal_details_separator = 2131363600;

    public static int upsell_personal_details_terms_text = 2131363601;

    public static int upsell_personal_details_terms_toggle = 2131363602;

    public static int upsell_personal_details_toolbar = 2131363603;

    public static int upsell_review_details_action_bar_included = 2131363604;

    public static int upsell_review_details_bottom_bar_container = 2131363605;

    public static int upsell_review_details_fragment_container = 2131363606;

    public static int upsell_review_details_instant_container = 2131363607;

    public static int upsell_review_details_instant_icon = 2131363608;

    public static int upsell_review_details_instant_message = 2131363609;

    public static int upsell_review_details_instant_title = 2131363610;

    public static int upsell_review_details_loading_container = 2131363611;

    public static int upsell_review_details_root_layout = 2131363612;

    public static int upsell_review_details_scroll = 2131363613;

    public static int upsell_review_details_separator_components = 2131363614;

    public static int upsell_review_details_toolbar = 2131363615;

    public static int upsell_success_close_button = 2131363616;

    public static int upsell_success_header = 2131363617;

    public static int upsell_success_icon = 2131363618;

    public static int upsell_success_important_information_label = 2131363619;

    public static int upsell_success_important_information_value = 2131363620;

    public static int upsell_success_message = 2131363621;

    public static int upsell_success_root_layout = 2131363622;

    public static int upsell_success_scrollview = 2131363623;

    public static int upsell_success_separator = 2131363624;

    public static int upsell_success_title = 2131363625;

    /**
     * The value 2131363627 skips 2131363626, which follows the last upsell_success_ entry at
     * 2131363625.
     */
    public static int userDetailsFormFragment = 2131363627;

    public static int voucherCodeLabel = 2131363662;

    public static int voucherCodeValue = 2131363663;

    /**
     * taltaRa and voucherTicket serve as destination names for several action_ fields
     * above. Renaming either means the matching action names and values have to change too.
     */
    public static int taltaRa = 2131363664;

    /**
     * Its value, 2131363665, directly follows taltaRa at 2131363664. Two action_ entries, valued
     * 2131361985 and 2131361992, end in this name.
     */
    public static int voucherTicket = 2131363665;

    public static int voucher_confirmation_code_info_image = 2131363666;

    public static int voucher_confirmation_code_input_box_image = 2131363667;

    public static int voucher_confirmation_code_input_box_success = 2131363668;

    public static int voucher_confirmation_code_parent_layout = 2131363669;

    public static int voucher_list_to_booking_activity = 2131363670;

    public static int voucher_manual_input = 2131363671;

    /**
     * The name ends in graph, like booking_payment_methods_nav_graph, yet it is an ordinary int
     * field here like every other entry.
     */
    public static int voucher_register_graph = 2131363672;

    /**
     * This is the last and largest value, 2131363673. It is 16119974 below Integer.MAX_VALUE, so
     * any value added above it and still in ascending order must stay within that room to remain a
     * valid int.
     */
    public static int vouchersListFragment = 2131363673;

}
