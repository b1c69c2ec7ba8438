/*
 * Maps animation names to int ids, one public static field per name, with values that rise
 * strictly down the list. The fields are static but not final, so they are not compile-time
 * constants: each read fetches the current value at run time, and none of them can serve as a
 * switch case label.
 */
package app.resources2;

public final class AnimationResources {
    public static int bounce_animation_with_alpha = 2130968588;

    public static int do_nothing = 2130968605;

    public static int enter_left = 2130968606;

    public static int enter_right = 2130968607;

    public static int enter_slide_up = 2130968608;

    public static int exit_left = 2130968609;

    public static int exit_right = 2130968610;

    public static int exit_slide_down = 2130968611;

    public static int fade_in = 2130968612;

    public static int fade_in_short = 2130968613;

    public static int fade_out = 2130968614;

    public static int fade_out_short = 2130968615;

    public static int slide_down_from_outside_of_the_screen = 2130968634;

    public static int slide_left = 2130968635;

    public static int slide_out = 2130968636;

    public static int slide_right = 2130968637;

    public static int slide_up = 2130968638;

    public static int slide_up_to_outside_of_the_screen = 2130968639;

    public static int wait_anim = 2130968646;
}
