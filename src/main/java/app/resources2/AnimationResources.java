package app.resources2;

/**
 * Integer ids for animation resources. The fields are static but not final, so any code can
 * reassign them at runtime and every later reader sees the new value.
 */
public final class AnimationResources {
    public static int bounce_animation_with_alpha = 2130771980;

    public static int do_nothing = 2130771997;

    public static int enter_left = 2130771998;

    public static int enter_right = 2130771999;

    public static int enter_slide_up = 2130772000;

    public static int exit_left = 2130772001;

    public static int exit_right = 2130772002;

    public static int exit_slide_down = 2130772003;

    public static int fade_in = 2130772004;

    public static int fade_in_short = 2130772005;

    public static int fade_out = 2130772006;

    public static int fade_out_short = 2130772007;

    public static int slide_down_from_outside_of_the_screen = 2130772026;

    public static int slide_left = 2130772027;

    public static int slide_out = 2130772028;

    public static int slide_right = 2130772029;

    public static int slide_up = 2130772030;

    public static int slide_up_to_outside_of_the_screen = 2130772031;

    public static int wait_anim = 2130772038;
}
