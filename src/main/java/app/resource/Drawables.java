/*
 * Holds named int values, one public static, non-final field each. Because they are not final,
 * they can be reassigned at run time and cannot be used as switch case labels. Field names are in
 * text order, and values rise strictly with them. Values form contiguous runs separated by jumps,
 * and no field holds a value inside a jump.
 */
package app.resource;

public final class Drawables {
    /**
     * The first run is contiguous from 2131230772 through 2131230850, ending at abc_vector_test.
     * Blank lines between fields do not mark gaps in the values.
     */
    public static int abc_ab_share_pack_mtrl_alpha = 2131230772;
    public static int abc_action_bar_item_background_material = 2131230773;
    public static int abc_btn_borderless_material = 2131230774;
    public static int abc_btn_check_material = 2131230775;
    public static int abc_btn_check_material_anim = 2131230776;
    /**
     * Suffixes such as 000 and 015 are part of the names and sort as text, which matches the value
     * order.
     */
    public static int abc_btn_check_to_on_mtrl_000 = 2131230777;
    public static int abc_btn_check_to_on_mtrl_015 = 2131230778;
    public static int abc_btn_colored_material = 2131230779;

    public static int abc_btn_default_mtrl_shape = 2131230780;
    public static int abc_btn_radio_material = 2131230781;
    public static int abc_btn_radio_material_anim = 2131230782;
    public static int abc_btn_radio_to_on_mtrl_000 = 2131230783;
    public static int abc_btn_radio_to_on_mtrl_015 = 2131230784;
    /**
     * These two take consecutive values, even though their numeric suffixes differ by eleven; the
     * suffix is not an offset.
     */
    public static int abc_btn_switch_to_on_mtrl_00001 = 2131230785;
    public static int abc_btn_switch_to_on_mtrl_00012 = 2131230786;
    public static int abc_cab_background_internal_bg = 2131230787;
    public static int abc_cab_background_top_material = 2131230788;
    public static int abc_cab_background_top_mtrl_alpha = 2131230789;
    public static int abc_control_background_material = 2131230790;
    public static int abc_dialog_material_background = 2131230791;
    public static int abc_edit_text_material = 2131230792;
    public static int abc_ic_ab_back_material = 2131230793;
    public static int abc_ic_arrow_drop_right_black_24dp = 2131230794;
    public static int abc_ic_clear_material = 2131230795;
    public static int abc_ic_commit_search_api_mtrl_alpha = 2131230796;
    public static int abc_ic_go_search_api_material = 2131230797;
    public static int abc_ic_menu_copy_mtrl_am_alpha = 2131230798;
    public static int abc_ic_menu_cut_mtrl_alpha = 2131230799;
    public static int abc_ic_menu_overflow_material = 2131230800;
    public static int abc_ic_menu_paste_mtrl_am_alpha = 2131230801;
    public static int abc_ic_menu_selectall_mtrl_alpha = 2131230802;
    public static int abc_ic_menu_share_mtrl_alpha = 2131230803;
    public static int abc_ic_search_api_material = 2131230804;
    public static int abc_ic_voice_search_api_material = 2131230805;
    public static int abc_item_background_holo_dark = 2131230806;
    public static int abc_item_background_holo_light = 2131230807;
    public static int abc_list_divider_material = 2131230808;
    public static int abc_list_divider_mtrl_alpha = 2131230809;
    public static int abc_list_focused_holo = 2131230810;
    public static int abc_list_longpressed_holo = 2131230811;
    public static int abc_list_pressed_holo_dark = 2131230812;
    public static int abc_list_pressed_holo_light = 2131230813;
    public static int abc_list_selector_background_transition_holo_dark = 2131230814;
    public static int abc_list_selector_background_transition_holo_light = 2131230815;
    public static int abc_list_selector_disabled_holo_dark = 2131230816;
    public static int abc_list_selector_disabled_holo_light = 2131230817;
    public static int abc_list_selector_holo_dark = 2131230818;
    public static int abc_list_selector_holo_light = 2131230819;
    public static int abc_menu_hardkey_panel_mtrl_mult = 2131230820;
    public static int abc_popup_background_mtrl_mult = 2131230821;
    public static int abc_ratingbar_indicator_material = 2131230822;
    public static int abc_ratingbar_material = 2131230823;
    public static int abc_ratingbar_small_material = 2131230824;
    public static int abc_scrubber_control_off_mtrl_alpha = 2131230825;
    public static int abc_scrubber_control_to_pressed_mtrl_000 = 2131230826;
    public static int abc_scrubber_control_to_pressed_mtrl_005 = 2131230827;
    public static int abc_scrubber_primary_mtrl_alpha = 2131230828;
    public static int abc_scrubber_track_mtrl_alpha = 2131230829;
    public static int abc_seekbar_thumb_material = 2131230830;
    public static int abc_seekbar_tick_mark_material = 2131230831;
    public static int abc_seekbar_track_material = 2131230832;
    public static int abc_spinner_mtrl_am_alpha = 2131230833;
    public static int abc_spinner_textfield_background_material = 2131230834;
    public static int abc_star_black_48dp = 2131230835;
    public static int abc_star_half_black_48dp = 2131230836;
    public static int abc_switch_thumb_material = 2131230837;
    public static int abc_switch_track_mtrl_alpha = 2131230838;
    public static int abc_tab_indicator_material = 2131230839;
    public static int abc_tab_indicator_mtrl_alpha = 2131230840;
    public static int abc_text_cursor_material = 2131230841;
    public static int abc_text_select_handle_left_mtrl = 2131230842;
    public static int abc_text_select_handle_middle_mtrl = 2131230843;
    public static int abc_text_select_handle_right_mtrl = 2131230844;
    public static int abc_textfield_activated_mtrl_alpha = 2131230845;
    public static int abc_textfield_default_mtrl_alpha = 2131230846;
    public static int abc_textfield_search_activated_mtrl_alpha = 2131230847;
    public static int abc_textfield_search_default_mtrl_alpha = 2131230848;
    public static int abc_textfield_search_material = 2131230849;

