/*
 * Maps four font names to integer resource ids held in public static fields.
 */
package app.resources2;

/**
 * Font resource ids.
 */
public final class FontIds {
    /**
     * The four ids are consecutive, each one greater than the one before.
     */
    public static int roboto = 2131296256;
    public static int roboto_bold = 2131296257;
    public static int roboto_light = 2131296258;
    public static int roboto_medium = 2131296259;
}
