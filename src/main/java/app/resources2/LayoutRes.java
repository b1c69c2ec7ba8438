package app.resources2;

/**
 * Integer id for the single layout resource used here.
 */
public final class LayoutRes {
    public static int hint_message_list = 2130903045;
}
