/*
 * Holds integer layout resource identifiers as public static fields; none is final, so any caller
 * can reassign a value and every later read sees the change.
 */
package resourceids;

public final class LayoutIds {
    public static int activity_configs = 2131558439;
    public static int delete_account_error = 2131558507;
    public static int delete_account_loading = 2131558508;
    public static int delete_account_question = 2131558509;
    public static int delete_account_success = 2131558510;
    public static int fragment_account_delete = 2131558537;
    public static int fragment_configs = 2131558545;
    public static int fragment_more = 2131558553;
}
