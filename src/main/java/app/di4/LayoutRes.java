/*
 * Gives each name one public static int, with values rising down the list from 2131558438 to
 * 2131558825 and gaps that no field here takes. This range lies apart from those of IdRes,
 * ColorRes and NavGraphRes, so no value here equals one from those classes. Readers use
 * LayoutRes.name directly; nothing ties calls together or needs an order. The fields are not
 * final, so assigning one changes it for every later reader.
 */
package app.di4;

/**
 * Final and holding only static fields, so the class is read through its name and never extended.
 */
public final class LayoutRes {
	/**
	 * activity_check_out is followed by activity_hub_page at 2131558443, five higher, so the
	 * numbers here leave gaps and can't be treated as a dense index.
	 */
	public static int activity_check_out = 2131558438;
	public static int activity_hub_page = 2131558443;
	public static int activity_included_experiences = 2131558444;
	public static int activity_order_result = 2131558445;
	public static int activity_product_details = 2131558449;
	public static int activity_product_list = 2131558450;
	public static int activity_shop_search = 2131558453;
	public static int activity_wish_list = 2131558461;
	public static int carousel_item = 2131558494;
	public static int fragment_cart_recreation_error = 2131558542;
	public static int fragment_choose_payment_method = 2131558544;
	public static int fragment_customer_details = 2131558546;
	public static int fragment_customer_details_form = 2131558547;
	public static int fragment_free_shipping_banner = 2131558548;
	public static int fragment_hub_page = 2131558550;
	public static int fragment_order_confirmation = 2131558556;
	public static int fragment_order_summary = 2131558557;
	public static int fragment_product_filters = 2131558561;
	public static int fragment_product_list = 2131558562;
	public static int fragment_ribbon_banner = 2131558569;
	public static int fragment_shipping_config = 2131558570;
	public static int fragment_shop = 2131558571;
	public static int fragment_sort_options = 2131558572;
	public static int fragment_summary = 2131558574;
	public static int fragment_summary_recipe = 2131558575;
	public static int fragment_wish_list = 2131558581;
	public static int header_included_experiences = 2131558585;
	/**
	 * hub_page_banner, hub_page_carousel and hub_page_horizontal_categories share their names with
	 * IdRes fields but not their values: 2131558587 here against 2131362660 for
	 * IdRes.hub_page_banner.
	 */
	public static int hub_page_banner = 2131558587;
	public static int hub_page_carousel = 2131558588;
	public static int hub_page_category = 2131558589;
	public static int hub_page_column_category_item = 2131558590;
	public static int hub_page_horizontal_categories = 2131558591;
	public static int hub_page_row_category_item = 2131558592;
	public static int item_included_experiences = 2131558597;
	public static int layout_included_experiences = 2131558603;
	/**
	 * Most loading_ names come in placeholder and shimmer pairs one value apart, such as
	 * loading_shop_placeholder 2131558621 and loading_shop_shimmer 2131558622.
	 * loading_experience_item_placeholder and loading_list_included_experience_shimmer have no
	 * partner with the same stem.
	 */
	public static int loading_experience_item_placeholder = 2131558606;
	public static int loading_hub_page_placeholder = 2131558607;
	public static int loading_hub_page_shimmer = 2131558608;
	public static int loading_included_experiences_placeholder = 2131558609;
	public static int loading_included_experiences_shimmer = 2131558610;
	public static int loading_list_included_experience_shimmer = 2131558612;
	public static int loading_product_details_placeholder = 2131558613;
	public static int loading_product_details_shimmer = 2131558614;
	public static int loading_product_list_placeholder = 2131558615;
	public static int loading_product_list_shimmer = 2131558616;
	public static int loading_search_placeholder = 2131558617;
	public static int loading_search_shimmer = 2131558618;
	public static int loading_shipping_methods_placeholder = 2131558619;
	public static int loading_shipping_methods_shimmer = 2131558620;
	public static int loading_shop_placeholder = 2131558621;
	public static int loading_shop_shimmer = 2131558622;
	public static int processing_payment_dialog_progress = 2131558734;
	public static int product_details_header_item = 2131558735;
	public static int product_details_what_need_to_know_item = 2131558736;
	public static int product_details_whats_included_item = 2131558737;
	public static int product_vignette_item = 2131558738;
	public static int shimmer_wish_list = 2131558748;
	public static int shimmer_wish_list_item = 2131558749;
	/**
	 * The shop_ fields from shop_category_item to shop_tab_search_bar hold the unbroken run
	 * 2131558754 to 2131558760.
	 */
	public static int shop_category_item = 2131558754;
	public static int shop_tab_banner = 2131558755;
	public static int shop_tab_categories = 2131558756;
	public static int shop_tab_groups = 2131558757;
	public static int shop_tab_main_layout = 2131558758;
	public static int shop_tab_product_vignettes = 2131558759;
	public static int shop_tab_search_bar = 2131558760;
	/**
	 * view_all_products_item sits apart at 2131558789. From view_experience_item onward, the view_
	 * fields run without a gap from 2131558792 up to 2131558825, the highest value in the class.
	 */
	public static int view_all_products_item = 2131558789;
	public static int view_experience_item = 2131558792;
	public static int view_filters_common_options_item = 2131558793;
	public static int view_filters_other_options_item = 2131558794;
	public static int view_filters_section = 2131558795;
	public static int view_horizontal_category = 2131558796;
	public static int view_hub_page_content = 2131558797;
	public static int view_include_experiences = 2131558798;
	public static int view_loading_item = 2131558799;
	public static int view_location_item = 2131558800;
	public static int view_order_info = 2131558801;
	public static int view_payment_intent_error = 2131558802;
	public static int view_payment_method = 2131558803;
	public static int view_popular_location = 2131558804;
	public static int view_popular_locations = 2131558805;
	public static int view_product_info = 2131558806;
	public static int view_promo_code_info = 2131558807;
	public static int view_recipe_header_card = 2131558808;
	public static int view_recipe_header_card_summary = 2131558809;
	public static int view_recipe_header_label = 2131558810;
	public static int view_recipe_terms_conditions = 2131558811;
	public static int view_search_no_results_item = 2131558812;
	public static int view_section_title_item = 2131558813;
	public static int view_selling_points = 2131558814;
	public static int view_shipping_details = 2131558815;
	public static int view_shipping_method = 2131558816;
	public static int view_shipping_option = 2131558817;
	public static int view_simple_textview_header = 2131558818;
	public static int view_sort_item = 2131558819;
	public static int view_success_header = 2131558820;
	public static int view_summary_address = 2131558821;
	public static int view_summary_item = 2131558822;
	public static int view_summary_promocode_input = 2131558823;
	public static int view_summary_total = 2131558824;
	public static int view_wish_list_product_item = 2131558825;
}