    public static int abc_vector_test = 2131230850;

    /**
     * A jump from 2131230850 to 2131230901 separates this group from the previous run.
     */
    public static int btn_checkbox_checked_mtrl = 2131230901;
    public static int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230902;
    public static int btn_checkbox_unchecked_mtrl = 2131230903;
    public static int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230904;

    /**
     * 2131230905 falls between the checkbox and radio groups and belongs to no field here.
     */
    public static int btn_radio_off_mtrl = 2131230906;
    public static int btn_radio_off_to_on_mtrl_animation = 2131230907;
    public static int btn_radio_on_mtrl = 2131230908;
    public static int btn_radio_on_to_off_mtrl_animation = 2131230909;

    /**
     * Ten fields under one shared prefix take 2131230982 through 2131230991.
     */
    public static int contentsquare_cs_inapp_tutorial_drag_instruction = 2131230982;
    public static int contentsquare_cs_inapp_tutorial_long_press_instruction = 2131230983;
    public static int contentsquare_cs_inapp_tutorial_tap_instruction = 2131230984;
    public static int contentsquare_img_client_mode_fab = 2131230985;
    public static int contentsquare_img_cs_logo = 2131230986;
    public static int contentsquare_img_snapshot_fail = 2131230987;
    public static int contentsquare_img_snapshot_success = 2131230988;
    public static int contentsquare_round_shape = 2131230989;
    public static int contentsquare_snapshot_close_button = 2131230990;
    public static int contentsquare_static_snapshot_camera = 2131230991;
    /**
     * Stands alone between jumps on both sides: 2131231329 follows 2131230991 and precedes
     * 2131231818.
     */
    public static int ic_arrow_down_24dp = 2131231329;
    /**
     * These open a run of consecutive values through notification_icon_background at 2131231825.
     */
    public static int notification_action_background = 2131231818;
    public static int notification_bg = 2131231819;

    public static int notification_bg_low = 2131231820;
    public static int notification_bg_low_normal = 2131231821;
    public static int notification_bg_low_pressed = 2131231822;
    public static int notification_bg_normal = 2131231823;
    public static int notification_bg_normal_pressed = 2131231824;
    public static int notification_icon_background = 2131231825;

    /**
     * 2131231826 has no field; the template, tile and panel fields resume at 2131231827 and run to
     * 2131231830.
     */
    public static int notification_template_icon_bg = 2131231827;
    public static int notification_template_icon_low_bg = 2131231828;
    public static int notification_tile_bg = 2131231829;
    public static int notify_panel_notification_icon_bg = 2131231830;

    /**
     * 2131231856 follows a jump from 2131231830, the last notification panel value.
     */
    public static int preference_list_divider_material = 2131231856;

    /**
     * Another jump, from 2131231856 to 2131232063, precedes this field.
     */
    public static int test_level_drawable = 2131232063;

    /**
     * The tooltip pair holds the two largest values in the class, consecutive, dark before light.
     */
    public static int tooltip_frame_dark = 2131232077;
    public static int tooltip_frame_light = 2131232078;
}
