/*
 * Holds the integer resource IDs of the material3 strings as static fields, one per string. The
 * fields are in alphabetical order of name, with values rising by one from 2132018153 to
 * 2132018208, 56 in all. The fields are not final, so they are not compile-time constants: each
 * read fetches the current value, and they cannot serve as switch case labels.
 */
package material3.resources;

/**
 * Resource IDs for strings defined in material3.
 */
public final class Material3StringIds {

    /**
     * This is the first and lowest ID, and every later field is this value plus its position, so
     * the nth field (counting from zero) holds 2132018153 + n.
     */
    public static int m3c_bottom_sheet_collapse_description = 2132018153;

    public static int m3c_bottom_sheet_dismiss_description = 2132018154;

    public static int m3c_bottom_sheet_drag_handle_description = 2132018155;

    public static int m3c_bottom_sheet_expand_description = 2132018156;

    public static int m3c_bottom_sheet_pane_title = 2132018157;

    /**
     * The date input strings start five above the first ID, after the five bottom sheet entries.
     */
    public static int m3c_date_input_headline = 2132018158;

    public static int m3c_date_input_headline_description = 2132018159;

    public static int m3c_date_input_invalid_for_pattern = 2132018160;

    public static int m3c_date_input_invalid_not_allowed = 2132018161;

    public static int m3c_date_input_invalid_year_range = 2132018162;

    public static int m3c_date_input_label = 2132018163;

    public static int m3c_date_input_no_input_description = 2132018164;

    public static int m3c_date_input_title = 2132018165;

    /**
     * The date picker strings run from 2132018166 to 2132018180, fifteen entries in a row.
     */
    public static int m3c_date_picker_headline = 2132018166;

    public static int m3c_date_picker_headline_description = 2132018167;

    public static int m3c_date_picker_navigate_to_year_description = 2132018168;

    public static int m3c_date_picker_no_selection_description = 2132018169;

    public static int m3c_date_picker_scroll_to_earlier_years = 2132018170;

    public static int m3c_date_picker_scroll_to_later_years = 2132018171;

    public static int m3c_date_picker_switch_to_calendar_mode = 2132018172;

    public static int m3c_date_picker_switch_to_day_selection = 2132018173;

    public static int m3c_date_picker_switch_to_input_mode = 2132018174;

    public static int m3c_date_picker_switch_to_next_month = 2132018175;

    public static int m3c_date_picker_switch_to_previous_month = 2132018176;

    public static int m3c_date_picker_switch_to_year_selection = 2132018177;

    public static int m3c_date_picker_title = 2132018178;

    public static int m3c_date_picker_today_description = 2132018179;

    public static int m3c_date_picker_year_picker_pane_title = 2132018180;

    /**
     * The date range strings follow at 2132018181 through 2132018188, eight entries.
     */
    public static int m3c_date_range_input_invalid_range_input = 2132018181;

    public static int m3c_date_range_input_title = 2132018182;

    public static int m3c_date_range_picker_day_in_range = 2132018183;

    public static int m3c_date_range_picker_end_headline = 2132018184;

    public static int m3c_date_range_picker_scroll_to_next_month = 2132018185;

    public static int m3c_date_range_picker_scroll_to_previous_month = 2132018186;

    public static int m3c_date_range_picker_start_headline = 2132018187;

    public static int m3c_date_range_picker_title = 2132018188;

    /**
     * Single entries for dialog, dropdown menu, search bar, snackbar and suggestions sit between
     * the date and time groups, 2132018189 to 2132018194.
     */
    public static int m3c_dialog = 2132018189;

    public static int m3c_dropdown_menu_collapsed = 2132018190;

    public static int m3c_dropdown_menu_expanded = 2132018191;

    public static int m3c_search_bar_search = 2132018192;

    public static int m3c_snackbar_dismiss = 2132018193;

    public static int m3c_suggestions_available = 2132018194;

    /**
     * The time picker strings take 2132018195 through 2132018206, twelve consecutive entries.
     */
    public static int m3c_time_picker_am = 2132018195;

    public static int m3c_time_picker_hour = 2132018196;

    public static int m3c_time_picker_hour_24h_suffix = 2132018197;

    public static int m3c_time_picker_hour_selection = 2132018198;

    public static int m3c_time_picker_hour_suffix = 2132018199;

    public static int m3c_time_picker_hour_text_field = 2132018200;

    public static int m3c_time_picker_minute = 2132018201;

    public static int m3c_time_picker_minute_selection = 2132018202;

    public static int m3c_time_picker_minute_suffix = 2132018203;

    public static int m3c_time_picker_minute_text_field = 2132018204;

    public static int m3c_time_picker_period_toggle_description = 2132018205;

    public static int m3c_time_picker_pm = 2132018206;

    /**
     * The two tooltip entries close the list, and 2132018208 is the highest ID here, 55 above the
     * first.
     */
    public static int m3c_tooltip_long_press_label = 2132018207;

    public static int m3c_tooltip_pane_description = 2132018208;
}
