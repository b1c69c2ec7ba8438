package cardview;

/**
 * Attribute ids read by card views. The contentPadding value applies to every side, and the four
 * side-specific values narrow it to a single side.
 */
public final class CardViewAttrs {
    public static int cardBackgroundColor = 2130968761;
    public static int cardCornerRadius = 2130968762;
    public static int cardElevation = 2130968763;
    public static int cardMaxElevation = 2130968767;
    public static int cardPreventCornerOverlap = 2130968768;
    public static int cardUseCompatPadding = 2130968771;
    public static int cardViewStyle = 2130968772;
    public static int contentPadding = 2130968996;
    public static int contentPaddingBottom = 2130968997;
    public static int contentPaddingLeft = 2130968999;
    public static int contentPaddingRight = 2130969000;
    public static int contentPaddingTop = 2130969002;
}
