/*
 * Holds two named integer identifiers as static fields; their values differ by one.
 */
package auth.ids;

public final class AuthNavGraphIds {
    public static int authentication_inner_nav_graph = 2131820544;
    public static int authentication_nav_graph = 2131820545;
}
