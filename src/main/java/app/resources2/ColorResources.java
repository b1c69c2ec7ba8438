/*
 * Maps color names to int ids, one public static field per name. The names are declared mostly in
 * alphabetical order, and the values rise strictly from top to bottom, so no two names share an
 * id. Because the fields are static but not final, each read fetches the current value at run
 * time: the compiler does not inline them, and they cannot be used as switch case labels. Several
 * names form families that differ only by a suffix, such as a numeric step or an alpha percentage,
 * and those families sort as text rather than by number.
 */
package app.resources2;

public final class ColorResources {
    /**
     * Lowest id in the file; from here the values climb with gaps, for example from 2131099673 to
     * 2131099676 at adventure, skipping two numbers.
     */
    public static int accent_color_selector = 2131099673;

    public static int adventure = 2131099676;

    public static int alabaster = 2131099677;

    public static int alto = 2131099678;

    public static int app_background = 2131099681;

    public static int arrival_date_color_selector = 2131099682;

    public static int atlantis = 2131099683;

    /**
     * The alpha family sorts as text, so its suffixes run 10, 15, 8 rather than 8, 10, 15, and the
     * ids 2131099684, 2131099685 and 2131099686 follow that same text order.
     */
    public static int atlantis_alpha_10 = 2131099684;

    public static int atlantis_alpha_15 = 2131099685;

    public static int atlantis_alpha_8 = 2131099686;

    public static int black_60 = 2131099691;

    public static int body = 2131099692;

    public static int boxMarkDefaultColor = 2131099698;

    public static int box_information_background_color = 2131099699;

    public static int bright_gray = 2131099706;

    public static int bubbles = 2131099711;

    public static int button_background_light = 2131099712;

    /**
     * Eight camelCase calendar names sit together with consecutive ids 2131099715 through
     * 2131099722, followed by two snake_case calendar names at 2131099723 and 2131099724.
     */
    public static int calendarAvailable = 2131099715;

    public static int calendarMelveTo = 2131099716;

    public static int calendarMelveToText = 2131099717;

    public static int calendarProvisional = 2131099718;

    public static int calendarProvisionalSelected = 2131099719;

    public static int calendarSelectedText = 2131099720;

    public static int calendarUnavailableMarkerColor = 2131099721;

    public static int calendarUnavailableSelected = 2131099722;

    public static int calendar_info_background = 2131099723;

    public static int calendar_month_background = 2131099724;

    public static int chestnut_rose = 2131099731;

    public static int cod_gray = 2131099733;

    public static int cod_gray_alpha_50 = 2131099734;

    public static int cod_gray_alpha_80 = 2131099735;

    /**
     * The camelCase color-prefixed names run without a gap from 2131099736 here to 2131099776 at
     * colorWhiteBoxPassInfo, one id for each of forty-one names.
     */
    public static int colorAccent = 2131099736;

    public static int colorBlackSoft = 2131099737;

    public static int colorBlueBoxPassInfo = 2131099738;

    public static int colorBlueSoft = 2131099739;

    public static int colorCodesBackground = 2131099740;

    public static int colorError = 2131099741;

    public static int colorErrorPlus1 = 2131099742;

    public static int colorInfoMinus1 = 2131099743;

    public static int colorInfoPlus = 2131099744;

    public static int colorInstantBooking = 2131099745;

    public static int colorLabelPaleWhite = 2131099746;

    public static int colorLoadingBackground = 2131099747;

    /**
     * Neutral steps use the suffixes Minus1 to Minus6 and Plus to Plus3; the bare colorNeutralPlus
     * has no digit, so it sorts between Minus6 and Plus2.
     */
    public static int colorNeutral = 2131099748;

    public static int colorNeutralMinus1 = 2131099749;

    public static int colorNeutralMinus2 = 2131099750;

    public static int colorNeutralMinus3 = 2131099751;

    public static int colorNeutralMinus4 = 2131099752;

    public static int colorNeutralMinus5 = 2131099753;

    public static int colorNeutralMinus6 = 2131099754;

    public static int colorNeutralPlus = 2131099755;

    public static int colorNeutralPlus2 = 2131099756;

    public static int colorNeutralPlus3 = 2131099757;

    public static int colorNotification = 2131099758;

    public static int colorOverlay75 = 2131099759;

    public static int colorOverlayVideo = 2131099760;

    public static int colorPendingBooking = 2131099761;

    public static int colorPrimary = 2131099762;

    public static int colorPrimary50 = 2131099763;

    public static int colorPrimaryBackground = 2131099764;

