/*
 * Maps layout names to int identifiers through public static fields that callers read by name. The
 * fields are not final, so each read fetches the current value, any code in the program can
 * reassign one, and none can be used as a switch case label.
 */
package app.resources2;

public final class Layouts {
    public static int main_toolbar=2131558628;
    public static int dialog_progress=2131558526;
    /**
     * The one-button and two-button filter layouts are adjacent values, 2131558600 and 2131558601.
     */
    public static int layout_filters_one_button=2131558600;
    public static int layout_filters_two_buttons=2131558601;
    public static int spinner_item=2131558762;
    public static int default_lateral_guides=2131558506;
    /**
     * The four calendar layouts hold consecutive values from 2131558481 to 2131558484, ascending
     * with the names sorted: calendar_day, calendar_month (declared further down at 2131558482),
     * calendar_months_title, calendar_week.
     */
    public static int calendar_day=2131558481;
    public static int calendar_week=2131558484;
    public static int calendar_months_title=2131558483;
    public static int country_picker=2131558501;
    public static int expandable_text_view=2131558531;
    public static int app_rating_view=2131558469;
    public static int app_snack_bar=2131558470;
    public static int empty_state_view=2131558529;
    public static int activity_force_update=2131558441;
    public static int more_options_view=2131558654;
    public static int tripadvisor_rating_view=2131558785;
    public static int offline_bottom_fragment=2131558703;
    public static int offline_bottom_view=2131558704;
    public static int item_result_search=2131558598;
    public static int horizontal_image_list_item=2131558586;
    public static int refine_search_banner_view=2131558740;
    public static int video_layout=2131558788;
    public static int fullscreen_loading_layout=2131558583;

    public static int view_double_label_header=2131558791;
    public static int activity_web_view=2131558459;
    public static int fragment_web_view=2131558580;
    public static int buy_with_googlepay_button=2131558480;
    public static int webview_loading_container=2131558827;

    public static int calendar_month=2131558482;
    public static int fragment_calendar=2131558541;
    public static int view_bottom_bar=2131558790;

    public static int whats_included_item = 2131558828;
}
