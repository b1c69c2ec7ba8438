/*
 * Maps menu names to int identifiers in mutable public static fields whose values do not follow
 * declaration order; for example self_redeem is 2131689486, just below sort_menu at 2131689487.
 */
package app.resources2;

public final class Menus {

    public static int nav_items = 2131689480;

    public static int menu_activity_details=2131689478;

    public static int close_menu=2131689473;
    public static int close_menu_white=2131689474;
    public static int more_options_menu = 2131689479;
    public static int retail_homepage = 2131689485;
    public static int sort_menu = 2131689487;
    public static int sort_menu_self_redeem = 2131689488;
    public static int self_redeem = 2131689486;
}
