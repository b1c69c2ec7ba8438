/*
 * Holds named integer identifiers for the card and content-padding attribute names as static
 * fields, with no behavior.
 */
package cardview;

public final class CardViewAttrs {
    public static int cardBackgroundColor = 2130772153;
    public static int cardCornerRadius = 2130772154;
    public static int cardElevation = 2130772155;
    public static int cardMaxElevation = 2130772159;
    public static int cardPreventCornerOverlap = 2130772160;
    public static int cardUseCompatPadding = 2130772163;
    public static int cardViewStyle = 2130772164;
    /**
     * The contentPadding group starts a separate run from the card entries above, and its values
     * skip integers, for example 2130772389 to 2130772391.
     */
    public static int contentPadding = 2130772388;
    public static int contentPaddingBottom = 2130772389;
    public static int contentPaddingLeft = 2130772391;
    public static int contentPaddingRight = 2130772392;
    public static int contentPaddingTop = 2130772394;
}
