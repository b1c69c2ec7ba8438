/*
 * Maps view names to int identifiers in public static fields, covering action items, calendar
 * cells and titles, filters, empty and loading states, navigation entries, the offline banner and
 * the force-update screen. The fields are not final, so each read fetches the current value and
 * none can act as a switch case label. Values mostly do not follow declaration order, so an id is
 * taken from its named field rather than computed from a neighbour.
 */
package app.resources2;

public final class ViewIds {

    /**
     * The three favourite action ids are consecutive, 2131361956 to 2131361958, while action_sort
     * and action_sort_self_redeem are 2131361977 and 2131361978.
     */
    public static int action_favourite_activity_details = 2131361956;
    public static int action_favourites_box_details_options_menu = 2131361957;
    public static int action_favourites_box_details_sort_menu = 2131361958;
    public static int action_sort=2131361977;
    public static int action_sort_self_redeem=2131361978;
    public static int action_more_options=2131361974;
    public static int action_close=2131361935;

    public static int action=2131361916;
    public static int form_personal_details_phone_layout = 2131362554;

    public static int label_primary = 2131362723;
    public static int dialog_progress_progressBar = 2131362397;
    public static int main_toolbar = 2131362806;
    public static int main_toolbar_title = 2131362807;
    /**
     * Each weekday cell id has its title id one above it: calendar_monday is 2131362172 and
     * calendar_monday_title 2131362173, calendar_friday 2131362170 and calendar_friday_title
     * 2131362171, and likewise for the other days.
     */
    public static int calendar_monday = 2131362172;

    /**
     * The day ids follow alphabetical order of the day names, not weekday order: Friday is lowest
     * at 2131362170 and Wednesday highest at 2131362194.
     */
    public static int calendar_tuesday = 2131362192;
    public static int calendar_wednesday = 2131362194;
    public static int calendar_thursday = 2131362188;
    public static int calendar_friday = 2131362170;
    public static int calendar_saturday = 2131362184;
    public static int calendar_sunday = 2131362186;

    public static int calendar_monday_title = 2131362173;
    public static int calendar_tuesday_title = 2131362193;
    public static int calendar_wednesday_title = 2131362195;
    public static int calendar_thursday_title = 2131362189;
    public static int calendar_friday_title = 2131362171;
    public static int calendar_saturday_title = 2131362185;
    public static int calendar_sunday_title = 2131362187;
    public static int included_first_nights_info = 2131362696;
    public static int extra_nights_info = 2131362493;
    public static int error_minimum_nights_container = 2131362454;
    public static int error_minimum_nights_info = 2131362455;
    public static int calendar_bottom_bar_separator = 2131362160;
    public static int calendar_nights_info_container = 2131362178;
    /**
     * count_left_filter 2131362306 and count_right_filter 2131362307 are adjacent, but the label
     * and icon pairs are not, for example icon_left_filter 2131362676 against icon_right_filter
     * 2131362679.
     */
    public static int label_left_filter = 2131362722;
    public static int count_left_filter = 2131362306;
    public static int icon_left_filter = 2131362676;
    public static int text_filter = 2131363438;
    public static int count_right_filter = 2131362307;
    public static int label_right_filter = 2131362724;
    public static int icon_right_filter = 2131362679;

    /**
     * Every value from 2131362158 to 2131362201 belongs to a calendar_ field, assigned in
     * alphabetical order of the names: calendar is 2131362158, calendar_bottom_bar 2131362159 and
     * calendar_cta 2131362163.
     */
    public static int calendar_cta=2131362163;
    public static int calendar_bottom_bar=2131362159;

    public static int calendar_month_title=2131362174;
    public static int calendar_month_week_day_name=2131362175;
    public static int calendar_month_week_day_name_space=2131362176;
    /**
     * The six week row ids run from 2131362196 for calendar_week_0 to 2131362201 for
     * calendar_week_5, so adding n to calendar_week_0 gives calendar_week_n only for n from 0 to 5
     * and only while none is reassigned.
     */
    public static int calendar_week_0=2131362196;
    public static int calendar_week_1=2131362197;
    public static int calendar_week_2=2131362198;
    public static int calendar_week_3=2131362199;
    public static int calendar_week_4=2131362200;
    public static int calendar_week_5=2131362201;
    /**
     * The range end ids, 2131362179 and 2131362180, sit below the separator at 2131362181 and the
     * start ids at 2131362182 and 2131362183.
     */
    public static int calendar_range_start_title=2131362182;
    public static int calendar_range_end_title=2131362179;