    public static int colorPrimaryDark = 2131099765;

    public static int colorPrimaryMinus1 = 2131099766;

    public static int colorPrimaryMinus2 = 2131099767;

    public static int colorPrimaryMinus3 = 2131099768;

    public static int colorPrimaryMinus4 = 2131099769;

    public static int colorPrimaryPlus = 2131099770;

    public static int colorPrimaryRipple = 2131099771;

    public static int colorSuccess = 2131099772;

    public static int colorSuccessGrayed = 2131099773;

    public static int colorWarning = 2131099774;

    public static int colorWarningPlus = 2131099775;

    public static int colorWhiteBoxPassInfo = 2131099776;

    public static int color_light_blue = 2131099777;

    /**
     * This is a separate field from colorPrimaryBackground and primary_background; the three names
     * hold different ids: 2131099778, 2131099764 and 2131100585.
     */
    public static int color_primary_background = 2131099778;

    public static int color_primary_background_legacy = 2131099779;

    public static int color_primary_selector = 2131099780;

    public static int cultured = 2131099805;

    public static int dark_gray = 2131099806;

    public static int date_picker_clear_button = 2131099807;

    public static int defaultBackground = 2131099808;

    public static int divider_line = 2131099853;

    public static int dorado = 2131099855;

    /**
     * The error scale, like the highlight, info, neutrals, success and warning scales further
     * down, sorts its steps as text, giving the order 100, 300, 50, 500, 700, and the ids rise in
     * that same order.
     */
    public static int error_100 = 2131099856;

    public static int error_300 = 2131099857;

    public static int error_50 = 2131099858;

    public static int error_500 = 2131099859;

    public static int error_700 = 2131099860;

    public static int error_background = 2131099861;

    public static int error_color_red = 2131099864;

    public static int extra_night = 2131099865;

    public static int extra_nights_color = 2131099866;

    public static int favouriteRed = 2131099867;

    public static int filter_grey = 2131099869;

    /**
     * Repeats the atlantis pattern: a base name followed by alpha 10, 15 and 8 at four consecutive
     * ids, 2131099870 to 2131099873.
     */
    public static int flame_pea = 2131099870;

    public static int flame_pea_alpha_10 = 2131099871;

    public static int flame_pea_alpha_15 = 2131099872;

    public static int flame_pea_alpha_8 = 2131099873;

    public static int forget_me_not = 2131099876;

    public static int gallery = 2131099878;

    public static int getaways = 2131099879;

    public static int gourmet = 2131099880;

    public static int highlight_100 = 2131099881;

    public static int highlight_300 = 2131099882;

    public static int highlight_50 = 2131099883;

    public static int highlight_500 = 2131099884;

    public static int highlight_700 = 2131099885;

    public static int ic_warning_background = 2131099888;

    public static int icons = 2131099889;

    public static int image_place_holder_background = 2131099890;

    public static int info_100 = 2131099891;

    public static int info_300 = 2131099892;

    public static int info_50 = 2131099893;

    public static int info_500 = 2131099894;

    public static int info_700 = 2131099895;

    public static int key_lime_pie = 2131099897;

    public static int light_blue_background = 2131099898;

    public static int light_gray_background = 2131099899;

    public static int light_gray_old = 2131099900;

    public static int light_green_background = 2131099901;

    /**
     * The values jump by 414 here, from 2131099901 at light_green_background to 2131100315, the
     * widest gap between neighbouring fields in the file.
     */
    public static int map_cluster_icon_text = 2131100315;

    public static int mine_shaft = 2131100472;

    public static int monza = 2131100473;

    public static int multi_thematic = 2131100529;

    public static int mystic_alpha = 2131100530;

    public static int nav_item = 2131100531;

    public static int neutral_plus_color_selector = 2131100532;

    public static int neutrals_100 = 2131100533;

    public static int neutrals_300 = 2131100534;

    public static int neutrals_50 = 2131100535;

    public static int neutrals_500 = 2131100536;

    public static int neutrals_700 = 2131100537;

    public static int neutrals_900 = 2131100538;

    /**
     * Carries two numeric parts and sorts after neutrals_900, so it takes the next id, 2131100539.
     */
    public static int neutrals_900_50 = 2131100539;

    public static int ocean_green = 2131100543;

    public static int orange_background = 2131100544;

    /**
     * A six-step scale that adds a 600 step, running 100, 300, 50, 500, 600, 700; the primary_
     * names below repeat the same six suffixes with their own ids.
     */
    public static int other_primary_100 = 2131100545;

