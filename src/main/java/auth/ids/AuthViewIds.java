/*
 * Holds named integer identifiers as static int fields that other code reads by name; no methods
 * act on them. Each value is a fixed literal, and the values rise in the same order as the field
 * names.
 */
package auth.ids;

public final class AuthViewIds {
    /**
     * The seven auth-prefixed entries are consecutive, 2131362048 through 2131362054.
     */
    public static int authActivity = 2131362048;
    public static int auth_nav_container = 2131362049;
    public static int authentication = 2131362050;
    public static int authenticationFragment = 2131362051;
    public static int authentication_inner = 2131362052;
    public static int authentication_to_login = 2131362053;
    public static int authentication_to_signup = 2131362054;
    /**
     * The fragment_login_ entries are consecutive from 2131362562 to 2131362574, one per field in
     * listed order.
     */
    public static int fragment_login_button = 2131362562;
    public static int fragment_login_create_account_action = 2131362563;
    public static int fragment_login_create_account_label = 2131362564;
    public static int fragment_login_create_account_layout = 2131362565;
    public static int fragment_login_email_input = 2131362566;
    public static int fragment_login_email_layout = 2131362567;
    public static int fragment_login_forgot_password = 2131362568;
    public static int fragment_login_password_input = 2131362569;
    public static int fragment_login_password_layout = 2131362570;
    public static int fragment_login_scrollview = 2131362571;
    public static int fragment_login_terms_and_conditions = 2131362572;
    public static int fragment_login_title = 2131362573;
    public static int fragment_login_toolbar = 2131362574;
    /**
     * The fragment_register_ entries continue that run with no gap, 2131362575 to 2131362584.
     */
    public static int fragment_register_confirm_email_input = 2131362575;
    public static int fragment_register_confirm_email_layout = 2131362576;
    public static int fragment_register_create_account_button = 2131362577;
    public static int fragment_register_email_input = 2131362578;
    public static int fragment_register_email_layout = 2131362579;
    public static int fragment_register_newsletter_button = 2131362580;
    public static int fragment_register_password_input = 2131362581;
    public static int fragment_register_password_layout = 2131362582;
    public static int fragment_register_terms_and_conditions = 2131362583;
    public static int fragment_register_toolbar = 2131362584;
    /**
     * From here the values are not contiguous: login is 2131362792 and loginMainLayout is
     * 2131362793, then login_form skips to 2131362795.
     */
    public static int login = 2131362792;
    public static int loginMainLayout = 2131362793;
    public static int login_form = 2131362795;
    public static int login_to_signup = 2131362797;
    public static int new_account_scrollview = 2131362927;
    public static int register_beneficiary_content_background = 2131363124;
    public static int signup = 2131363303;
}