    public static int calendar_range_separator=2131362181;
    public static int calendar_range_start_value=2131362183;
    public static int calendar_range_end_value=2131362180;
    public static int calendar_day_minimum_date_marker=2131362168;
    public static int calendar_day_background_marker=2131362164;
    public static int calendar_day_background_selection_marker=2131362165;
    public static int months_title = 2131362860;
    public static int calendar_clear_selection = 2131362161;
    public static  int calendar_toolbar_content=2131362191;
    public static int calendar_toolbar=2131362190;
    public static int calendar_error_icon=2131362169;
    public static int calendar_day_layout=2131362167;
    public static  int calendar_months_separator=2131362177;
    public static  int calendar_day_in_month=2131362166;
    public static  int reviews = 2131363151;
    public static int icon_primary= 2131362678;
    public static int label_secondary = 2131362725;
    public static int icon_secondary = 2131362680;
    public static int left_filter=2131362735;
    public static int right_filter=2131363157;
    public static int more_option_view_container=2131362861;
    public static int more_option_view_ic=2131362862;
    /**
     * The empty state ids ascend with their suffixes sorted, from empty_state_action at 2131362435
     * to empty_state_title at 2131362441, though their fields are declared apart.
     */
    public static int empty_state_content=2131362436;
    public static int empty_state_refresher=2131362440;
    public static int retry=2131363148;
    public static int card=2131362208;
    public static int toolbar=2131363475;
    public static int title=2131363460;
    public static int sticky_header_view = 2131363365;
    public static int count_filter=2131362305;
    public static int icon_filter=2131362673;
    public static int filter= 2131362512;
    public static int webview= 2131363676;
    public static int trimModeLength = 2131363496;
    public static int trimModeLine = 2131363497;
    public static int empty_state_title = 2131362441;
    /**
     * The nav_ ids ascend alphabetically from nav_buy at 2131362908 to nav_settings at 2131362916
     * but are not consecutive, so they cannot be walked as one run.
     */
    public static int nav_buy = 2131362908;
    public static int nav_my_boxes = 2131362914;
    public static int nav_register_box = 2131362915;
    public static int nav_help = 2131362910;
    public static int nav_settings = 2131362916;
    public static int nav_logout = 2131362913;
    public static int loading_view=2131362785;
    public static int loading_container=2131362778;
    public static int loading_tip_container=2131362784;
    public static int tip_title=2131363459;
    public static int tip_text=2131363458;
    public static int progress_bar=2131363090;
    public static int divider=2131362408;
    public static int icon=2131362671;
    public static int empty_state_icon=2131362437;
    public static int empty_state_message=2131362439;
    public static int description=2131362379;
    public static int empty_state_action=2131362435;
    public static int loading_layout_view=2131362781;
    public static int loading_dots=2131362779;
    public static int top_bar=2131363480;
    /**
     * The three bottom bar price ids are consecutive, 2131362104 to 2131362106.
     */
    public static int bottom_bar_price = 2131362104;
    public static int bottom_bar_price_button = 2131362105;
    public static int bottom_bar_price_button_placeholder = 2131362106;
    /**
     * guide_center, declared below at 2131362630, sits one under guide_end at 2131362631;
     * guide_start follows at 2131362632 and guide_top at 2131362635.
     */
    public static int guide_end = 2131362631;
    public static int guide_start = 2131362632;
    public static int guide_top = 2131362635;

    public static  int language_spinner_flag = 2131362729;
    public static  int language_spinner_text = 2131362730;

    public static  int calendar_content = 2131362162;
    public static  int calendar = 2131362158;

    public static  int guide_center=2131362630;

    public static int webview_loading = 2131363677;
    public static int webview_map = 2131363679;
    public static int webview_location = 2131363678;

    /**
     * The upsell weekday titles run consecutively from 2131363587 for Friday to 2131363593 for
     * Wednesday in alphabetical order, so their Sunday-first declaration order does not match
     * their values.
     */
    public static int upsell_calendar_sunday_title = 2131363590;
    public static int upsell_calendar_monday_title = 2131363588;
    public static int upsell_calendar_tuesday_title = 2131363592;
    public static int upsell_calendar_wednesday_title = 2131363593;
    public static int upsell_calendar_thursday_title = 2131363591;
    public static int upsell_calendar_friday_title = 2131363587;
    public static int upsell_calendar_saturday_title = 2131363589;

    public static int pin = 2131362992;
    public static int close = 2131362265;
    public static int info = 2131362700;
    /**
     * The four force_update ids are consecutive from 2131362539 to 2131362542, ordered by suffix:
     * action, app_logo, message, title.
     */
    public static int force_update_title = 2131362542;
    public static int force_update_message = 2131362541;
    public static int force_update_action = 2131362539;
    public static int force_update_app_logo = 2131362540;
    /**
     * rating and rating_text are adjacent at 2131363112 and 2131363113, as are reviews and
     * reviews_text at 2131363151 and 2131363152.
     */
    public static int rating=2131363112;
    public static int rating_text=2131363113;
    public static int reviews_text=2131363152;

    public static int product_description = 2131363073;
    public static int read_more_label = 2131363115;
    public static int retail_homepage_sign_out=2131363137;
    public static int loading_progress_bar=2131362782;
    /**
     * offline_container, declared last at 2131362940, is followed by its dismiss, left_image, text
     * and title ids up to 2131362944.
     */
    public static int offline_container_title = 2131362944;
    public static int offline_container_dismiss = 2131362941;
    public static int offline_container_left_image = 2131362942;
    public static int image=2131362684;
    public static int message = 2131362846;
    public static int offline_container_text = 2131362943;
    public static int offline_container = 2131362940;

    public static int self_redeem_done=2131363256;
    public static int welcome_video=2131363688;
    public static int welcome_video_overlay=2131363689;
    public static int medium=2131362845;
    public static int small=2131363315;
    public static int large=2131362731;
    public static int progress = 2131363089;
    public static int dialog_progress_message = 2131362396;

    public static int container = 2131362292;

    public static  int picker = 2131362991;

    public static int item1 = 2131362713;
    public static int item_icon = 2131362714;
    public static int item_text = 2131362716;
    public static int click_interceptor=2131362260;
    /**
     * tripadvisor_rating, at 2131363498, directly follows trimModeLine at 2131363497.
     */
    public static int tripadvisor_rating=2131363498;
}
