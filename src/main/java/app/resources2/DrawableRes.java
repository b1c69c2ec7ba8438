/*
 * Maps nine names to int ids whose values rise down the list; because the fields are not final,
 * they are read at run time rather than inlined.
 */
package app.resources2;

public final class DrawableRes {
    public static int animation_fadein = 2130837504;

    public static int animation_fadeout = 2130837505;

    public static int back_flip_in = 2130837506;

    public static int back_flip_out = 2130837507;

    public static int front_flip_in = 2130837519;

    public static int front_flip_out = 2130837520;

    public static int indicator_alpha_animation = 2130837521;

    public static int toolbar_elevation = 2130837552;

    public static int webview_loading = 2130837553;
}
