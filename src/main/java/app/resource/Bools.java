/*
 * Five public static, non-final int values keyed by name, consecutive from 2131034112 to
 * 2131034116 in declaration order.
 */
package app.resource;

public final class Bools {
     public static int abc_action_bar_embed_tabs = 2131034112;
     public static int abc_config_actionMenuItemAllCaps = 2131034113;

    public static int config_materialPreferenceIconSpaceReserved =2131034114;

    public static int contentsquare_isLandscape = 2131034115;

    public static int contentsquare_isTablet = 2131034116;
}
