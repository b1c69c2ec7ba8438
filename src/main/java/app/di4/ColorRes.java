/*
 * Binds seven names to public static int values rising from 2131099877 to 2131100962; not being
 * final, any assignment changes them for all readers.
 */
package app.di4;

public final class ColorRes {
	public static int fountain_blue = 2131099877;
	public static int preferred_treatment_bg = 2131100576;
	public static int preferred_treatment_text_color = 2131100577;
	public static int product_name = 2131100598;
	public static int shop_box_item_background = 2131100958;
	public static int shop_box_item_title_legacy = 2131100960;
	public static int shop_box_list_background_legacy = 2131100962;
}
