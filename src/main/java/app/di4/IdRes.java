/*
 * Holds one public static int per name, each with a distinct value. The values climb down the list
 * from 2131361935 at the top to 2131363708 at the bottom, in runs of consecutive numbers broken by
 * gaps that no field here takes. Code elsewhere reads a value as IdRes.name and uses the int
 * itself; nothing in the class links a value to any object. There is no shared logic and no call
 * order. Because the fields are not final, an assignment to one alters what every later reader
 * sees.
 */
package app.di4;

/**
 * Declared final so it can't be subclassed; every member is static, so nothing depends on an
 * instance and each value is reached through the class name.
 */
public final class IdRes {
	/**
	 * Each field is public static but not final, so it is not a compile-time constant: it cannot
	 * serve as a switch case label or an annotation argument, and other classes read its current
	 * value at run time rather than a copy fixed when they were compiled. This is the lowest value
	 * in the class; the next one, appBarLayout, is 104 higher, so the values do not form a dense
	 * index.
	 */
	public static int action_close = 2131361935;
	/**
	 * appBarLayout (2131362039) and app_bar_layout (2131362040) are separate fields one apart;
	 * they sort by character code, where capital B comes before the underscore, and using one in
	 * place of the other gives a different value with no compile error.
	 */
	public static int appBarLayout = 2131362039;
	public static int app_bar_layout = 2131362040;
	public static int apply_button = 2131362043;
	public static int arrow = 2131362045;
	public static int billing_details_card = 2131362083;
	public static int billing_details_form_container = 2131362084;
	/**
	 * bottomBar is 2131362100 and bottom_bar is 2131362103; as with the camel-case and underscore
	 * pair above, each spelling has its own value, so the name a caller writes decides which
	 * number it gets.
	 */
	public static int bottomBar = 2131362100;
	public static int bottom_bar = 2131362103;
	public static int browse_gift_boxes_btn = 2131362124;
	public static int button_banner = 2131362144;
	/**
	 * buy_now_button and buy_now_button_shimmer take the consecutive values 2131362150 and
	 * 2131362151.
	 */
	public static int buy_now_button = 2131362150;
	public static int buy_now_button_shimmer = 2131362151;
	public static int carousel_list = 2131362219;
	public static int cart_loading_container = 2131362221;
	public static int category_image = 2131362222;
	public static int category_label = 2131362223;
	/**
	 * The fourteen check_out_ fields down to check_out_whats_included hold the unbroken run
	 * 2131362234 to 2131362247, one value per line in name order.
	 */
	public static int check_out_double_header = 2131362234;
	public static int check_out_experiences_section = 2131362235;
	/**
	 * check_out_nav_graph is 2131362236 here, while NavGraphRes declares a field of the same name
	 * with 2131820551; the classes do not share values, so the class prefix decides which number
	 * is read.
	 */
	public static int check_out_nav_graph = 2131362236;
	public static int check_out_summary_billing_details = 2131362237;
	public static int check_out_summary_box_image = 2131362238;
	public static int check_out_summary_box_title = 2131362239;
	public static int check_out_summary_experiences = 2131362240;
	public static int check_out_summary_product_type = 2131362241;
	public static int check_out_summary_recycler = 2131362242;
	public static int check_out_summary_shipping_details = 2131362243;
	public static int check_out_total_cost = 2131362244;
	public static int check_out_total_cost_container = 2131362245;
	public static int check_out_total_cost_divider = 2131362246;
	public static int check_out_whats_included = 2131362247;
	public static int checkout_toolbar = 2131362250;
	public static int clear_all = 2131362258;
	public static int close_button = 2131362266;
	public static int collapsing_toolbar = 2131362272;
	public static int confirm_check_icon = 2131362283;
	public static int confirmation_description = 2131362284;
	public static int confirmation_email = 2131362285;
	public static int confirmation_recipe_list = 2131362286;
	public static int confirmation_title = 2131362287;
	public static int container = 2131362292;
	public static int container_first_column = 2131362293;
	public static int container_second_column = 2131362294;
	public static int content = 2131362295;
	public static int content_holder = 2131362297;
	public static int custom_toolbar = 2131362321;
	/**
	 * Each customer_details_ input field is followed by its partner one value higher, for example
	 * customer_details_city_input 2131362328 and customer_details_city_input_layout 2131362329.
	 * Some partners end in _input_layout, but the country, phone_number, postalcode and province
	 * partners end only in _layout, so a partner's name can't be built by adding a fixed suffix.
	 */
	public static int customer_details_address_number_input = 2131362322;
	public static int customer_details_address_number_input_layout = 2131362323;
	public static int customer_details_auth_group = 2131362324;
	public static int customer_details_billing = 2131362325;
	public static int customer_details_check_billing_same = 2131362326;
	public static int customer_details_check_newsletter = 2131362327;
	public static int customer_details_city_input = 2131362328;
	public static int customer_details_city_input_layout = 2131362329;
	public static int customer_details_country_input = 2131362330;
	public static int customer_details_country_layout = 2131362331;
	public static int customer_details_email_input = 2131362332;
	public static int customer_details_email_input_layout = 2131362333;
	public static int customer_details_email_locked = 2131362334;
	public static int customer_details_email_locked_label = 2131362335;
	public static int customer_details_email_section = 2131362336;
	public static int customer_details_firstname_input = 2131362337;
	public static int customer_details_firstname_input_layout = 2131362338;
	public static int customer_details_form_title = 2131362339;
	public static int customer_details_fulladdress_input = 2131362340;
	public static int customer_details_fulladdress_input_layout = 2131362341;
	public static int customer_details_lastname_input = 2131362342;
	public static int customer_details_lastname_input_layout = 2131362343;
	public static int customer_details_login_label = 2131362344;
	public static int customer_details_newsletter_message = 2131362345;
	public static int customer_details_phone_number_input = 2131362346;
	public static int customer_details_phone_number_layout = 2131362347;
	public static int customer_details_postalcode_input = 2131362348;
	public static int customer_details_postalcode_layout = 2131362349;
	public static int customer_details_province_input = 2131362350;
	public static int customer_details_province_layout = 2131362351;
	public static int customer_details_shipping = 2131362352;
	public static int customer_details_shipping_details_label = 2131362353;
	public static int customer_details_sign_in_button = 2131362354;
	public static int disabled_view = 2131362405;
	/**
	 * divide2r (2131362407) and divider (2131362408) are two separate fields one apart; the digit
	 * 2 sorts before the letter r, which puts divide2r first.
	 */
	public static int divide2r = 2131362407;
	public static int divider = 2131362408;
	public static int done_button = 2131362411;
	/**
	 * empty_state, empty_state_layout and empty_view hold three distinct values, 2131362434,
	 * 2131362438 and 2131362442, so none of these names stands in for another.
	 */
	public static int empty_state = 2131362434;
	public static int empty_state_layout = 2131362438;
	public static int empty_view = 2131362442;
	public static int empty_wish_list_description = 2131362443;
	public static int enable_push_notifications_btn = 2131362444;
	public static int error_component = 2131362450;
	public static int error_desc = 2131362451;
	public static int error_message = 2131362453;
	public static int error_tag = 2131362456;
	public static int error_tag_text = 2131362457;
	public static int error_title = 2131362458;
	public static int error_view = 2131362459;
	public static int error_view_container = 2131362460;
	public static int experiences = 2131362488;
	public static int experiences_list = 2131362489;
	public static int experiences_quantity = 2131362490;
	public static int favourite_icon = 2131362499;
	public static int filter_arrow = 2131362515;
	public static int filter_check = 2131362516;
	public static int filter_close_indicator = 2131362517;
	public static int filter_common_list = 2131362518;
	public static int filter_label = 2131362519;
	public static int filter_layout = 2131362520;
	public static int filter_other_list = 2131362521;
	public static int filter_section = 2131362522;
	public static int filter_selected_count = 2131362523;
	public static int filter_selected_description = 2131362524;
	public static int filter_title = 2131362525;
	public static int fragment_container = 2131362559;
	public static int full_address_group = 2131362590;
	public static int fullscreen_loading = 2131362594;
	public static int go_to_confirmation = 2131362605;
	public static int go_to_filters = 2131362606;
	public static int go_to_payment_method = 2131362610;
	public static int go_to_personal_info = 2131362611;
	public static int go_to_summary = 2131362613;
	public static int guide_center = 2131362630;
	public static int guide_end = 2131362631;
	public static int guide_start = 2131362632;
	public static int guideline = 2131362636;
	public static int header_card = 2131362639;
	public static int heart_corner_icon_button = 2131362641;
	/**
	 * The hub_page_ run covers 2131362660 to 2131362667. hub_page_banner, hub_page_carousel and
	 * hub_page_horizontal_categories also exist in LayoutRes, and hub_page_graph exists in
	 * NavGraphRes, each with a different number there; for example, 2131362660 here against
	 * 2131558587 for LayoutRes.hub_page_banner.
	 */
	public static int hub_page_banner = 2131362660;
	public static int hub_page_carousel = 2131362661;
	public static int hub_page_carousel_list = 2131362662;
	public static int hub_page_column_category = 2131362663;
	public static int hub_page_graph = 2131362664;
	public static int hub_page_horizontal_categories = 2131362665;
	public static int hub_page_row_category = 2131362666;
	public static int hub_page_vignettes = 2131362667;
	public static int hub_refresher = 2131362668;
	public static int ic_payment_method = 2131362670;
	public static int icon = 2131362671;
	public static int icon_container = 2131362672;
	public static int image = 2131362684;
	public static int include_experiences_double_label = 2131362693;
	public static int included_experiences_layout = 2131362695;
	public static int indicator = 2131362698;
	public static int input = 2131362702;
	public static int item_icon = 2131362714;
	public static int item_text = 2131362716;
	public static int items_locations_placeholder = 2131362718;
	public static int label = 2131362721;
	public static int label_whats_included = 2131362726;
	/**
	 * The line fields run line1, line1_2 to line1_6, then line2 and so on up to line4_6, taking
	 * the 24 consecutive values 2131362739 to 2131362762. No line1_1 exists, so the plain name
	 * fills the first slot of each group; for example, line2 is 2131362745 and line2_3 is
	 * 2131362747.
	 */
	public static int line1 = 2131362739;
	public static int line1_2 = 2131362740;
	public static int line1_3 = 2131362741;
	public static int line1_4 = 2131362742;
	public static int line1_5 = 2131362743;
	public static int line1_6 = 2131362744;
	public static int line2 = 2131362745;
	public static int line2_2 = 2131362746;
	public static int line2_3 = 2131362747;
	public static int line2_4 = 2131362748;
	public static int line2_5 = 2131362749;
	public static int line2_6 = 2131362750;
	public static int line3 = 2131362751;
	public static int line3_2 = 2131362752;
	public static int line3_3 = 2131362753;
	public static int line3_4 = 2131362754;
	public static int line3_5 = 2131362755;
	public static int line3_6 = 2131362756;
	public static int line4 = 2131362757;
	public static int line4_2 = 2131362758;
	public static int line4_3 = 2131362759;
	public static int line4_4 = 2131362760;
	public static int line4_5 = 2131362761;
	public static int line4_6 = 2131362762;
	public static int line_top = 2131362765;
	public static int line_top_locations = 2131362766;
	public static int line_top_products = 2131362767;
	public static int loading_dots = 2131362779;
	public static int loading_shimmer = 2131362783;
	public static int location = 2131362787;
	public static int location_description = 2131362788;
	public static int location_icon = 2131362789;
	public static int locations = 2131362790;
	public static int main_bar = 2131362802;
	public static int main_collapsing = 2131362803;
	public static int main_layout = 2131362805;
	public static int map_button = 2131362813;
	/**
	 * The nav fields use camel case and leave gaps: navConfirmation is 2131362893 and navHubPage
	 * 2131362895, navPaymentMethod through navProductListFilters take 2131362898 to 2131362901,
	 * navShippingMethods is 2131362904 and navSummary 2131362906.
	 */
	public static int navConfirmation = 2131362893;
	public static int navHubPage = 2131362895;
	public static int navPaymentMethod = 2131362898;
	public static int navPersonalInfo = 2131362899;
	public static int navProductList = 2131362900;
	public static int navProductListFilters = 2131362901;
	public static int navShippingMethods = 2131362904;
	public static int navSummary = 2131362906;
	public static int ok = 2131362945;
	public static int order_info_number = 2131362962;
	public static int order_info_payment_method = 2131362963;
	public static int overlay_box = 2131362966;
	public static int overlay_subtitle = 2131362967;
	public static int overlay_title = 2131362968;
	public static int payment_method_check = 2131362980;
	public static int payment_method_name = 2131362982;
	public static int payment_method_recycler = 2131362983;
	public static int people_info = 2131362987;
	public static int people_validity = 2131362988;
	/**
	 * The numbered placeholder fields sort as text, not as numbers, so placeholder10 (2131362996)
	 * follows placeholder1 (2131362995), placeholder2_1 sits between placeholder2 and
	 * placeholder20, and placeholder9 ends up highest at 2131363021. A field's value therefore
	 * can't be found by adding its number to an offset, and code that walks these fields must list
	 * them explicitly.
	 */
	public static int placeholder0 = 2131362994;
	public static int placeholder1 = 2131362995;
	public static int placeholder10 = 2131362996;
	public static int placeholder11 = 2131362997;
	public static int placeholder12 = 2131362998;
	public static int placeholder13 = 2131362999;
	public static int placeholder14 = 2131363000;
	public static int placeholder15 = 2131363001;
	public static int placeholder16 = 2131363002;
	public static int placeholder17 = 2131363003;
	public static int placeholder18 = 2131363004;
	public static int placeholder19 = 2131363005;
	public static int placeholder2 = 2131363006;
	public static int placeholder2_1 = 2131363007;
	public static int placeholder20 = 2131363008;
	public static int placeholder21 = 2131363009;
	public static int placeholder22 = 2131363010;
	public static int placeholder23 = 2131363011;
	public static int placeholder24 = 2131363012;
	public static int placeholder25 = 2131363013;
	public static int placeholder26 = 2131363014;
	public static int placeholder3 = 2131363015;
	public static int placeholder4 = 2131363016;
	public static int placeholder5 = 2131363017;
	public static int placeholder6 = 2131363018;
	public static int placeholder7 = 2131363019;
	public static int placeholder8 = 2131363020;
	public static int placeholder9 = 2131363021;
	/**
	 * From placeholder0 through placeholders, the values run without a gap from 2131362994 to
	 * 2131363029.
	 */
	public static int placeholder_banner_button = 2131363022;
	public static int placeholder_banner_subtitle = 2131363023;
	public static int placeholder_banner_title = 2131363024;
	public static int placeholder_ribbon = 2131363025;
	public static int placeholder_ribbon_text = 2131363026;
	public static int placeholder_search_bar = 2131363027;
	public static int placeholder_vignetes_line_1 = 2131363028;
	public static int placeholders = 2131363029;
	public static int price_shimmer = 2131363067;
	public static int processing_payment_loading_dots = 2131363069;
	public static int processing_payment_message = 2131363070;
	public static int product_card = 2131363071;
	public static int product_count = 2131363072;
	public static int product_description = 2131363073;
	public static int product_discount = 2131363074;
	public static int product_discount_tag = 2131363075;
	public static int product_image = 2131363076;
	public static int product_info = 2131363077;
	public static int product_info_shimmer = 2131363078;
	/**
	 * product_list_graph is 2131363079 here, while NavGraphRes.product_list_graph is 2131820558, a
	 * different value under the same name.
	 */
	public static int product_list_graph = 2131363079;
	public static int product_list_load_retry = 2131363080;
	public static int product_list_recycler = 2131363081;
	public static int product_list_toolbar = 2131363082;
	/**
	 * product_name also appears in ColorRes, there with 2131100598; the two are not
	 * interchangeable.
	 */
	public static int product_name = 2131363083;
	public static int product_price = 2131363084;
	public static int product_rating = 2131363085;
	public static int product_title = 2131363086;
	public static int products_vignettes = 2131363088;
	public static int promo_code_data = 2131363093;
	public static int promo_code_discount = 2131363094;
	public static int promo_code_label = 2131363095;
	public static int promo_code_status = 2131363096;
	public static int promo_code_value = 2131363097;
	public static int recipe_header_image = 2131363116;
	public static int recipe_header_sub_title = 2131363117;
	public static int recipe_header_title = 2131363118;
	public static int remove_corner_icon_button = 2131363132;
	public static int results = 2131363135;
	public static int ribbon = 2131363153;
	public static int ribbon_banner = 2131363154;
	public static int root = 2131363164;
	public static int root_layout = 2131363165;
	public static int scrollview = 2131363208;
	public static int search = 2131363209;
	public static int search_bar_layout = 2131363212;
	public static int search_bar_layout_wrapper = 2131363213;
	public static int search_criteria = 2131363217;
	public static int search_criteria_layout = 2131363218;
	public static int search_label = 2131363221;
	public static int search_toolbar = 2131363225;
	public static int see_all = 2131363242;
	public static int see_more = 2131363243;
	public static int see_more_what_need_to_know = 2131363244;
	public static int see_more_whats_included = 2131363245;
	public static int selling_points = 2131363257;
	public static int shipping_config_recycler = 2131363267;
	public static int shipping_details_card = 2131363268;
	public static int shipping_details_form_container = 2131363269;
	public static int shipping_icon = 2131363271;
	public static int shipping_option_check = 2131363274;
	public static int shipping_option_price_tag = 2131363275;
	public static int shipping_option_subtitle = 2131363276;
	public static int shipping_option_title = 2131363277;
	public static int shop_banner = 2131363278;
	public static int shop_banner_gradient = 2131363279;
	public static int shop_banner_image = 2131363280;
	public static int shop_banner_info = 2131363281;
	public static int shop_banner_subtitle = 2131363282;
	public static int shop_banner_title = 2131363283;
	public static int shop_button_banner = 2131363284;
	public static int shop_categories = 2131363285;
	public static int shop_categories_list = 2131363286;
	public static int shop_categories_subtitle = 2131363287;
	public static int shop_categories_title = 2131363288;
	public static int shop_content = 2131363289;
	public static int shop_groups = 2131363290;
	public static int shop_groups_list = 2131363291;
	public static int shop_groups_subtitle = 2131363292;
	public static int shop_groups_title = 2131363293;
	public static int shop_layout = 2131363294;
	public static int shop_promo_code = 2131363295;
	public static int shop_refresher = 2131363296;
	public static int shop_vignettes = 2131363297;
	public static int sign_in_icon = 2131363302;
	public static int sort_header = 2131363325;
	public static int sort_options_group = 2131363326;
	/**
	 * sort_price_asc, sort_price_desc and sort_reviews hold the consecutive values 2131363327 to
	 * 2131363329.
	 */
	public static int sort_price_asc = 2131363327;
	public static int sort_price_desc = 2131363328;
	public static int sort_reviews = 2131363329;
	public static int sort_selection = 2131363330;
	public static int sort_title = 2131363331;
	public static int space = 2131363333;
	public static int sticky_ribbon_banner_container = 2131363366;
	public static int subtitle = 2131363396;
	public static int summary_experiences = 2131363400;
	public static int summary_list = 2131363401;
	public static int terms_conditions_button = 2131363418;
	public static int text = 2131363422;
	/**
	 * The thumb series reads thumb, thumb1_3 to thumb1_6, then thumb2, on the consecutive values
	 * 2131363451 to 2131363456; there is no thumb1 or thumb1_2 field.
	 */
	public static int thumb = 2131363451;
	public static int thumb1_3 = 2131363452;
	public static int thumb1_4 = 2131363453;
	public static int thumb1_5 = 2131363454;
	public static int thumb1_6 = 2131363455;
	public static int thumb2 = 2131363456;
	public static int title = 2131363460;
	public static int toolbar = 2131363475;
	public static int toolbar_subtitle = 2131363476;
	public static int toolbar_title = 2131363477;
	public static int total_cost_label = 2131363485;
	public static int total_cost_value = 2131363486;
	public static int view = 2131363630;
	public static int view_product_info_container = 2131363632;
	/**
	 * The sixteen view_summary_ fields hold the unbroken run 2131363634 to 2131363649.
	 */
	public static int view_summary_address_city = 2131363634;
	public static int view_summary_address_fulladdress = 2131363635;
	public static int view_summary_address_name = 2131363636;
	public static int view_summary_address_subtitle = 2131363637;
	public static int view_summary_address_title = 2131363638;
	public static int view_summary_country = 2131363639;
	public static int view_summary_discount_applied = 2131363640;
	public static int view_summary_input_layout = 2131363641;
	public static int view_summary_item_price = 2131363642;
	public static int view_summary_item_price_discounted = 2131363643;
	public static int view_summary_item_subtitle = 2131363644;
	public static int view_summary_item_title = 2131363645;
	public static int view_summary_phone_number = 2131363646;
	public static int view_summary_postal_code = 2131363647;
	public static int view_summary_promo_code_input = 2131363648;
	public static int view_summary_province = 2131363649;
	public static int viewpager = 2131363655;
	public static int viewpager_indicator = 2131363656;
	public static int vignettes_icon = 2131363657;
	public static int vignettes_subtitle = 2131363658;
	public static int vignettes_title = 2131363659;
	public static int welcome_parent_layout = 2131363685;
	public static int what_need_to_know = 2131363691;
	public static int what_need_to_know_label = 2131363692;
	public static int whats_included = 2131363693;
	public static int whats_included_label = 2131363694;
	/**
	 * wishList (2131363701) and wish_list (2131363702) are two fields one apart.
	 * wish_list_nav_graph here is 2131363707, which differs from NavGraphRes.wish_list_nav_graph
	 * at 2131820561.
	 */
	public static int wishList = 2131363701;
	public static int wish_list = 2131363702;
	public static int wish_list_action = 2131363703;
	public static int wish_list_empty_component = 2131363704;
	public static int wish_list_icon = 2131363705;
	public static int wish_list_items_component = 2131363706;
	public static int wish_list_nav_graph = 2131363707;
	/**
	 * This is the highest value in the class, closing the unbroken run from wishList at 2131363701
	 * to 2131363708.
	 */
	public static int wishlist_box_count = 2131363708;
}
