/*
 * Three public static int fields that are not final, so any code can reassign them and they are
 * not compile-time constants.
 */
package retail.resources;

public final class LayoutIds {
    public static int dialog_progress = 2131558526;
    public static int activity_retail_login = 2131558452;
    public static int activity_retail_home = 2131558451;
}
