/*
 * Holds three named integer identifiers as static fields with fixed values.
 */
package auth.ids;

public final class AuthLayoutIds {
    public static int activity_auth = 2131558432;
    public static int fragment_login = 2131558551;
    public static int fragment_register_account = 2131558564;
}
