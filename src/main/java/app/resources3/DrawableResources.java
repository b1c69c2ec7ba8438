/*
 * Maps names to int identifiers through public static, non-final fields of a final class with no
 * methods, so callers read a field by name and nothing beyond class loading has to happen first.
 * Every value begins with 0x7f08, so none can equal a value in AnimatorResources, whose values all
 * begin with 0x7f02. Fields are declared in alphabetical order of name, and their values rise
 * strictly with that order, so no two fields share a value. A field added out of that order would
 * break the match between name order and value order.
 */
package app.resources3;

/**
 * The class is final and declares no constructor, so Java supplies a default public one; an
 * instance would carry no state because every field is static.
 */
public final class DrawableResources {

/**
 * The abc_ fields form one unbroken run from 0x7f080034 through 0x7f080082, 79 values one apart. A
 * new abc_ field placed alphabetically inside this run has no free value between its neighbours.
 */
public static int abc_ab_share_pack_mtrl_alpha = 0x7f080034;

public static int abc_action_bar_item_background_material = 0x7f080035;

public static int abc_btn_borderless_material = 0x7f080036;

public static int abc_btn_check_material = 0x7f080037;

public static int abc_btn_check_material_anim = 0x7f080038;

public static int abc_btn_check_to_on_mtrl_000 = 0x7f080039;

public static int abc_btn_check_to_on_mtrl_015 = 0x7f08003a;

public static int abc_btn_colored_material = 0x7f08003b;

public static int abc_btn_default_mtrl_shape = 0x7f08003c;

public static int abc_btn_radio_material = 0x7f08003d;

public static int abc_btn_radio_material_anim = 0x7f08003e;

public static int abc_btn_radio_to_on_mtrl_000 = 0x7f08003f;

public static int abc_btn_radio_to_on_mtrl_015 = 0x7f080040;

public static int abc_btn_switch_to_on_mtrl_00001 = 0x7f080041;

public static int abc_btn_switch_to_on_mtrl_00012 = 0x7f080042;

public static int abc_cab_background_internal_bg = 0x7f080043;

public static int abc_cab_background_top_material = 0x7f080044;

public static int abc_cab_background_top_mtrl_alpha = 0x7f080045;

public static int abc_control_background_material = 0x7f080046;

public static int abc_dialog_material_background = 0x7f080047;

public static int abc_edit_text_material = 0x7f080048;

public static int abc_ic_ab_back_material = 0x7f080049;

public static int abc_ic_arrow_drop_right_black_24dp = 0x7f08004a;

public static int abc_ic_clear_material = 0x7f08004b;

public static int abc_ic_commit_search_api_mtrl_alpha = 0x7f08004c;

public static int abc_ic_go_search_api_material = 0x7f08004d;

public static int abc_ic_menu_copy_mtrl_am_alpha = 0x7f08004e;

public static int abc_ic_menu_cut_mtrl_alpha = 0x7f08004f;

public static int abc_ic_menu_overflow_material = 0x7f080050;

public static int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080051;

public static int abc_ic_menu_selectall_mtrl_alpha = 0x7f080052;

public static int abc_ic_menu_share_mtrl_alpha = 0x7f080053;

public static int abc_ic_search_api_material = 0x7f080054;

public static int abc_ic_voice_search_api_material = 0x7f080055;

public static int abc_item_background_holo_dark = 0x7f080056;

public static int abc_item_background_holo_light = 0x7f080057;

public static int abc_list_divider_material = 0x7f080058;

public static int abc_list_divider_mtrl_alpha = 0x7f080059;

public static int abc_list_focused_holo = 0x7f08005a;

public static int abc_list_longpressed_holo = 0x7f08005b;

public static int abc_list_pressed_holo_dark = 0x7f08005c;

public static int abc_list_pressed_holo_light = 0x7f08005d;

public static int abc_list_selector_background_transition_holo_dark = 0x7f08005e;

public static int abc_list_selector_background_transition_holo_light = 0x7f08005f;

public static int abc_list_selector_disabled_holo_dark = 0x7f080060;

public static int abc_list_selector_disabled_holo_light = 0x7f080061;

public static int abc_list_selector_holo_dark = 0x7f080062;

public static int abc_list_selector_holo_light = 0x7f080063;

public static int abc_menu_hardkey_panel_mtrl_mult = 0x7f080064;

public static int abc_popup_background_mtrl_mult = 0x7f080065;

public static int abc_ratingbar_indicator_material = 0x7f080066;

public static int abc_ratingbar_material = 0x7f080067;

public static int abc_ratingbar_small_material = 0x7f080068;

public static int abc_scrubber_control_off_mtrl_alpha = 0x7f080069;

public static int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f08006a;

public static int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f08006b;

public static int abc_scrubber_primary_mtrl_alpha = 0x7f08006c;

public static int abc_scrubber_track_mtrl_alpha = 0x7f08006d;

public static int abc_seekbar_thumb_material = 0x7f08006e;

public static int abc_seekbar_tick_mark_material = 0x7f08006f;

public static int abc_seekbar_track_material = 0x7f080070;

public static int abc_spinner_mtrl_am_alpha = 0x7f080071;

public static int abc_spinner_textfield_background_material = 0x7f080072;

public static int abc_star_black_48dp = 0x7f080073;

public static int abc_star_half_black_48dp = 0x7f080074;

public static int abc_switch_thumb_material = 0x7f080075;

public static int abc_switch_track_mtrl_alpha = 0x7f080076;

public static int abc_tab_indicator_material = 0x7f080077;

public static int abc_tab_indicator_mtrl_alpha = 0x7f080078;

public static int abc_text_cursor_material = 0x7f080079;

public static int abc_text_select_handle_left_mtrl = 0x7f08007a;

public static int abc_text_select_handle_middle_mtrl = 0x7f08007b;

public static int abc_text_select_handle_right_mtrl = 0x7f08007c;

public static int abc_textfield_activated_mtrl_alpha = 0x7f08007d;

public static int abc_textfield_default_mtrl_alpha = 0x7f08007e;

public static int abc_textfield_search_activated_mtrl_alpha = 0x7f08007f;

public static int abc_textfield_search_default_mtrl_alpha = 0x7f080080;

public static int abc_textfield_search_material = 0x7f080081;

/**
 * This is the last value of the abc_ run; the next field, avd_hide_password, jumps to 0x7f080097,
 * so no field here holds 0x7f080083 through 0x7f080096.
 */
public static int abc_vector_test = 0x7f080082;

public static int avd_hide_password = 0x7f080097;

public static int avd_show_password = 0x7f080098;

/**
 * The btn_checkbox_ fields take 0x7f0800b5 to 0x7f0800b8 and the btn_radio_ fields take 0x7f0800ba
 * to 0x7f0800bd, so 0x7f0800b9 is the only value between the two groups that no field holds.
 */
public static int btn_checkbox_checked_mtrl = 0x7f0800b5;

public static int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f0800b6;

public static int btn_checkbox_unchecked_mtrl = 0x7f0800b7;

public static int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f0800b8;

public static int btn_radio_off_mtrl = 0x7f0800ba;

public static int btn_radio_off_to_on_mtrl_animation = 0x7f0800bb;

public static int btn_radio_on_mtrl = 0x7f0800bc;

public static int btn_radio_on_to_off_mtrl_animation = 0x7f0800bd;

/**
 * These five design_ fields run one apart from 0x7f080119 to 0x7f08011d.
 */
public static int design_fab_background = 0x7f080119;

public static int design_ic_visibility = 0x7f08011a;

public static int design_ic_visibility_off = 0x7f08011b;

public static int design_password_eye = 0x7f08011c;

public static int design_snackbar_background = 0x7f08011d;

/**
 * The plain ic_ fields are widely spaced: 0x7f080260, 0x7f080295, 0x7f08029a and 0x7f080315, so
 * the first gap alone is 0x35, or 53 values.
 */
public static int ic_arrow_back_black_24 = 0x7f080260;

public static int ic_clear_black_24 = 0x7f080295;

public static int ic_clock_black_24dp = 0x7f08029a;

public static int ic_keyboard_black_24dp = 0x7f080315;

/**
 * The three ic_m3_ fields take 0x7f080327 to 0x7f080329 and the four ic_mtrl_ fields below start
 * at 0x7f080339, 16 values later.
 */
public static int ic_m3_chip_check = 0x7f080327;

public static int ic_m3_chip_checked_circle = 0x7f080328;

public static int ic_m3_chip_close = 0x7f080329;

public static int ic_mtrl_checked_circle = 0x7f080339;

public static int ic_mtrl_chip_checked_black = 0x7f08033a;

public static int ic_mtrl_chip_checked_circle = 0x7f08033b;

public static int ic_mtrl_chip_close_circle = 0x7f08033c;

public static int ic_search_black_24 = 0x7f080384;

/**
 * The eleven m3_ fields run one apart from 0x7f0803ee to 0x7f0803f8.
 */
public static int m3_appbar_background = 0x7f0803ee;

public static int m3_avd_hide_password = 0x7f0803ef;

public static int m3_avd_show_password = 0x7f0803f0;

public static int m3_password_eye = 0x7f0803f1;

public static int m3_popupmenu_background_overlay = 0x7f0803f2;

public static int m3_radiobutton_ripple = 0x7f0803f3;

public static int m3_selection_control_ripple = 0x7f0803f4;

public static int m3_tabs_background = 0x7f0803f5;

public static int m3_tabs_line_indicator = 0x7f0803f6;

public static int m3_tabs_rounded_line_indicator = 0x7f0803f7;

public static int m3_tabs_transparent_background = 0x7f0803f8;

/**
 * The material_ run starts at 0x7f0803fc, three values past the last m3_ field, and continues one
 * apart for ten fields to 0x7f080405.
 */
public static int material_cursor_drawable = 0x7f0803fc;

public static int material_ic_calendar_black_24dp = 0x7f0803fd;

public static int material_ic_clear_black_24dp = 0x7f0803fe;

public static int material_ic_edit_black_24dp = 0x7f0803ff;

public static int material_ic_keyboard_arrow_left_black_24dp = 0x7f080400;

public static int material_ic_keyboard_arrow_next_black_24dp = 0x7f080401;

public static int material_ic_keyboard_arrow_previous_black_24dp = 0x7f080402;

public static int material_ic_keyboard_arrow_right_black_24dp = 0x7f080403;

public static int material_ic_menu_arrow_down_black_24dp = 0x7f080404;

public static int material_ic_menu_arrow_up_black_24dp = 0x7f080405;

/**
 * The 37 mtrl_ fields hold 0x7f080416 to 0x7f08043a without a break, the longest run in this class
 * after the abc_ fields.
 */
public static int mtrl_bottomsheet_drag_handle = 0x7f080416;

public static int mtrl_checkbox_button = 0x7f080417;

/**
 * Because ordering is purely alphabetical, this _checked_unchecked field at 0x7f080418 comes
 * before the seven _icon fields at 0x7f080419 to 0x7f08041f, while
 * mtrl_checkbox_button_unchecked_checked lands after them at 0x7f080420.
 */
public static int mtrl_checkbox_button_checked_unchecked = 0x7f080418;

public static int mtrl_checkbox_button_icon = 0x7f080419;

public static int mtrl_checkbox_button_icon_checked_indeterminate = 0x7f08041a;

public static int mtrl_checkbox_button_icon_checked_unchecked = 0x7f08041b;

public static int mtrl_checkbox_button_icon_indeterminate_checked = 0x7f08041c;

public static int mtrl_checkbox_button_icon_indeterminate_unchecked = 0x7f08041d;

public static int mtrl_checkbox_button_icon_unchecked_checked = 0x7f08041e;

public static int mtrl_checkbox_button_icon_unchecked_indeterminate = 0x7f08041f;

public static int mtrl_checkbox_button_unchecked_checked = 0x7f080420;

public static int mtrl_dialog_background = 0x7f080421;

public static int mtrl_dropdown_arrow = 0x7f080422;

public static int mtrl_ic_arrow_drop_down = 0x7f080423;

public static int mtrl_ic_arrow_drop_up = 0x7f080424;

public static int mtrl_ic_cancel = 0x7f080425;

public static int mtrl_ic_check_mark = 0x7f080426;

public static int mtrl_ic_checkbox_checked = 0x7f080427;

public static int mtrl_ic_checkbox_unchecked = 0x7f080428;

public static int mtrl_ic_error = 0x7f080429;

public static int mtrl_ic_indeterminate = 0x7f08042a;

public static int mtrl_navigation_bar_item_background = 0x7f08042b;

public static int mtrl_popupmenu_background = 0x7f08042c;

public static int mtrl_popupmenu_background_overlay = 0x7f08042d;

/**
 * The ten mtrl_switch_thumb fields take 0x7f08042e to 0x7f080437, and the two mtrl_switch_track
 * fields follow directly at 0x7f080438 and 0x7f080439.
 */
public static int mtrl_switch_thumb = 0x7f08042e;

public static int mtrl_switch_thumb_checked = 0x7f08042f;

public static int mtrl_switch_thumb_checked_pressed = 0x7f080430;

public static int mtrl_switch_thumb_checked_unchecked = 0x7f080431;

public static int mtrl_switch_thumb_pressed = 0x7f080432;

public static int mtrl_switch_thumb_pressed_checked = 0x7f080433;

public static int mtrl_switch_thumb_pressed_unchecked = 0x7f080434;

public static int mtrl_switch_thumb_unchecked = 0x7f080435;

public static int mtrl_switch_thumb_unchecked_checked = 0x7f080436;

public static int mtrl_switch_thumb_unchecked_pressed = 0x7f080437;

public static int mtrl_switch_track = 0x7f080438;

public static int mtrl_switch_track_decoration = 0x7f080439;

public static int mtrl_tabs_default_indicator = 0x7f08043a;

/**
 * This single field holds 0x7f080442, eight above the last mtrl_ value 0x7f08043a.
 */
public static int navigation_empty_icon = 0x7f080442;

/**
 * The eight fields from here through notification_icon_background run one apart from 0x7f08044a to
 * 0x7f080451.
 */
public static int notification_action_background = 0x7f08044a;

public static int notification_bg = 0x7f08044b;

public static int notification_bg_low = 0x7f08044c;

public static int notification_bg_low_normal = 0x7f08044d;

public static int notification_bg_low_pressed = 0x7f08044e;

public static int notification_bg_normal = 0x7f08044f;

public static int notification_bg_normal_pressed = 0x7f080450;

public static int notification_icon_background = 0x7f080451;

/**
 * Values resume at 0x7f080453, so 0x7f080452 lies between notification_icon_background and this
 * field with no field holding it.
 */
public static int notification_template_icon_bg = 0x7f080453;

public static int notification_template_icon_low_bg = 0x7f080454;

public static int notification_tile_bg = 0x7f080455;

/**
 * This value, 0x7f080456, follows notification_tile_bg's 0x7f080455 directly, as "notification_"
 * sorts before "notify_".
 */
public static int notify_panel_notification_icon_bg = 0x7f080456;

/**
 * The jump from 0x7f080456 to 0x7f08053f spans 0xe9, or 233 values, the widest gap between
 * neighbouring fields in this class.
 */
public static int test_level_drawable = 0x7f08053f;

public static int tooltip_frame_dark = 0x7f08054d;

/**
 * At 0x7f08054e this is the largest value in the class, one above tooltip_frame_dark.
 */
public static int tooltip_frame_light = 0x7f08054e;

}
