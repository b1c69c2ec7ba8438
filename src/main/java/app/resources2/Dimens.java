/*
 * Maps dimension and timing names to int identifiers held in public static fields of a final
 * class. The fields are not final, so they are read at run time rather than inlined, and none can
 * serve as a switch case label.
 */
package app.resources2;

public final class Dimens {
    public static int landing_location_input_max_length = 2131427355;
    public static int booking_phone_number_length = 2131427338;
    public static int booking_address_one_length = 2131427332;
    public static int booking_address_two_length = 2131427333;
    public static int booking_city_length = 2131427334;
    public static int booking_postal_code_length = 2131427339;
    public static int booking_email_address_text_length = 2131427335;
    public static int booking_last_name_text_length = 2131427337;
    public static int booking_first_name_text_length = 2131427336;
    public static int default_margin = 2131427345;

    public static int anim_duration = 2131427330;
    public static int scale_duration = 2131427414;
    public static int config_short_animation_time = 2131427343;
}
