package app.resources2;

/**
 * Integer id of the hint_message_list string array (R.array), not of a layout.
 */
public final class LayoutRes {
    public static int hint_message_list = 2130903045;
}
