/*
 * Holds integer view identifiers as public static, non-final fields, grouped only by name; any
 * reassignment changes what every later reader of that field gets.
 */
package resourceids;

public final class ViewIds {
    /**
     * Values increase strictly down the list, which is sorted by name, so a new entry keeps that
     * ordering only if its value falls between its neighbours' values.
     */
    public static int app_version = 2131362041;
    public static int change_country_divider = 2131362232;
    public static int close = 2131362265;
    public static int configsFragment = 2131362280;
    public static int configs_nav_graph = 2131362281;
    public static int copy = 2131362303;
    public static int error_layout = 2131362452;
    public static int finish = 2131362526;
    public static int fragment_container = 2131362559;
    public static int guide_end = 2131362631;
    public static int guide_start = 2131362632;
    public static int icon = 2131362671;
    public static int link_privacy_policy = 2131362774;
    public static int link_terms_and_conditions = 2131362775;
    public static int loading_dots = 2131362779;
    public static int loading_layout = 2131362780;
    public static int message = 2131362846;
    public static int no = 2131362928;
    /**
     * The six option_ identifiers are consecutive, 2131362955 through 2131362960, in the
     * alphabetical order of their names.
     */
    public static int option_authentication = 2131362955;
    public static int option_change_country_language = 2131362956;
    public static int option_delete_account = 2131362957;
    public static int option_help = 2131362958;
    public static int option_manage_account = 2131362959;
    public static int option_settings = 2131362960;
    public static int question = 2131363108;
    public static int question_layout = 2131363109;
    /**
     * The four settings_push_notifications_ identifiers run consecutively from 2131363259 to
     * 2131363262, in icon, subtitle, title and toggle order.
     */
    public static int settings_push_notifications_icon = 2131363259;
    public static int settings_push_notifications_subtitle = 2131363260;
    public static int settings_push_notifications_title = 2131363261;
    public static int settings_push_notifications_toggle = 2131363262;
    public static int settings_toolbar = 2131363264;
    public static int success_layout = 2131363397;
    public static int title = 2131363460;
    public static int toolbar = 2131363475;
    public static int welcome_msg = 2131363682;
    public static int yes = 2131363719;
}
