/*
 * Holds a table of named int values, one public static field per name. Names are in text order,
 * and values rise strictly with them, leaving occasional gaps where no field holds the skipped
 * number. The fields are not final, so any code can reassign them at run time. They are also not
 * constant expressions, so they cannot serve as switch case labels, and reads see the current
 * value rather than one fixed at compile time.
 */
package app.resource;

public final class Colors {

    /**
     * In every pair named with _dark and _light, the light value is the dark value plus one.
     */
    public static int abc_background_cache_hint_selector_material_dark = 2131099648;
    public static int abc_background_cache_hint_selector_material_light = 2131099649;

    public static int abc_btn_colored_borderless_text_material = 2131099650;
    public static int abc_btn_colored_text_material = 2131099651;

    public static int abc_color_highlight_material = 2131099652;

    /**
     * From here through abc_secondary_text_material_light the values run without a gap, from
     * 2131099653 to 2131099666.
     */
    public static int abc_decor_view_status_guard = 2131099653;
    public static int abc_decor_view_status_guard_light = 2131099654;
    public static int abc_hint_foreground_material_dark = 2131099655;
    public static int abc_hint_foreground_material_light = 2131099656;
    public static int abc_primary_text_disable_only_material_dark = 2131099657;
    public static int abc_primary_text_disable_only_material_light = 2131099658;
    public static int abc_primary_text_material_dark = 2131099659;
    public static int abc_primary_text_material_light = 2131099660;
    public static int abc_search_url_text = 2131099661;
    public static int abc_search_url_text_normal = 2131099662;
    public static int abc_search_url_text_pressed = 2131099663;
    public static int abc_search_url_text_selected = 2131099664;
    public static int abc_secondary_text_material_dark = 2131099665;
    public static int abc_secondary_text_material_light = 2131099666;

    /**
     * The six tint fields take 2131099667 through 2131099672. The next field starts at 2131099674,
     * so no field here holds 2131099673.
     */
    public static int abc_tint_btn_checkable = 2131099667;
    public static int abc_tint_default = 2131099668;
    public static int abc_tint_edittext = 2131099669;
    public static int abc_tint_seek_thumb = 2131099670;
    public static int abc_tint_spinner = 2131099671;
    public static int abc_tint_switch_track = 2131099672;

    public static int accent_material_dark = 2131099674;
    public static int accent_material_light = 2131099675;

    /**
     * Only light variants appear under this prefix; neither has a dark partner in this class.
     */
    public static int androidx_core_ripple_material_light = 2131099679;
    public static int androidx_core_secondary_text_default_material_light = 2131099680;

    public static int background_floating_material_dark = 2131099687;
    public static int background_floating_material_light = 2131099688;
    public static int background_material_dark = 2131099689;
    public static int background_material_light = 2131099690;

    public static int bright_foreground_disabled_material_dark = 2131099700;
    public static int bright_foreground_disabled_material_light = 2131099701;
    public static int bright_foreground_inverse_material_dark = 2131099702;
    public static int bright_foreground_inverse_material_light = 2131099703;
    public static int bright_foreground_material_dark = 2131099704;
    public static int bright_foreground_material_light = 2131099705;

    public static int button_material_dark = 2131099713;
    public static int button_material_light = 2131099714;

    /**
     * Thirteen fields under one shared prefix take the contiguous values 2131099792 through
     * 2131099804.
     */
    public static int contentsquare_accent = 2131099792;
    public static int contentsquare_black = 2131099793;
    public static int contentsquare_blue = 2131099794;
    public static int contentsquare_settings_color_accent = 2131099795;
    public static int contentsquare_settings_color_primary = 2131099796;
    public static int contentsquare_settings_color_primary_dark = 2131099797;
    public static int contentsquare_settings_disable_in_app_feature_text_color = 2131099798;
    public static int contentsquare_settings_toolbar_background_color = 2131099799;
    public static int contentsquare_settings_toolbar_title_color = 2131099800;
    public static int contentsquare_text_color = 2131099801;
    public static int contentsquare_tutorial_blue = 2131099802;
    public static int contentsquare_white = 2131099803;
    public static int contentsquare_white_mid = 2131099804;

    /**
     * These mirror the bright_foreground fields above, with disabled and plain variants, each as a
     * dark and light pair.
     */
    public static int dim_foreground_disabled_material_dark = 2131099849;
    public static int dim_foreground_disabled_material_light = 2131099850;
    public static int dim_foreground_material_dark = 2131099851;
    public static int dim_foreground_material_light = 2131099852;

    public static int error_color_material_dark = 2131099862;
    public static int error_color_material_light = 2131099863;

    public static int foreground_material_dark = 2131099874;
    public static int foreground_material_light = 2131099875;

    public static int highlighted_text_material_dark = 2131099886;
    public static int highlighted_text_material_light = 2131099887;

    public static int material_blue_grey_800 = 2131100316;
    public static int material_blue_grey_900 = 2131100317;
    public static int material_blue_grey_950 = 2131100318;

    public static int material_deep_teal_200 = 2131100320;
    public static int material_deep_teal_500 = 2131100321;

    /**
     * Fields follow the text order of their names, not their numeric suffixes. grey_50 therefore
     * sorts after grey_300 and gets the larger value, 2131100390.
     */
    public static int material_grey_100 = 2131100388;
    public static int material_grey_300 = 2131100389;
    public static int material_grey_50 = 2131100390;
    public static int material_grey_600 = 2131100391;
    public static int material_grey_800 = 2131100392;
    public static int material_grey_850 = 2131100393;
    public static int material_grey_900 = 2131100394;

    /**
     * The only two notification fields here; their values are consecutive.
     */
    public static int notification_action_color_filter = 2131100540;
    public static int notification_icon_bg_color = 2131100541;

    public static int preference_fallback_accent_color = 2131100575;

    public static int primary_dark_material_dark = 2131100587;
    public static int primary_dark_material_light = 2131100588;
    public static int primary_material_dark = 2131100589;
    public static int primary_material_light = 2131100590;
    public static int primary_text_default_material_dark = 2131100591;
    public static int primary_text_default_material_light = 2131100592;
    public static int primary_text_disabled_material_dark = 2131100593;
    public static int primary_text_disabled_material_light = 2131100594;

    public static int ripple_material_dark = 2131100945;
    public static int ripple_material_light = 2131100946;

    public static int secondary_text_default_material_dark = 2131100951;
    public static int secondary_text_default_material_light = 2131100952;
    public static int secondary_text_disabled_material_dark = 2131100953;
    public static int secondary_text_disabled_material_light = 2131100954;

    /**
     * Six switch thumb fields in three dark and light pairs, contiguous from 2131101046 to
     * 2131101051.
     */
    public static int switch_thumb_disabled_material_dark = 2131101046;
    public static int switch_thumb_disabled_material_light = 2131101047;
    public static int switch_thumb_material_dark = 2131101048;
    public static int switch_thumb_material_light = 2131101049;
    public static int switch_thumb_normal_material_dark = 2131101050;
    public static int switch_thumb_normal_material_light = 2131101051;

    /**
     * The last pair holds the largest values in the class.
     */
    public static int tooltip_background_dark = 2131101062;
    public static int tooltip_background_light = 2131101063;
}