    public static int other_primary_300 = 2131100546;

    public static int other_primary_50 = 2131100547;

    public static int other_primary_500 = 2131100548;

    public static int other_primary_600 = 2131100549;

    public static int other_primary_700 = 2131100550;

    public static int pampering = 2131100551;

    public static int plus_indicator_background = 2131100569;

    public static int plus_indicator_background_legacy = 2131100570;

    public static int plus_indicator_bar_color = 2131100571;

    public static int plus_indicator_bar_color_legacy = 2131100572;

    public static int predictive_search_info_primary = 2131100573;

    public static int predictive_search_info_secondary = 2131100574;

    public static int primary_100 = 2131100579;

    public static int primary_300 = 2131100580;

    public static int primary_50 = 2131100581;

    public static int primary_500 = 2131100582;

    public static int primary_600 = 2131100583;

    public static int primary_700 = 2131100584;

    public static int primary_background = 2131100585;

    public static int primary_button_tint = 2131100586;

    public static int product_details_read_more_label = 2131100595;

    public static int product_details_see_more_label = 2131100596;

    public static int product_details_whats_included_label = 2131100597;

    public static int product_vignette_item_background = 2131100599;

    public static int product_vignette_item_title_color = 2131100600;

    public static int refine_search_transparent_background = 2131100944;

    public static int ryanairBlue = 2131100947;

    public static int sale = 2131100948;

    public static int search_bar_content = 2131100949;

    public static int secondary_background = 2131100950;

    /**
     * Three shimmer shades take consecutive ids, 2131100955 to 2131100957.
     */
    public static int shimmer_color_dark = 2131100955;

    public static int shimmer_color_light = 2131100956;

    public static int shimmer_color_medium = 2131100957;

    /**
     * The shop names skip values here: 2131100959, 2131100961 and 2131100963 leave 2131100960 and
     * 2131100962 unassigned in this class.
     */
    public static int shop_box_item_title = 2131100959;

    public static int shop_box_list_background = 2131100961;

    public static int shop_box_overlay_color = 2131100963;

    public static int shop_see_more_text = 2131100964;

    public static int shop_subtitle = 2131100965;

    public static int shop_title = 2131100966;

    public static int shop_views_background = 2131100967;

    public static int silver = 2131100968;

    /**
     * Breaks the alphabetical order by sitting between silver and stroke_light, yet its id
     * 2131100969 still directly follows silver's 2131100968, so the rising order of values holds
     * even where the name order does not.
     */
    public static int norvino_plus = 2131100969;

    public static int stroke_light = 2131101039;

    public static int success_100 = 2131101040;

    public static int success_300 = 2131101041;

    public static int success_50 = 2131101042;

    public static int success_500 = 2131101043;

    public static int success_700 = 2131101044;

    public static int supernova = 2131101045;

    public static int text_default = 2131101053;

    public static int text_disabled = 2131101054;

    public static int text_light = 2131101055;

    public static int text_medium = 2131101056;

    public static int text_secondary = 2131101057;

    public static int titles_headings = 2131101058;

    public static int toolbar_background = 2131101059;

    public static int tooltipBackgroundColor = 2131101060;

    public static int tooltipTextColor = 2131101061;

    /**
     * The numeric suffixes 50 and 80 follow the base name directly, and the two ids are
     * consecutive, 2131101064 and 2131101065.
     */
    public static int translucent_background_50 = 2131101064;

    public static int translucent_background_80 = 2131101065;

    public static int translucent_primary_color_15 = 2131101066;

    public static int transparent = 2131101067;

    public static int upsell_payment_timeout_error = 2131101068;

    public static int view_product_info_discount_tag_text = 2131101071;

    public static int view_product_info_price = 2131101072;

    public static int view_product_info_price_with_discount = 2131101073;

    public static int view_product_info_rating = 2131101074;

    public static int view_separator = 2131101075;

    public static int violet_background = 2131101076;

    public static int vivid_violet = 2131101077;

    public static int warning_100 = 2131101091;

    public static int warning_300 = 2131101092;

    public static int warning_50 = 2131101093;

    public static int warning_500 = 2131101094;

    public static int warning_700 = 2131101095;

    public static int web_orange = 2131101096;

    public static int white = 2131101097;

    public static int white_lilac = 2131101098;

    /**
     * Holds the highest id in the file, 2131101099, and closes a run of consecutive values that
     * begins at warning_100 with 2131101091.
     */
    public static int wish_list_item_error_tag = 2131101099;
}
