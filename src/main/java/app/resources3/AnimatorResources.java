/*
 * Maps names to int identifiers through public static fields of a final class with no methods, so
 * callers read a field by name and no call order or shared logic is involved. Every value begins
 * with 0x7f02 and differs only in its low bits, and no two fields hold the same value.
 */
package app.resources3;

public final class AnimatorResources {

/**
 * These fields are static but not final, so they are not compile-time constants. Java reads them
 * at run time rather than inlining them, they cannot serve as switch case labels, and an
 * assignment anywhere changes the value every later reader sees.
 */
public static int fragment_close_enter = 0x7f020009;
public static int fragment_close_exit = 0x7f02000a;
public static int fragment_fade_enter = 0x7f02000b;
public static int fragment_fade_exit = 0x7f02000c;
public static int fragment_open_enter = 0x7f02000d;
public static int fragment_open_exit = 0x7f02000e;

/**
 * Declaration order does not follow value order: these three hold 0x7f020004 to 0x7f020006, below
 * the 0x7f020009 to 0x7f02000e of the fragment_ fields declared above them.
 */
public static int design_appbar_state_list_animator = 0x7f020004;
public static int design_fab_hide_motion_spec = 0x7f020005;
public static int design_fab_show_motion_spec = 0x7f020006;

public static int mtrl_btn_state_list_anim = 0x7f02001e;

public static int mtrl_btn_unelevated_state_list_anim = 0x7f02001f;

public static int mtrl_card_state_list_anim = 0x7f020020;

public static int mtrl_chip_state_list_anim = 0x7f020021;

public static int mtrl_extended_fab_change_size_collapse_motion_spec = 0x7f020022;

public static int mtrl_extended_fab_change_size_expand_motion_spec = 0x7f020023;

public static int mtrl_extended_fab_hide_motion_spec = 0x7f020024;

public static int mtrl_extended_fab_show_motion_spec = 0x7f020025;

public static int mtrl_extended_fab_state_list_animator = 0x7f020026;

public static int mtrl_fab_hide_motion_spec = 0x7f020027;

public static int mtrl_fab_show_motion_spec = 0x7f020028;

public static int mtrl_fab_transformation_sheet_collapse_spec = 0x7f020029;

public static int mtrl_fab_transformation_sheet_expand_spec = 0x7f02002a;


/* Material 3 animations */

public static int m3_appbar_state_list_animator = 0x7f020012;

/**
 * m3_btn_state_list_anim holds 0x7f020014 while the field after it holds 0x7f020013, so code that
 * walks these fields expecting rising values would meet a step down here.
 */
public static int m3_btn_state_list_anim = 0x7f020014;

public static int m3_btn_elevated_btn_state_list_anim = 0x7f020013;

public static int m3_card_elevated_state_list_anim = 0x7f020015;

public static int m3_card_state_list_anim = 0x7f020016;

public static int m3_chip_state_list_anim = 0x7f020017;

public static int m3_elevated_chip_state_list_anim = 0x7f020018;

public static int m3_extended_fab_change_size_collapse_motion_spec = 0x7f020019;

public static int m3_extended_fab_change_size_expand_motion_spec = 0x7f02001a;

public static int m3_extended_fab_hide_motion_spec = 0x7f02001b;

public static int m3_extended_fab_show_motion_spec = 0x7f02001c;

public static int m3_extended_fab_state_list_animator = 0x7f02001d;

}
