/*
 * Binds four names to rising int values, 2131820551 to 2131820561, each different from the IdRes
 * field of the same name.
 */
package app.di4;

public final class NavGraphRes {
	public static int check_out_nav_graph = 2131820551;
	public static int hub_page_graph = 2131820557;
	public static int product_list_graph = 2131820558;
	public static int wish_list_nav_graph = 2131820561;
}
