/*
 * Holds four named color identifiers as static integer fields with consecutive values.
 */
package cardview;

public final class CardViewColors {
    public static int cardview_dark_background = 2131099727;
    public static int cardview_light_background = 2131099728;
    public static int cardview_shadow_end_color = 2131099729;
    public static int cardview_shadow_start_color = 2131099730;
}
