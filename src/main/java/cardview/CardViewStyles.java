/*
 * Holds four named style identifiers as static integer fields.
 */
package cardview;

public final class CardViewStyles {
    public static int Base_CardView = 2132082731;
    public static int CardView = 2132083022;
    public static int CardView_Dark = 2132083023;
    public static int CardView_Light = 2132083024;
}
